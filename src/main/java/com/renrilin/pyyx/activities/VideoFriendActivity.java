/*
 * A list screen of video friends built on BaseFriendActivity's paging and adapter hooks.
 * VideoFriendPresenter, backed by FriendModule, loads first and next pages and calls back
 * bindFriendList, which hands the page to bindFriendData. Each row has a live-call button that
 * launches LiveVideoAnswerActivity for that person. A long press opens an operation dialog, then a
 * confirm dialog. Confirming asks the presenter to delete the friend, removes the row at once, and
 * shows the empty view if no rows remain.
 */
package com.renrilin.pyyx.activities;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.model.Person;
import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.presenter.friend.IFriendView;
import com.renrilin.pyyx.presenter.friend.VideoFriendPresenter;

import java.util.List;

public class VideoFriendActivity extends BaseFriendActivity implements IFriendView<Person> {
    private VideoFriendPresenter mVideoFriendPresenter;

    @Override
    protected void initPresenter() {
        // The activity passes itself as the IFriendView that receives loaded pages.
        mVideoFriendPresenter = new VideoFriendPresenter(this, new FriendModule());
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mVideoFriendPresenter.loadFirstData();
        } else {
            mVideoFriendPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<Person> dataList) {
        // The presenter's own first-page flag is passed along with the list, so bindFriendData
        // knows which page the data belongs to.
        bindFriendData(mVideoFriendPresenter.isFirstPage(), dataList);
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_video_friend);
        data.setEmptyStringRes(R.string.video_friend_empty);
        data.setEmptyDetailStringRes(R.string.no_video_friend_follow);
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mVideoFriendPresenter.onDestroy();
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        return new VideoFriendAdapter();
    }

    /**
     * mPerson, mTextDesc and mAdapter come from the base classes; mPerson holds the person
     * currently bound to this row.
     */
    private class VideoFriendHolder extends BaseFriendHolder implements View.OnLongClickListener {
        private TextView mTextLiveCall;

        public VideoFriendHolder(View itemView) {
            super(itemView);
            mTextLiveCall = (TextView) itemView.findViewById(R.id.text_live_call);
            mTextLiveCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mPerson at click time, so a recycled holder calls whoever is bound
                    // now.
                    startActivity(LiveVideoAnswerActivity.createCallIntent(VideoFriendActivity.this, mPerson));
                }
            });

            // Anchors the description to the left of the call button with a 12dp gap so long text
            // stops before the button instead of running under it.
            RelativeLayout.LayoutParams textDescParams = (RelativeLayout.LayoutParams) mTextDesc.getLayoutParams();
            textDescParams.addRule(RelativeLayout.LEFT_OF, R.id.text_live_call);
            textDescParams.rightMargin = DisplayHelper.dp2px(12);

            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            showOperationDialog();
            // Returning true consumes the long press so no click fires after it.
            return true;
        }

        private void showOperationDialog() {
            final MaterialDialog dialog = new MaterialDialog.Builder(VideoFriendActivity.this)
                    .title(R.string.dialog_title_operation)
                    .content(R.string.delete_friend_operation)
                    .show();

            // The dialog's content text itself acts as the "delete friend" option; tapping it
            // swaps this dialog for the confirm dialog.
            TextView textDeleteFriend = dialog.getContentView();
            textDeleteFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showDeleteConfirmDialog();
                }
            });
        }

        private void showDeleteConfirmDialog() {
            new MaterialDialog.Builder(VideoFriendActivity.this)
                    .title(R.string.title_confirm)
                    .content(R.string.delete_friend_confirm)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .negativeColor(ContextCompat.getColor(VideoFriendActivity.this, R.color.green_1))
                    .positiveColor(ContextCompat.getColor(VideoFriendActivity.this, R.color.green_1))
                    .callback(new MaterialDialog.ButtonCallback() {
                        // Only the positive button deletes; the negative button just closes the
                        // dialog through the default handling.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                            deleteFriend();
                        }
                    })
                    .show();
        }

        private void deleteFriend() {
            // The delete request goes to the presenter, and the row is removed locally right away
            // without waiting for the outcome.
            mVideoFriendPresenter.deleteFriend(mPerson.getId());
            // The position is taken before removal because the holder's adapter position changes
            // once the item is gone.
            int position = getAdapterPosition();
            mAdapter.remove(getAdapterPosition());
            mAdapter.notifyItemRemoved(position);
            // Refreshes every row after the removed one so their bound positions stay correct;
            // with 5 rows and position 1, 4 remain and the range is (1, 3).
            mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount() - position);

            if (mAdapter.getItemCount() == 0) {
                mAdapter.showEmptyView(getEmptyViewData());
            }
        }
    }

    private class VideoFriendAdapter extends BaseFriendAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                // friend item view type
                case TYPE_FRIEND:
                    View view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_video_friend, viewGroup, false);
                    holder = new VideoFriendHolder(view);
                    break;
                default:
                    holder = super.onCreateViewTypeHolder(viewGroup, viewType);
                    break;
            }
            return holder;
        }
    }
}
