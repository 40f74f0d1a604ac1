/*
 * Base screen for one impression, taken from the intent, with a comment box at the bottom.
 * Subclasses supply the CommentInputWidget through initLayoutEmoji. EventBus events from elsewhere
 * reveal the box or raise the keyboard, sending goes through BaseImpressionDetailPresenter, and a
 * successful comment is re-broadcast as ImpressionCommentChangedEvent. Emoji clicks and back
 * presses are forwarded to the widget.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ImpressionCommentChangedEvent;
import com.renrilin.pyyx.event.ShowImpressionCommentInputEvent;
import com.renrilin.pyyx.event.ShowOrHideCommentInputEvent;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.presenter.impression.BaseImpressionDetailPresenter;
import com.renrilin.pyyx.presenter.impression.IBaseImpressionDetailView;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.widgets.CommentInputWidget;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import de.greenrobot.event.EventBus;

public abstract class BaseImpressionDetailActivity extends ActionBarActivity
        implements IBaseImpressionDetailView, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        CommentInputWidget.CommentInputCallback {

    protected Impression mImpression;
    protected static final String KEY_IMPRESSION = "KEY_IMPRESSION";
    protected static final String IS_COMMENT = "IS_COMMENT";

    private boolean mIsComment;
    private BaseImpressionDetailPresenter mPresenter;
    private CommentInputWidget mCommentInputWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the null check below; if the activity finishes early, onDestroy still
        // unregisters it.
        EventBus.getDefault().register(this);

        mImpression = (Impression) getIntent().getSerializableExtra(KEY_IMPRESSION);

        // Without an impression there is nothing to show, so the screen shows a toast and closes;
        // mPresenter then stays null, which onDestroy allows for.
        if (mImpression == null) {
            MyToast.showMsg("印象不存在");
            finish();
            return;
        }

        setToolBarTitleLeftDrawable(IconFontDrawableFactory.createIconFontDrawable(this,
                R.string.icon_label_hl, R.dimen.dp_17, R.color.b1, R.dimen.dp_17));
        setToolBarTitle(mImpression.getTagName());

        mPresenter = new BaseImpressionDetailPresenter(new ImpressionModule(), this);
        // True when the screen was opened in order to comment, so revealing the input also pops up
        // the keyboard.
        mIsComment = getIntent().getBooleanExtra(IS_COMMENT, false);
    }

    /**
     * Subclasses must call this during setup, because onBackPressed, the event handlers and the
     * emoji callbacks use mCommentInputWidget without a null check.
     */
    protected void initLayoutEmoji(CommentInputWidget commentInputWidget, ViewGroup
            layoutCommentInput) {
        mCommentInputWidget = commentInputWidget;
        mCommentInputWidget.setCommentInputCallback(this);
        mCommentInputWidget.setup(getSupportFragmentManager(), layoutCommentInput);
        mCommentInputWidget.setAutoHandleInputLayoutMargin(false);
        mCommentInputWidget.setInputHint(getString(R.string.hint_privacy_comment_impression));
    }

    /**
     * Called on the main thread by EventBus. Replaces the held impression, then shows the input
     * only when the impression belongs to someone other than the current user; for the user's own
     * impression the widget's visibility is left unchanged.
     */
    public void onEventMainThread(ShowOrHideCommentInputEvent event) {
        mImpression = event.getImpression();
        if (mImpression.getOwnerPersonId() != UserPreferences.getCurrentPersonId()) {
            mCommentInputWidget.setVisibility(View.VISIBLE);

            if (mIsComment) {
                mCommentInputWidget.showSoftKeyboard();
            }
        }
    }

    public void onEventMainThread(ShowImpressionCommentInputEvent event) {
        mCommentInputWidget.showSoftKeyboard();
    }

    @Override
    public void onSuccessComment(Comment comment) {
        EventBus.getDefault().post(new ImpressionCommentChangedEvent(comment, true));
    }

    @Override
    public void onBackPressed() {
        // The widget gets the first chance to consume the back press; the activity closes only
        // when it returns false.
        if (!mCommentInputWidget.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired across onResume and onPause under the same ViewImp name.
        StatisticsHelper.pageStart(this, "ViewImp");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "ViewImp");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showRefreshing() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void stopRefreshing() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void showToast(String text) {
        MyToast.showMsg(text);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        mCommentInputWidget.onEmojiconClicked(emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        mCommentInputWidget.onEmojiconBackspaceClicked(v);
    }

    @Override
    public void onButtonSendClicked(String text) {
        // Sending is ignored when there is no impression; otherwise the text goes to the presenter
        // under the impression's id.
        if (mImpression == null) {
            return;
        }
        mPresenter.comment(mImpression.getId(), text);
    }
}
