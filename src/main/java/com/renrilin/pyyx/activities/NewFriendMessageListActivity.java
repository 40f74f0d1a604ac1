/*
 * Shows a paged list of incoming friend requests, where the user can open a requester's home page,
 * accept a request, delete one with a long press, or clear them all. The base RecyclerViewActivity
 * drives paging through loadPageData and createAdapter. FollowMeFriendPresenter answers through
 * the INewFriendRequestListView callbacks, such as bindFriendList, startPersonHomePage,
 * showBingoDialog and showToast. Each of these callbacks dismisses the loading dialog that
 * addFriend opened. The accept button tapped in a row is kept in mIconFontTextView, so that a
 * success callback can switch that same button to its disabled friend state. A dismissible notice
 * header sits above the list until the user closes it, and the closing is recorded in
 * UserConfigSetting.
 */
package com.renrilin.pyyx.activities;

import activity.AnswerDetailActivity;
import activity.PersonHomePageActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.util.SpanUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.HeadNoticeHolder;
import com.renrilin.pyyx.api.model.FollowFriend;
import com.renrilin.pyyx.api.model.QuestionSlideData;
import com.renrilin.pyyx.dialog.AccostWhenMatchedDialog;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.FollowMeFriendPresenter;
import com.renrilin.pyyx.presenter.friend.INewFriendRequestListView;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.RelationType;
import com.renrilin.pyyx.user.helper.PersonHelper;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import helper.ItemDecorationHelperKt;

import java.util.List;

public class NewFriendMessageListActivity extends RecyclerViewActivity implements INewFriendRequestListView {

    private NewFriendMessageAdapter mNewFriendAdapter;
    private FollowMeFriendPresenter mNewFriendPresenter;
    /**
     * Button of the row whose accept request was sent last. It is set in addFriend and read by the
     * presenter callbacks, and it is null until the first tap, which bindIconTextView tolerates.
     */
    private ImageView mIconFontTextView;
    /**
     * Null until the options menu is inflated, so bindFriendList checks it before use in case data
     * arrives first.
     */
    private MenuItem mMenuItemClear;
    private HeadNoticeHolder mHeadNoticeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBarLine(false);
        mHeadNoticeHolder = new HeadNoticeHolder(findViewById(R.id.layout_notice));
        mHeadNoticeHolder.setNoticeText(getString(R.string.new_friend_head_notice_content));
        // Closing the header stores a flag, so bindNoticedView keeps the header hidden on every
        // later load.
        mHeadNoticeHolder.setCallback(new HeadNoticeHolder.Callback() {
            @Override
            public void close() {
                UserConfigSetting.setNewFriendNoticed(NewFriendMessageListActivity.this);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_clear_message, menu);
        mMenuItemClear = menu.findItem(R.id.action_clear);
        // Starts hidden and is revealed only when a first page comes back with items (see
        // bindFriendList).
        mMenuItemClear.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void bindItemDecoration(RecyclerView recyclerView) {
        // Draws divider lines with a 63dp value converted to pixels for the current screen.
        ItemDecorationHelperKt.addLineItemDecoration(recyclerView, DisplayHelper.dp2px(63), R.color.line);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            showClearConfirmDialog();
        }
        // The clear action still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void showClearConfirmDialog() {

        new MaterialDialog.Builder(this)
            .title(R.string.title_confirm)
            .content(R.string.clear_new_friend_message_confirm)
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .negativeColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .onPositive((materialDialog, dialogAction) -> clearMessages())
            .show();
    }

    /**
     * Empties the list locally right away instead of waiting for the presenter. It then shows the
     * empty view and hides the clear item, since nothing is left to clear.
     */
    private void clearMessages() {

        mHeadNoticeHolder.hide();
        mNewFriendPresenter.clearRequestMessages();
        mNewFriendAdapter.clear();
        mNewFriendAdapter.notifyDataSetChanged();
        showEmptyView(getEmptyViewData());
        mMenuItemClear.setVisible(false);
    }

    @Override
    protected void onDestroy() {
        // A loading dialog opened by addFriend may still be showing when the screen closes, so it
        // is dismissed before the presenter is torn down.
        LoadingProgressDialog.dismissDialog();
        mNewFriendPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        mNewFriendPresenter = new FollowMeFriendPresenter(new FriendModule(), this);
    }

    @Override
    protected void loadPageData(boolean firstPage) {

        if (firstPage) {
            mNewFriendPresenter.loadFirstData();
        } else {
            mNewFriendPresenter.loadNextData();
        }
    }

    @Override
    protected ListRecyclerViewAdapter createAdapter() {
        mNewFriendAdapter = new NewFriendMessageAdapter();
        return mNewFriendAdapter;
    }

    @Override
    protected EmptyViewData getEmptyViewData() {

        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setEmptyTitleStringRes(R.string.no_friends);
        emptyViewData.setEmptyDetailStringRes(R.string.go_meet_friends);
        return emptyViewData;
    }

    /**
     * Called by the presenter for every page, first or next, with that page's items.
     */
    @Override
    public void bindFriendList(List<FollowFriend> followFriends) {
        bindNoticedView(followFriends);

        // For example, a first page with 3 items makes the clear item visible. A later page, or an
        // empty first page, leaves its visibility unchanged.
        if (mNewFriendPresenter.isFirstPage() && CollectionUtils.isNotEmpty(followFriends)) {
            if (mMenuItemClear != null) {
                mMenuItemClear.setVisible(true);
            }
        }
        // Passes the presenter's first-page flag along with the items to the base class.
        bindData(mNewFriendPresenter.isFirstPage(), followFriends);
    }

    @Override
    public void startPersonHomePage(long personId) {
        bindIconTextView(mIconFontTextView, true);
        LoadingProgressDialog.dismissDialog();
        PersonHomePageActivity.Companion.open(this, personId);
        EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
    }

    @Override
    public void startAnonymousPersonHomePage(String personKey) {
        bindIconTextView(mIconFontTextView, true);
        LoadingProgressDialog.dismissDialog();
        PersonHomePageActivity.Companion.open(this, personKey);
        EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
    }

    @Override
    public void showToast(String message) {
        LoadingProgressDialog.dismissDialog();
        super.showToast(message);
    }

    @Override
    public void showBingoDialog(FollowFriend friend, QuestionSlideData data) {
        bindIconTextView(mIconFontTextView, true);
        LoadingProgressDialog.dismissDialog();
        AccostWhenMatchedDialog dialog = new AccostWhenMatchedDialog(this, getString(R.string.mutual_ratification_answer));
        dialog.setQuestionId(friend.getId());
        dialog.showDialog(data.getBingoPerson());
    }

    /**
     * For isFriend true, the button becomes selected, unclickable and gray. For false, it becomes
     * clickable and red. A null view is ignored.
     */
    private void bindIconTextView(ImageView imageView, boolean isFriend) {

        if (imageView == null) {
            return;
        }

        imageView.setSelected(isFriend);
        imageView.setClickable(!isFriend);

        if (isFriend) {
            imageView.setImageResource(R.drawable.icon_likes_circle_gray_disable);
        } else {
            imageView.setImageResource(R.drawable.icon_likes_circle_red_enable);
        }
    }

    private void bindNoticedView(List<FollowFriend> followFriends) {
        // The header is hidden when the user has already closed it or the page has no items.
        // Because this runs for every page, an empty next page also hides a header that was
        // showing.
        if (UserConfigSetting.isNewFriendNoticed(this) || !CollectionUtils.isNotEmpty(followFriends)) {
            mHeadNoticeHolder.hide();
            return;
        }

        mHeadNoticeHolder.show();
    }

    /**
     * Picks one of three requests. With answerId > 0, it accepts by right-sliding that answer. For
     * an anonymous person, it sends by person key. Otherwise, for a positive person id, it sends
     * by id. For example, answerId 0 with a non-anonymous person of id 42 calls
     * addFriendRequest(42, fromId).
     */
    private void addFriend(ImageView imageView, FollowFriend followFriend) {
        mIconFontTextView = imageView;
        LoadingProgressDialog.show(this);
        if (followFriend.getAnswerId() > 0) {
            mNewFriendPresenter.rightSlideAnswer(followFriend, new CommonInterestModule());
        } else if (PersonHelper.isAnonymousUser(followFriend.getPerson())) {
            mNewFriendPresenter.addAnonymousFriendRequest(followFriend.getPerson().getPersonKey(), followFriend.getFromId());
        } else if (followFriend.getPerson().getId() > 0) {
            mNewFriendPresenter.addFriendRequest(followFriend.getPerson().getId(), followFriend.getFromId());
        }
    }

    /**
     * On confirm, the row is removed first at the position captured at long press, and the
     * presenter is then asked to delete the message by its id.
     */
    private void showDeleteDialog(final long friendRequestMessageId, final int positoin) {

        new MaterialDialog.Builder(this)
            .title(R.string.title_confirm)
            .content(R.string.delete_friend_reqeust)
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .negativeColor(ContextCompat.getColor(this, R.color.title_2))
            .positiveColor(ContextCompat.getColor(this, R.color.color_primary))
            .onPositive((materialDialog, dialogAction) -> {
                mNewFriendAdapter.removeItemView(positoin);
                mNewFriendPresenter.deleteFriendRequest(friendRequestMessageId);
            })
            .show();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_recycler_with_notice;
    }

    /**
     * Builds one holder type for every row.
     */
    private class NewFriendMessageAdapter extends ListRecyclerViewAdapter {

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {

            return new NewFriendMessageHolder(viewGroup);
        }
    }

    /**
     * Binds one FollowFriend into a row. Its click handlers call back into the activity's
     * addFriend and showDeleteDialog.
     */
    private class NewFriendMessageHolder extends RecyclerViewHolder<FollowFriend> {

        private final CircleImageView mImageAvatar;
        private final TextView mTextName;
        private final TextView mTextFrom;
        private final TextView mTextTime;
        private final TextView mTextMessage;
        private final TextView mTextViewMessageTitle;
        private final ImageView mImageButton;
        private final View mLayoutMessage;

        public NewFriendMessageHolder(ViewGroup parent) {
            super(parent, R.layout.item_new_friend);

            mImageAvatar = (CircleImageView) findViewById(R.id.avatar);
            mTextName = (TextView) findViewById(R.id.text_name);
            mTextTime = (TextView) findViewById(R.id.text_time);
            mTextFrom = (TextView) findViewById(R.id.text_from);
            mLayoutMessage = findViewById(R.id.layout_message);
            mTextViewMessageTitle = (TextView) findViewById(R.id.text_message_title);
            mTextMessage = (TextView) findViewById(R.id.text_message);
            mImageButton = (ImageView) findViewById(R.id.button);
        }

        @Override
        public void onBind(FollowFriend item) {
            // Unread items get the pressed-style background so that they stand out from read ones.
            int reesBackground = item.isRead() ? R.drawable.bg_ripple : R.drawable.bg_ripple_press;
            itemView.setBackgroundResource(reesBackground);

            bindMessage(item);
            bindPersonInfo(item.getPerson());
            // Tapping the row opens the home page from the whole Person object and posts the same
            // sticky "message" source event.
            itemView.setOnClickListener(view -> {
                PersonHomePageActivity.Companion.open(view.getContext(), item.getPerson());
                EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
            });

            mLayoutMessage.setOnClickListener(view -> startActivity(AnswerDetailActivity.createIntent(view.getContext(), item.getAnswerId())));
            // The listener is always set, but the message area only responds when the item has an
            // answer to open.
            mLayoutMessage.setClickable(item.getAnswerId() > 0);
            mTextTime.setText(item.getUpdatedAt());

            itemView.setOnLongClickListener(view -> {
                // The position is read at long-press time rather than at bind time, so rows
                // removed earlier are accounted for.
                showDeleteDialog(item.getId(), getAdapterPosition());
                return true;
            });

            // Passes this row's own button so that the success callbacks update the right button.
            mImageButton.setOnClickListener(v -> addFriend(mImageButton, item));
            bindIconTextView(mImageButton, item.getRelationType() == RelationType.FRIEND);
        }

        private void bindMessage(FollowFriend item) {

            // Without a title, the title view is hidden and the message uses black_1. With a
            // title, both views are shown and the message uses black_2.
            if (StringUtils.isEmpty(item.getTitle())) {
                mTextViewMessageTitle.setVisibility(View.GONE);
                mTextMessage.setTextColor(ActivityCompat.getColor(mTextMessage.getContext(), R.color.black_1));
            } else {
                mTextViewMessageTitle.setVisibility(View.VISIBLE);
                mTextMessage.setVisibility(View.VISIBLE);
                mTextViewMessageTitle.setVisibility(View.VISIBLE);
                mTextMessage.setTextColor(ActivityCompat.getColor(mTextMessage.getContext(), R.color.black_2));
                mTextViewMessageTitle.setText(item.getTitle());
            }

            // The message area is shown when there is a description, an image or voice. The text
            // is built as an image marker, then a voice marker, then the trimmed description. For
            // example, an image plus the description "hi " gives the image marker followed by
            // "hi".
            if (StringUtils.isNotEmpty(item.getDescription()) || StringUtils.isNotEmpty(item.getImage()) || item.isAnswerHaveVoice()) {
                mLayoutMessage.setVisibility(View.VISIBLE);
                bindTextTimeStyle(true);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                Context context = itemView.getContext();
                if (StringUtils.isNotEmpty(item.getImage())) {
                    builder.append(SpanUtil.color(ContextCompat.getColor(context, R.color.colorPrimary), "[图片]"));
                }
                if (item.isAnswerHaveVoice()) {
                    builder.append(SpanUtil.color(ContextCompat.getColor(context, R.color.colorPrimary), "[语音]"));
                }
                if (StringUtils.isNotEmpty(item.getDescription())) {
                    builder.append(item.getDescription().trim());
                }
                mTextMessage.setText(builder);
            } else {
                mLayoutMessage.setVisibility(View.GONE);
                bindTextTimeStyle(false);
            }

            bindTextViewFrom(item);
        }

        /**
         * Re-anchors the action button rather than the time view. When a message is shown, it goes
         * below guideline and is centred (bias 0.5). Otherwise it goes below timeGuideline and is
         * top-aligned (bias 0). The existing params object is changed in place.
         */
        private void bindTextTimeStyle(boolean isShowMessage) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mImageButton.getLayoutParams();
            if (isShowMessage) {
                layoutParams.topToBottom = R.id.guideline;
                layoutParams.verticalBias = 0.5f;
            } else {
                layoutParams.topToBottom = R.id.timeGuideline;
                layoutParams.verticalBias = 0;
            }
        }

        /**
         * Prefixes the source text with the localized "from" label.
         */
        private void bindTextViewFrom(FollowFriend item) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(getString(R.string.label_from));
            spannableStringBuilder.append(item.getFrom());
            mTextFrom.setText(spannableStringBuilder);
        }

        private void bindPersonInfo(Person person) {

            // Anonymous persons get 3 message lines and others get 4.
            mTextMessage.setMaxLines(PersonHelper.isAnonymousUser(person) ? 3 : 4);
            // Loads a resized avatar URL, with the default avatar as the placeholder.
            ImageLoadHelper.bindImageView(mImageAvatar, PicResizeUtils.getAvatar(person.getAvatar()), R.drawable.default_user_avatar);
            mTextName.setText(person.getName());
        }
    }
}
