/*
 * Renders notification items in a RecyclerView, giving "like" notifications one layout and
 * "comment" or "person" notifications another, and passing every other item to the inherited
 * adapter. getItemViewType maps each notification's type string to a view type.
 * onCreateViewTypeHolder inflates the matching holder and hands it the listener set at that
 * moment. onBindViewHolder passes the Notification and the adapter-wide message type to
 * BaseNotificationViewHolder.bind, which sets read state, title, preview and description area in
 * that order. Taps on rows, previews and people go to ItemListener when one is set.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.notification.Notification;
import com.brivivan.data.model.notification.NotificationDesc;
import com.brivivan.data.model.notification.NotificationMessageType;
import com.brivivan.sdk.util.SpanUtils;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.List;
import java.util.Locale;

public class NotificationListAdapter extends EmptyViewAdapter {
    /**
     * Values returned by getItemViewType for notification items and switched on in
     * onCreateViewTypeHolder.
     */
    public static final int VIEW_TYPE_LIKE = 1;
    public static final int VIEW_TYPE_COMMENT = 2;

    /**
     * Fixed at construction for the whole list; it picks the title colour, whose name leads the
     * title, and which counts the subtitle shows.
     */
    private NotificationMessageType mNotificationMessageType;
    /**
     * Read only when a holder is created, so it must be set before the list first inflates rows or
     * earlier holders keep the old value.
     */
    private ItemListener mItemListener;

    public NotificationListAdapter(NotificationMessageType notificationMessageType) {
        mNotificationMessageType = notificationMessageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_LIKE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_like, parent, false);
                // The holder stores the listener it receives here; a later setItemListener call
                // does not reach holders that already exist.
                holder = new NotificationLikeViewHolder(view, mItemListener);
                break;

            case VIEW_TYPE_COMMENT:
                View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_comment, parent, false);
                holder = new NotificationCommentViewHolder(commentView, mItemListener);
                break;

            default:
                // Any view type other than the two notification types, such as the parent's own
                // rows, is built by the parent.
                holder = super.onCreateViewTypeHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only notification holders are bound here; for them getItem(position) must be a
        // Notification or the cast fails.
        if (holder instanceof BaseNotificationViewHolder) {
            Notification notification = (Notification) getItem(position);
            ((BaseNotificationViewHolder) holder).bind(notification, mNotificationMessageType, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);

        if (object instanceof Notification) {
            Notification notification = (Notification) object;

            // "person" notifications share the comment layout, so their description rows also come
            // from getNotificationDescs.
            if ("comment".equals(notification.getType())
                    || "person".equals(notification.getType())) {
                return VIEW_TYPE_COMMENT;

            } else if ("like".equals(notification.getType())) {
                return VIEW_TYPE_LIKE;
            }
        }

        // Non-Notification items and unknown type strings fall back to the parent's type, so they
        // never get a notification holder.
        return super.getItemViewType(position);
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * Both notification layouts must contain every id looked up here, because bind uses these
     * views without null checks.
     */
    public static abstract class BaseNotificationViewHolder extends RecyclerView.ViewHolder {
        protected Context mContext;
        protected RelativeLayout mItemContainer;
        protected FrameLayout mImpressionContainer;
        protected ImageView mImpressionCover;
        protected TextView mTextImpression;
        protected TextView mTextNotificationTitle;
        protected LinearLayout mNotificationDescContainer;
        protected ItemListener mItemListener;

        public BaseNotificationViewHolder(View itemView, ItemListener itemListener) {
            super(itemView);
            mContext = itemView.getContext();
            mItemListener = itemListener;

            mItemContainer = (RelativeLayout) itemView.findViewById(R.id.item_container);
            mImpressionContainer = (FrameLayout) itemView.findViewById(R.id.layout_impression_preview);
            mImpressionCover = (ImageView) itemView.findViewById(R.id.image_cover);
            mTextImpression = (TextView) itemView.findViewById(R.id.text_impression);
            mTextNotificationTitle = (TextView) itemView.findViewById(R.id.text_notification_title);
            mNotificationDescContainer = (LinearLayout) itemView.findViewById(R.id.notification_desc_container);
        }

        public void bind(final Notification notification, NotificationMessageType notificationMessageType, final int position) {
            // The selected state carries the read flag, so a read item draws its selected
            // background.
            mItemContainer.setSelected(notification.isRead());
            mItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the row read on screen at once; the Notification is not changed here,
                    // so a later rebind shows isRead() again.
                    mItemContainer.setSelected(true);

                    if (mItemListener != null) {
                        // Reports the adapter position captured when this row was bound.
                        mItemListener.onItemClick(notification, position);
                    }
                }
            });

            // Title first, then the preview, then the subclass's description area.
            bindNotificationTitle(notification, notificationMessageType);
            bindNotificationContent(notification);
            bindNotificationDesc(notification);
        }

        private void bindNotificationTitle(Notification notification, NotificationMessageType notificationMessageType) {
            int textColor;

            // Items in the RELATED list get a blue title; all other lists use black.
            if (notificationMessageType == NotificationMessageType.RELATED) {
                textColor = ContextCompat.getColor(mContext, R.color.blue_3);
            } else {
                textColor = ContextCompat.getColor(mContext, R.color.black_1);
            }
            mTextNotificationTitle.setTextColor(textColor);

            // 设置主标题
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            String str;
            // In RELATED the title starts with the person's name for "person" items, else with the
            // impression owner's name; other lists use the notification title only when it is not
            // empty.
            if (notificationMessageType == NotificationMessageType.RELATED) {
                if ("person".equals(notification.getType())) {
                    str = notification.getPerson().getName();
                } else {
                    str = notification.getImpression().getOwner().getName();
                }
                ssb.append(str);
                ssb.append(" ");

            } else {
                if (!StringUtils.isEmpty(notification.getTitle())) {
                    ssb.append(notification.getTitle());
                    ssb.append(" ");
                }
            }

            // 设置副标题
            if (getNotificationSubTitle(notification, notificationMessageType) != null) {
                ssb.append(getNotificationSubTitle(notification, notificationMessageType));
            }
            mTextNotificationTitle.setText(ssb);
        }

        /**
         * Builds the coloured count text for the list type. COMMENT and LIKE show the total, plus
         * a red signed count of new items when above zero: total 12 and new 3 give "12+3". RELATED
         * adds one part per non-zero total (comments, likes, tags), each with its label, its
         * optional new count and a trailing space; when all totals are zero it returns an empty
         * builder.
         */
        private SpannableStringBuilder getNotificationSubTitle(Notification notification, NotificationMessageType notificationMessageType) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int subtitleColor = ContextCompat.getColor(mContext, R.color.black_3);
            int newNumberColor = ContextCompat.getColor(mContext, R.color.red_4);

            switch (notificationMessageType) {
                case COMMENT:
                    ssb.append(SpanUtils.color(subtitleColor, String.valueOf(notification.getTotalCommentNum())));
                    if (notification.getNewCommentNum() > 0) {
                        // "%+d" always prints the sign, so 3 becomes "+3".
                        String newCommentNumStr = String.format(Locale.CHINESE, "%+d", notification.getNewCommentNum());
                        ssb.append(SpanUtils.color(newNumberColor, newCommentNumStr));
                    }
                    break;

                case LIKE:
                    ssb.append(SpanUtils.color(subtitleColor, String.valueOf(notification.getTotalLikeNum())));
                    if (notification.getNewLikeNum() > 0) {
                        String newLikeNumStr = String.format(Locale.CHINESE, "%+d", notification.getNewLikeNum());
                        ssb.append(SpanUtils.color(newNumberColor, newLikeNumStr));
                    }
                    break;

                case RELATED:
                    // A new count is only shown inside its own total, so new items with a zero
                    // total never appear.
                    if (notification.getTotalCommentNum() > 0) {
                        ssb.append(SpanUtils.color(subtitleColor, "评论", String.valueOf(notification.getTotalCommentNum())));
                        if (notification.getNewCommentNum() > 0) {
                            String newCommentNumStr = String.format(Locale.CHINESE, "%+d", notification.getNewCommentNum());
                            ssb.append(SpanUtils.color(newNumberColor, newCommentNumStr));
                        }
                        ssb.append(" ");
                    }
                    if (notification.getTotalLikeNum() > 0) {
                        ssb.append(SpanUtils.color(subtitleColor, "获赞", String.valueOf(notification.getTotalLikeNum())));
                        if (notification.getNewLikeNum() > 0) {
                            String newLikeNumStr = String.format(Locale.CHINESE, "%+d", notification.getNewLikeNum());
                            ssb.append(SpanUtils.color(newNumberColor, newLikeNumStr));
                        }
                        ssb.append(" ");
                    }
                    if (notification.getTotalTagNum() > 0) {
                        ssb.append(SpanUtils.color(subtitleColor, "标签", String.valueOf(notification.getTotalTagNum())));
                        if (notification.getNewTagNum() > 0) {
                            String newLikeNumStr = String.format(Locale.CHINESE, "%+d", notification.getNewTagNum());
                            ssb.append(SpanUtils.color(newNumberColor, newLikeNumStr));
                        }
                        ssb.append(" ");
                    }
                    break;
            }

            return ssb;
        }

        /**
         * "person" items show the person's avatar in the preview and make it open that person;
         * every other item shows the impression's image and text with the preview not clickable.
         */
        private void bindNotificationContent(final Notification notification) {
            if ("person".equals(notification.getType())) {
                // The avatar fills the preview, so the overlay text is hidden.
                mTextImpression.setVisibility(View.GONE);
                ImageLoadHelper.bindImageView(mImpressionCover, PicResizeUtils.getAvatar(notification.getPerson().getAvatar()), 0);
                mImpressionContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onPersonClick(notification.getPerson());
                        }
                    }
                });

            } else {
                String image = notification.getImpression().getImage();
                String text = notification.getImpression().getText();

                // Holders are reused between person and non-person items, so the click handler
                // from an earlier person binding is removed here.
                mImpressionContainer.setOnClickListener(null);
                mImpressionContainer.setClickable(false);
                mTextImpression.setText(text);
                // Text only: the text fills the preview on blue with up to four centred lines.
                // With an image: up to two lines sit at the bottom over a gradient, hidden when
                // the text is empty.
                if (StringUtils.isEmpty(image)) {
                    mTextImpression.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_3));
                    mTextImpression.setMaxLines(4);
                    mTextImpression.setVisibility(View.VISIBLE);
                    setImpressionTextGravity(Gravity.CENTER);
                } else {
                    mTextImpression.setMaxLines(2);
                    mTextImpression.setBackgroundResource(R.drawable.gradient_transparent_bg);
                    setImpressionTextGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    mTextImpression.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                    ImageLoadHelper.bindImageView(mImpressionCover, PicResizeUtils.getP5Url(image));
                }
            }
        }

        /**
         * Casts to FrameLayout.LayoutParams, so the text view's parent in the layout must be a
         * FrameLayout.
         */
        private void setImpressionTextGravity(int gravity) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextImpression.getLayoutParams();
            lp.gravity = gravity;
            mTextImpression.setLayoutParams(lp);
        }

        protected abstract void bindNotificationDesc(Notification notification);
    }

    /**
     * Fills the description area with tappable avatars of the people who liked the item.
     */
    public static class NotificationLikeViewHolder extends BaseNotificationViewHolder {
        public NotificationLikeViewHolder(View itemView, ItemListener itemListener) {
            super(itemView, itemListener);
        }

        @Override
        protected void bindNotificationDesc(Notification notification) {
            final List<Person> personList = notification.getLikePersons();
            // At most six avatars are shown, e.g. nine likers give six.
            int personListSize = Math.min(personList.size(), 6);

            // Cleared before adding because the holder may still hold rows from a previous item.
            mNotificationDescContainer.removeAllViews();
            for (int i = 0; i < personListSize; ++i) {
                final Person person = personList.get(i);
                View childView = createAvatarImageView(mContext, person.getAvatar());
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onPersonClick(person);
                        }
                    }
                });
                mNotificationDescContainer.addView(childView);
            }
        }

        /**
         * Builds a 28dp square avatar with 3dp rounded corners, showing the default avatar as
         * placeholder.
         */
        private static RoundedImageView createAvatarImageView(Context context, String url) {
            RoundedImageView imageView = new RoundedImageView(context);

            int imageSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_28);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageView.setLayoutParams(layoutParams);
            imageView.setCornerRadiusDimen(R.dimen.dp_3);

            ImageLoadHelper.bindImageView(imageView, PicResizeUtils.getAvatar(url), R.drawable.default_user_avatar);

            return imageView;
        }
    }

    /**
     * Fills the description area with up to two rows of message text and writer avatar; tapping a
     * row opens its writer.
     */
    public static class NotificationCommentViewHolder extends BaseNotificationViewHolder {
        public NotificationCommentViewHolder(View itemView, ItemListener itemListener) {
            super(itemView, itemListener);
        }

        @Override
        protected void bindNotificationDesc(final Notification notification) {
            final List<NotificationDesc> notificationDescList = notification.getNotificationDescs();
            // Caps the rows at two, e.g. five descriptions give two rows.
            int descListSize = Math.min(notificationDescList.size(), 2);

            mNotificationDescContainer.removeAllViews();
            for (int i = 0; i < descListSize; ++i) {
                final NotificationDesc notificationDesc = notificationDescList.get(i);
                View childView = createChildView(mContext, mNotificationDescContainer,
                        notificationDesc.getMessage(), notificationDesc.getKeyword(),
                        notificationDesc.getWriter().getAvatar());
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemListener != null) {
                            mItemListener.onPersonClick(notificationDesc.getWriter());
                        }
                    }
                });
                // After removeAllViews, inserting at index i keeps the rows in list order.
                mNotificationDescContainer.addView(childView, i);
            }
        }

        /**
         * Inflates one row. Text is set only when non-empty, and the keyword, when present, is
         * coloured black_1: text "nice photo" with keyword "photo" gives start 5 and end 10.
         */
        private static View createChildView(Context context, LinearLayout parent, String text, String keyword, String url) {
            View child = LayoutInflater.from(context).inflate(R.layout.layout_notification_detail, parent, false);

            final TextView textView = (TextView) child.findViewById(R.id.text);
            if (!StringUtils.isEmpty(text)) {
                if (StringUtils.isEmpty(keyword)) {
                    textView.setText(text);

                } else {
                    int textColor = ContextCompat.getColor(context, R.color.black_1);
                    // indexOf finds only the first occurrence, so only that one is coloured.
                    int startPosition = text.indexOf(keyword);
                    int endPosition = startPosition + keyword.length();

                    SpannableString spannableString = new SpannableString(text);
                    // keyword may be absent from the text; highlight only when found
                    if (startPosition >= 0) {
                        spannableString.setSpan(new ForegroundColorSpan(textColor), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(spannableString);
                }
            }

            final RoundedImageView roundedImageView = (RoundedImageView) child.findViewById(R.id.avatar);
            ImageLoadHelper.bindImageView(roundedImageView, PicResizeUtils.getAvatar(url), R.drawable.default_user_avatar);
            return child;
        }
    }

    /**
     * Callbacks for taps on a whole notification row and on any person avatar.
     */
    public interface ItemListener {
        void onItemClick(Notification notification, int position);

        void onPersonClick(Person person);
    }
}
