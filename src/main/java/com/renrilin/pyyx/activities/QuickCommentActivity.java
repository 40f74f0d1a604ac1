/*
 * Shows a keyboard-first comment box for an impression, either as a new comment or as a reply to
 * the Comment passed in the Intent. EmojiLayout reports anonymity changes and send taps back here.
 * Sends go to QuickCommentPresenter, and on success the input is hidden and the screen closes. A
 * global layout listener closes the screen when the soft keyboard goes from shown to hidden while
 * the emoji panel is not showing. Tapping the content area also closes it.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.presenter.impression.IQuickCommentView;
import com.renrilin.pyyx.presenter.impression.QuickCommentPresenter;
import com.renrilin.pyyx.views.EmojiLayout;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

public class QuickCommentActivity extends ActionBarActivity implements EmojiLayout.AnonymousChangeListener,
        EmojiLayout.SendListener, IQuickCommentView {
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_IMP_ID = "impressionId";
    private long mImpressionId;
    private Comment mComment; // when comment other's comment

    @InjectView(R.id.layout_emoji)
    EmojiLayout mEmojiLayout;
    @InjectView(R.id.content_layout)
    RelativeLayout mContent;

    private boolean mIsSoftInputShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private QuickCommentPresenter mQuickCommentPresenter;

    public static Intent createIntent(Context context, long impressionId, Comment comment) {
        Intent intent = new Intent(context, QuickCommentActivity.class);
        intent.putExtra(KEY_IMP_ID, impressionId);
        intent.putExtra(KEY_COMMENT, comment);
        return intent;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.acvitity_quick_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        // Injection has to run before any use of mEmojiLayout or mContent below.
        ButterKnife.inject(this);
        mImpressionId = getIntent().getLongExtra(KEY_IMP_ID, 0L);
        // This is null when the Intent has no comment extra, which makes the post a top-level
        // comment rather than a reply.
        mComment = (Comment) getIntent().getSerializableExtra(KEY_COMMENT);
        mEmojiLayout.setAnonymousChangeListener(this);
        mEmojiLayout.setSendListener(this);
        mEmojiLayout.requestInputFocus();
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupSoftKeyboardListener();
        // Sets the initial hint to match the layout's current anonymity state.
        onAnonymousChanged(mEmojiLayout.isAnonymous());
        mQuickCommentPresenter = new QuickCommentPresenter(new ImpressionModule(), this);
    }

    private void setupSoftKeyboardListener() {
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mContent.getWindowVisibleDisplayFrame(r);
                int screenHeight = DisplayHelper.getHeightPixels();
                // A gap under 100 pixels between the screen height and the visible frame's bottom
                // counts as no keyboard. For example, on a 1920-pixel screen, r.bottom 1900 gives
                // 20 (hidden), while r.bottom 1100 gives 820 (shown).
                boolean isSoftInputHide = screenHeight - r.bottom < 100;
                if (isSoftInputHide) {
                    // Closes only on a shown-to-hidden change, and not when the keyboard gave way
                    // to the emoji panel.
                    if (mIsSoftInputShowing && !mEmojiLayout.isEmojiShowing()) {
                        finish();
                    }
                    mIsSoftInputShowing = false;
                } else {
                    mIsSoftInputShowing = true;
                }
            }
        };
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener registered in setupSoftKeyboardListener.
        mContent.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void onAnonymousChanged(boolean anonymous) {
        if (mComment != null) {
            // The reply hint contains the anonymous label when anonymous (empty text otherwise)
            // and the name of the writer being replied to.
            String hintText = getString(R.string.impression_comment_format,
                    anonymous ? getString(R.string.text_anonymous) : "", mComment.getWriter().getName());
            mEmojiLayout.setContentHint(hintText);
        } else {
            mEmojiLayout.setContentHint(anonymous ? R.string.hint_anonymous_comment : R.string.hint_real_name_comment);
        }
    }

    @Override
    public void onButtonSendClick(boolean anonymous, String content) {
        // For a top-level comment, 0 is sent as the parent comment id.
        long id = mComment != null ? mComment.getId() : 0L;
        mQuickCommentPresenter.comment(mImpressionId, content, anonymous, id);
    }


    @Override
    public void onCommentSuccess(Comment comment) {
        mEmojiLayout.hideSoftInput();
        mEmojiLayout.showEmoji(false);
        finish();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }
}
