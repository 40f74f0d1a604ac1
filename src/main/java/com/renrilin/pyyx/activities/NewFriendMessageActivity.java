/*
 * Lists incoming friend requests page by page through NewFriendPresenter, each row showing the
 * sender's profile and any request text. The toolbar's clear item starts hidden and appears once a
 * non-empty first page arrives. Confirming the clear dialog asks the presenter to clear the
 * requests, empties the adapter, shows the empty view and hides the item again. Tapping a row
 * opens the sender's impression page.
 */
package com.renrilin.pyyx.activities;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.FriendRequest;
import com.brivivan.data.model.Person;
import com.brivivan.module.friend.FriendModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.RecyclerProgressBarAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.SexHelper;
import com.renrilin.pyyx.presenter.friend.IFriendView;
import com.renrilin.pyyx.presenter.friend.NewFriendPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;

import java.util.List;

public class NewFriendMessageActivity extends RecyclerViewActivity implements IFriendView {

    private NewFriendPresenter mNewFriendPresenter;
    private NewFriendMessageAdapter mNewFriendAdapter;

    private MenuItem mMenuItemClear;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear_message, menu);
        // Kept so bindFriendList and clearMessages can toggle it. It starts hidden, so if a first
        // page was bound before the menu existed, the item stays hidden until another non-empty
        // first page arrives.
        mMenuItemClear = menu.findItem(R.id.action_clear);
        mMenuItemClear.setIcon(createMenuItemIcon(R.string.icon_delete));
        mMenuItemClear.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a white icon-font glyph for a toolbar item from an icon string resource.
     */
    private Drawable createMenuItemIcon(int iconRes) {
        return IconFontDrawableFactory.createIconFontDrawable(this,
                iconRes, R.dimen.dp_24,
                R.color.white, R.dimen.dp_30);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            showClearConfirmDialog();
        }
        // The clear action only opens the dialog; the event still goes on to super, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    private void showClearConfirmDialog() {
        // Only the positive button has a callback, so cancelling just closes the dialog and keeps
        // the list.
        new MaterialDialog.Builder(this)
                .title(R.string.title_confirm)
                .content(R.string.clear_new_friend_message_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(this, R.color.green_1))
                .positiveColor(ContextCompat.getColor(this, R.color.green_1))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        clearMessages();
                    }
                })
                .show();
    }

    /**
     * Local state is reset right after the presenter call, not in a presenter callback, so the
     * list empties at once.
     */
    private void clearMessages() {
        mNewFriendPresenter.clearRequestMessages();
        mNewFriendAdapter.clear();
        mNewFriendAdapter.showEmptyView(getEmptyViewData());
        mMenuItemClear.setVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        mNewFriendPresenter.onDestroy();
    }

    @Override
    protected void initPresenter() {
        mNewFriendPresenter = new NewFriendPresenter(new FriendModule(), this);
    }

    @Override
    protected void addDataList(List dataList) {
        mNewFriendAdapter.addNewFriendList(dataList);
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        // The flag alone decides whether the presenter loads the first page again or the following
        // page.
        if (isFirstPage) {
            mNewFriendPresenter.loadFirstData();
        } else {
            mNewFriendPresenter.loadNextData();
        }
    }

    @Override
    protected RecyclerProgressBarAdapter createAdapter() {
        // A typed reference is kept so addDataList can call addNewFriendList, which tags every
        // item with the request-row view type.
        mNewFriendAdapter = new NewFriendMessageAdapter();
        return mNewFriendAdapter;
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_add_friend);
        data.setEmptyStringRes(R.string.no_friends);
        data.setEmptyDetailStringRes(R.string.go_meet_friends);
        return data;
    }

    @Override
    public void bindFriendList(List dataList) {
        // The clear item is shown only for a non-empty first page; the null check covers lists
        // bound before the options menu is created.
        if (mNewFriendPresenter.isFirstPage() && CollectionUtils.isNotEmpty(dataList)) {
            if (mMenuItemClear != null) {
                mMenuItemClear.setVisible(true);
            }
        }
        bindData(mNewFriendPresenter.isFirstPage(), dataList);
    }

    private class NewFriendMessageAdapter extends RecyclerProgressBarAdapter {

        /**
         * View type for request rows; any other type is built by RecyclerProgressBarAdapter.
         */
        private static final int TYPE_MESSAGE = 30000;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_MESSAGE) {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_friend, viewGroup, false);
                holder = new NewFriendMessageHolder(itemView);
            } else {
                holder = super.onCreateViewTypeHolder(viewGroup, viewType);
            }
            return holder;
        }

        public void addNewFriendList(List dataList) {
            addDataList(dataList, TYPE_MESSAGE);
        }
    }

    private class NewFriendMessageHolder extends RecyclerViewHolder<FriendRequest> implements View.OnClickListener {

        private View mLayoutMessage;
        private TextView mTextMessage;
        private RoundedImageView mImageAvatar;
        private TextView mTextName;
        private TextView mTextOnline;
        private TextView mTextDistance;
        private TextView mTextOnlineTime;
        private TextView mTextSexAge;
        private TextView mTextDesc;
        private TextView mTextStealth;

        private Person mPerson;

        public NewFriendMessageHolder(View view) {
            super(view);

            mLayoutMessage = findViewById(R.id.layout_message);
            mTextMessage = (TextView) findViewById(R.id.text_message);
            mImageAvatar = (RoundedImageView) findViewById(R.id.image_avatar);
            mTextName = (TextView) findViewById(R.id.text_name);
            mTextOnline = (TextView) findViewById(R.id.text_online);
            mTextDistance = (TextView) findViewById(R.id.text_distance);
            mTextOnlineTime = (TextView) findViewById(R.id.text_last_activity);
            mTextSexAge = (TextView) findViewById(R.id.text_sex_age);
            mTextDesc = (TextView) findViewById(R.id.text_description);
            mTextStealth = (TextView) findViewById(R.id.text_stealth);

            // The description colour is set once here and holds for every request this holder
            // later shows.
            mTextDesc.setTextColor(ContextCompat.getColor(NewFriendMessageActivity.this, R.color.blue_3));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(FriendRequest data) {
            // mPerson must be set before bindPersonInfo reads it. bindMessage runs last, so the
            // text it writes to mTextDesc replaces the impression text set by bindPersonInfo.
            mPerson = data.getSender();
            bindPersonInfo();
            bindMessage(data);
        }

        private void bindMessage(FriendRequest data) {
            // The message block appears only for non-empty request text, formatted with the add
            // time and the text. Otherwise it is hidden, so a reused row does not keep an older
            // message.
            if (StringUtils.isNotEmpty(data.getText())) {
                mLayoutMessage.setVisibility(View.VISIBLE);
                mTextMessage.setText(NewFriendMessageActivity.this.getString(R.string.new_friend_message, data.getAddTime(), data.getText()));
            } else {
                mLayoutMessage.setVisibility(View.GONE);
            }
            mTextDesc.setText(data.getFrom());
        }

        private void bindPersonInfo() {
            ImageLoadHelper.bindImageView(mImageAvatar, mPerson.getAvatar(), R.drawable.default_user_avatar, false);
            SexHelper.bindTextViewSexAndAge(mPerson.getSex(), mPerson.getAge(), mTextSexAge);
            mTextName.setText(mPerson.getName());

            // Falls back to a hint string when the sender has no recent impression text.
            if (!StringUtils.isEmpty(mPerson.getRecentImpression().getText())) {
                mTextDesc.setText(mPerson.getRecentImpression().getText());
            } else {
                mTextDesc.setText(R.string.no_impression_hint);
            }

            // Each branch sets every status view's visibility because holders are reused. A
            // stealth sender hides the online mark, distance and last-activity time together. A
            // visible sender shows distance only when it is non-empty, and shows either the online
            // mark or the last-activity time, never both.
            if (mPerson.isStealth()) {
                mTextStealth.setVisibility(View.VISIBLE);
                setDistanceTimeVisibility(View.GONE);
            } else {
                mTextStealth.setVisibility(View.GONE);
                setDistanceTimeVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mPerson.getDistance())) {
                    mTextDistance.setText(mPerson.getDistance());
                    mTextDistance.setVisibility(View.VISIBLE);
                } else {
                    mTextDistance.setVisibility(View.GONE);
                }
                if (mPerson.isOnline()) {
                    mTextOnline.setVisibility(View.VISIBLE);
                    mTextOnlineTime.setVisibility(View.GONE);
                } else {
                    mTextOnline.setVisibility(View.GONE);
                    mTextOnlineTime.setVisibility(View.VISIBLE);
                    mTextOnlineTime.setText(mPerson.getLastActivity());
                }
            }
        }

        private void setDistanceTimeVisibility(int visibility) {
            mTextOnline.setVisibility(visibility);
            mTextDistance.setVisibility(visibility);
            mTextOnlineTime.setVisibility(visibility);
        }

        @Override
        public void onClick(View v) {
            // Opens the impression page for the sender bound last to this holder.
            ImpressionHomeActivity.open(v.getContext(), mPerson);
        }
    }
}
