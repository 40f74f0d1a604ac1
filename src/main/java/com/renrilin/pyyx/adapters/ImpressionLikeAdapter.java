/*
 * Shows like notifications on impressions. Each row binds an ImpressionLikeData in three steps.
 * The title shows the total like count and any unread increase next to a heart icon, plus the
 * update time. The content shows the impression's title and cover icon. The description shows a
 * row of up to six avatars of people who liked it, and tapping one opens that person's home page.
 * Row clicks and long clicks go to the listener that was set by setItemListener when the row was
 * created, and a long click passes the item id and current adapter position for deletion.
 */
package com.renrilin.pyyx.adapters;

import activity.PersonHomePageActivity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.util.SpanUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.ImpLikeExpandData;
import com.renrilin.pyyx.api.model.ImpressionLikeData;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import java.util.List;
import java.util.Locale;

public class ImpressionLikeAdapter extends ListRecyclerViewAdapter {
    private ItemListener mItemListener;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_like, parent, false);

        return new NotificationLikeViewHolder(view, mItemListener);
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public interface ItemListener {
        void deleteComment(long commentId, int position);

        void onItemClick(ImpressionLikeData likeData);
    }

    public static class NotificationLikeViewHolder extends RecyclerViewHolder<ImpressionLikeData> {
        private TextView mTextNotificationTitle;
        private LinearLayout mNotificationDescContainer;

        private TextView mTextNotificationTime;

        private Context mContext;
        private ItemListener mItemListener;

        private ImageView mImpressionCover;
        private TextView mTextImpression;

        public NotificationLikeViewHolder(View itemView, ItemListener itemListener) {
            super(itemView);
            mContext = itemView.getContext();
            mItemListener = itemListener;

            mImpressionCover = (ImageView) itemView.findViewById(R.id.image_cover);
            mTextImpression = (TextView) itemView.findViewById(com.renrilin.pyyx.user.R.id.text_desc);
            mTextNotificationTitle = (TextView) itemView.findViewById(R.id.text_notification_title);
            mTextNotificationTime = (TextView) itemView.findViewById(R.id.text_notification_time);
            mNotificationDescContainer = (LinearLayout) itemView.findViewById(R.id.notification_desc_container);
        }

        @Override
        public void onBind(@Nullable ImpressionLikeData data) {
            // Listeners are reassigned on every bind so they capture the data currently shown in
            // this recycled row.
            itemView.setOnClickListener(v -> {
                if (mItemListener != null) {
                    mItemListener.onItemClick(data);
                }
            });

            itemView.setOnLongClickListener(v -> {
                if (mItemListener != null) {
                    mItemListener.deleteComment(data.getId(), getAdapterPosition());
                }
                // The long press counts as handled only when a listener exists to receive it.
                return mItemListener != null;
            });

            bindNotificationTitle(data);
            bindNotificationContent(data);
            bindNotificationDesc(data);
        }

        private void bindNotificationTitle(ImpressionLikeData data) {
            SpannableStringBuilder ssb = getNotificationSubTitle(data);
            mTextNotificationTitle.setText(ssb);
            // The heart icon drawable is built on each bind and placed to the left of the title,
            // with 2dp of padding.
            IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(
                    mTextNotificationTitle.getContext(), R.string.icon_love_click
                    , R.dimen.dp_13, R.color.error_1, R.dimen.dp_14);

            mTextNotificationTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            mTextNotificationTitle.setCompoundDrawablePadding(DisplayHelper.dp2px(2));
            // Only a non-null, non-empty update time is parsed into a date, formatted and shown.
            if (data.getmUpdataAt() != null && !data.getmUpdataAt().isEmpty()) {
                String time = DateTimeUtils.formatTime(DateTimeUtils.string2Date(data.getmUpdataAt()).getTime());
                mTextNotificationTime.setVisibility(View.VISIBLE);
                mTextNotificationTime.setText(time);
            }
        }

        private SpannableStringBuilder getNotificationSubTitle(ImpressionLikeData data) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            int colorTotal = ContextCompat.getColor(mContext, R.color.b1);
            int colorIncrease = ContextCompat.getColor(mContext, R.color.red_1);
            // The total like count is drawn in color b1.
            ssb.append(SpanUtil.color(colorTotal, String.valueOf(data.getExpandData().getLikeNum())));

            // A positive unread count is appended in red with an explicit sign. For example, 12
            // likes with 3 unread read "12+3", while an unread count of 0 adds nothing.
            if (data.getUnReadCount() > 0) {
                ssb.append(SpanUtil.color(colorIncrease, String.format(Locale.CHINESE,
                        "%+d", data.getUnReadCount())));
            }

            return ssb;
        }

        private void bindNotificationContent(ImpressionLikeData data) {
            String icon = data.getIcon();
            String title = data.getTitle();

            mTextImpression.setText(title);
            // An empty icon hides the cover. Otherwise the resized URL is loaded with the
            // background color as placeholder.
            if (StringUtils.isEmpty(icon)) {
                mImpressionCover.setVisibility(View.GONE);
            } else {
                mImpressionCover.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(mImpressionCover,
                        PicResizeUtils.getP2Url(icon), R.color.background);
            }
        }

        private void bindNotificationDesc(ImpressionLikeData data) {
            List<ImpLikeExpandData.LikePerson> persons = data.getExpandData().getPersons();
            // Caps the avatars at six: ten likers show the first six, and two likers show both.
            int length = Math.min(persons.size(), 6);

            // Avatars from the row's previous bind are removed first, so they do not pile up in a
            // recycled row.
            mNotificationDescContainer.removeAllViews();

            for (int i = 0; i < length; i++) {
                ImpLikeExpandData.LikePerson person = persons.get(i);
                RoundedImageView imageView = createAvatarImageView(mContext, person.getAvatar()
                        , person.getId());

                mNotificationDescContainer.addView(imageView);
            }
        }

        private static RoundedImageView createAvatarImageView(Context context, String avatar,
                                                              final long id) {
            RoundedImageView imageView = new RoundedImageView(context);
            // The person id is captured in the lambda, so each avatar opens its own person's home
            // page.
            imageView.setOnClickListener(v -> PersonHomePageActivity.Companion.open(v.getContext(), id));
            // Each avatar is a 24dp square with rounded corners and uses the default avatar
            // drawable as placeholder.
            int size = context.getResources().getDimensionPixelOffset(R.dimen.dp_24);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            imageView.setCornerRadiusDimen(R.dimen.dp_20);

            ImageLoadHelper.bindImageView(imageView,
                    PicResizeUtils.getAvatar(avatar),
                    R.drawable.default_user_avatar);
            return imageView;
        }
    }
}
