/*
 * Shows a list of comment notifications on impressions. The adapter inflates one row per item and
 * gives each row holder the listener held at that moment, so setItemListener must be called before
 * rows are created. Each holder binds an ImpressionCommentData in two parts: the commenter's
 * avatar, name, sex/age and distance come from its Person, and the comment text, impression text,
 * time and optional cover come from its expand data. A row click marks the item read and asks the
 * listener to open the impression detail. A long click asks the listener to delete the comment at
 * the row's current position.
 */
package com.renrilin.pyyx.adapters;

import activity.PersonHomePageActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.ImpCommentExpandData;
import com.renrilin.pyyx.api.model.ImpressionCommentData;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;

public class ImpressionCommentListAdapter extends ListRecyclerViewAdapter {
    /**
     * Read only when a holder is created. Each holder keeps its own reference, so replacing the
     * listener later does not reach rows that already exist.
     */
    private ItemListener mItemListener;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_comment, parent, false);

        return new NotificationCommentViewHolder(view, mItemListener);
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public interface ItemListener {
        void openImpDetail(long commentId, long impressionId);

        void deleteComment(long commentId, int position);
    }

    public static class NotificationCommentViewHolder extends RecyclerViewHolder<ImpressionCommentData> {
        private final ImageView mImageViewAvatar;
        private final TextView mTextViewName;
        private final TextView mTextViewSexAge;
        private final TextView mTextViewDistance;

        private TextView mTextViewContent;
        private final TextView mTextViewTime;

        private Context mContext;
        private ItemListener mItemListener;

        private ImpressionCommentData mImpressionCommentData;
        private int[] mColors;

        private ImageView mImpressionCover;
        private TextView mTextImpression;

        public NotificationCommentViewHolder(View itemView, ItemListener itemListener) {
            super(itemView);
            mContext = itemView.getContext();
            mItemListener = itemListener;

            // The palette is loaded from resources once per holder and reused on every bind.
            mColors = mContext.getResources().getIntArray(R.array.imp_home_color_palette);

            mImageViewAvatar = (ImageView) itemView.findViewById(R.id.image_avatar);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_name);
            mTextViewSexAge = (TextView) itemView.findViewById(R.id.text_sex_age);
            mTextViewDistance = (TextView) itemView.findViewById(R.id.text_distance);
            mTextViewContent = (TextView) itemView.findViewById(com.renrilin.pyyx.common.R.id.text_content);
            mTextViewTime = (TextView) itemView.findViewById(R.id.text_time);
            mImpressionCover = (ImageView) itemView.findViewById(R.id.image_cover);
            mTextImpression = (TextView) itemView.findViewById(com.renrilin.pyyx.user.R.id.text_desc);
        }

        @Override
        public void onBind(ImpressionCommentData impressionCommentData) {
            mImpressionCommentData = impressionCommentData;
            // The selected state highlights unread rows. It is set from isRead on every bind
            // because recycled holders still carry the state of their previous item.
            itemView.setSelected(!mImpressionCommentData.isRead());

            // Listeners are reassigned on each bind so their lambdas capture the item currently
            // shown rather than an earlier one.
            itemView.setOnClickListener(v -> {
                // Marks the model as read as well as the view, so a later rebind of this row keeps
                // it unselected.
                impressionCommentData.setRead(true);
                itemView.setSelected(false);

                if (mItemListener != null) {
                    mItemListener.openImpDetail(impressionCommentData.getId(),
                            impressionCommentData.getExpandData().getImpressionId());
                }
            });

            itemView.setOnLongClickListener(v -> {
                if (mItemListener != null) {
                    // The position is read at long-click time, not at bind time, so it reflects
                    // any insertions or removals made since the row was bound.
                    mItemListener.deleteComment(impressionCommentData.getId(), getAdapterPosition());
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            });

            mImageViewAvatar.setOnClickListener(v -> {
                // Only a positive person id opens the home page. An id of zero or below makes the
                // avatar tap do nothing.
                if (impressionCommentData.getExpandData().getPersonId() > 0) {
                    PersonHomePageActivity.Companion.open(itemView.getContext(),
                            impressionCommentData.getExpandData().getPersonId());
                }
            });

            bindPerson(impressionCommentData.getPerson());
            bindContent(impressionCommentData.getExpandData());
        }

        private void bindPerson(Person person) {
            // The avatar URL is passed through PicResizeUtils.getAvatar, with the default avatar
            // drawable as placeholder.
            ImageLoadHelper.bindImageView(mImageViewAvatar,
                    PicResizeUtils.getAvatar(person.getAvatar()),
                    R.drawable.default_user_avatar);
            mTextViewName.setText(person.getName());
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextViewSexAge);
            mTextViewDistance.setText(person.getDistance());
        }

        private void bindContent(ImpCommentExpandData expandData) {
            mTextViewContent.setText(expandData.getText());

            mTextImpression.setText(expandData.getImpressionText());
            mTextViewTime.setText(expandData.getUpdatedAt());
            // The cover is shown only when the attachment list is non-empty and its first entry
            // has a non-empty URL, and only that first attachment is used. Otherwise the cover is
            // set to GONE, so a recycled row does not keep the previous item's image.
            if (!CollectionUtils.isEmpty(expandData.getAttachments())
                    && !StringUtils.isEmpty(expandData.getAttachments().get(0).getUrl())) {
                mImpressionCover.setVisibility(View.VISIBLE);
                String imgUrl = expandData.getAttachments().get(0).getUrl();
                ImageLoadHelper.bindImageView(mImpressionCover,
                        PicResizeUtils.getP2Url(imgUrl), R.color.h5);
            } else {
                mImpressionCover.setVisibility(View.GONE);
            }
        }

        private int getTextBgColor() {
            // Picks a palette color by the remainder of the id. For example, id 13 with a
            // five-color palette gives index 3.
            return mColors[(int) (mImpressionCommentData.getId() % mColors.length)];
        }
    }
}
