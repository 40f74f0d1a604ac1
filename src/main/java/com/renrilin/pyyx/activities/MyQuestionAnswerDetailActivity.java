/*
 * Shows the detail of one of the user's own answers, reusing QuestionAnswerDetailActivity. The
 * reply input stays hidden until a comment is chosen as the reply target; otherwise a remind bar
 * is shown. A null reply target, a keyboard hide and an emoji back-press all fall back to the
 * remind bar through showRemindLayout. A RefreshQuestionAnswerEvent posted on EventBus reloads the
 * data.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulAnswerComment;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.RefreshQuestionAnswerEvent;
import com.renrilin.pyyx.utils.Utils;

import de.greenrobot.event.EventBus;

public class MyQuestionAnswerDetailActivity extends QuestionAnswerDetailActivity {

    /**
     * Opens the page from an answer id alone; the other factory passes a whole SoulAnswer plus a
     * card height.
     */
    public static Intent createIntent(Context context, long answerId) {
        Intent intent = new Intent(context, MyQuestionAnswerDetailActivity.class);
        intent.putExtra("answerId", answerId);
        return intent;
    }

    public static Intent createIntent(Context context, SoulAnswer soulAnswer, int cardHeight) {
        Intent intent = new Intent(context, MyQuestionAnswerDetailActivity.class);
        intent.putExtra("soulAnswer", soulAnswer);
        intent.putExtra("cardHeight", cardHeight);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        mLayoutInput.setVisibility(View.GONE);
        mIconAnonymous.setVisibility(View.GONE);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void showBottomLayout() {
        mLayoutRemind.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideBottomLayout() {
        mLayoutRemind.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void createRightOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu_answer_detail, menu);
        // Edit and delete sit under the "more" item.
        MenuItem itemMore = menu.findItem(R.id.action_more);
        IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(this,
                R.string.icon_more, R.dimen.textsize_24,
                R.color.color_state_green, R.dimen.dp_24);
        itemMore.setIcon(drawable);
    }

    @Override
    protected void updateReplyLayout(SoulAnswerComment comment) {
        // A null comment means there is no reply target, so the input is hidden and the remind bar
        // may come back.
        if (comment == null) {
            mLayoutInput.setVisibility(View.GONE);
            showRemindLayout();
        } else {
            mLayoutInput.setVisibility(View.VISIBLE);
            super.updateReplyLayout(comment);
        }
    }

    private void showRemindLayout() {
        // Switches back only when the input holds no draft and the emoji panel is closed, so
        // half-typed text or an open panel keeps the input on screen.
        if (mEmojiconEditText.getText().toString().isEmpty() && mLayoutEmoji.getVisibility() != View.VISIBLE) {
            mLayoutInput.setVisibility(View.GONE);
            mLayoutRemind.setVisibility(View.VISIBLE);
            mLinearLayoutReplyTargetInfo.setVisibility(View.GONE);
            Utils.collapseSoftInput(mEmojiconEditText);
        }
    }

    @Override
    public void onHideKeyboard() {
        super.onHideKeyboard();
        showRemindLayout();
    }

    @Override
    protected void onEmojiHideByBackPressed() {
        showRemindLayout();
    }

    /**
     * EventBus calls this on the main thread for each posted RefreshQuestionAnswerEvent, so
     * loadData may touch views directly.
     */
    public void onEventMainThread(RefreshQuestionAnswerEvent event) {
        loadData();
    }
}
