/*
 * Shows a list of friend requests in a RecyclerView and hands every other view type to
 * EmptyViewAdapter. Rows of type TYPE_FRIEND_REQUEST are inflated into FriendRequestViewHolder,
 * whose views ButterKnife injects in its constructor. Each bind fills the title and source lines
 * with green highlighted words, sets the body text and an avatar, and routes row clicks to the
 * listener held by the adapter. The two static helpers build the highlighted text and a round
 * one-letter avatar for people with no avatar URL.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.data.model.FriendRequest;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.DimenUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.List;

public class FriendRequestAdapter extends EmptyViewAdapter {

    /**
     * Read at every bind and handed to the holder, so a listener set later reaches each row the
     * next time it is bound.
     */
    private FriendRequestItemListener mFriendRequestItemListener;

    public static final int TYPE_FRIEND_REQUEST = 110;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FRIEND_REQUEST) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_friend_apply, viewGroup, false);
            holder = new FriendRequestViewHolder(view);
        } else {
            holder = super.onCreateViewTypeHolder(viewGroup, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches by holder class, not position: only friend-request holders read their item as
        // a FriendRequest, and all other holders go to the parent.
        if (viewHolder instanceof FriendRequestViewHolder) {
            FriendRequest data = (FriendRequest) getItem(i);
            ((FriendRequestViewHolder) viewHolder)
                    .onBind(data, mFriendRequestItemListener);
        } else {
            super.onBindViewHolder(viewHolder, i);
        }
    }

    public void setFriendRequestItemListener(FriendRequestItemListener friendRequestItemListener) {
        mFriendRequestItemListener = friendRequestItemListener;
    }

    public interface FriendRequestItemListener {
        void onItemClickListener(FriendRequest data);
    }


    public static class FriendRequestViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image_avatar)
        RoundedImageView mImageAvatar;
        @InjectView(R.id.text_title)
        TextView mTextTitle;
        @InjectView(R.id.text_content)
        TextView mTextContent;
        @InjectView(R.id.text_from)
        TextView mTextFrom;

        Context mContext;

        public FriendRequestViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            mContext = view.getContext();
        }

        public void onBind(final FriendRequest data, final FriendRequestItemListener friendRequestItemListener) {

            // Set again on every bind so a recycled row reports the request it now shows; the
            // listener is checked for null at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (friendRequestItemListener != null) {
                        friendRequestItemListener.onItemClickListener(data);
                    }
                }
            });

            SpannableString title = createSpannableString(mContext, data.getTitle(), data.getTitleHighlight());
            mTextTitle.setText(title);
            // Clears any movement method left on the view, so the spans stay plain coloured text.
            mTextTitle.setMovementMethod(null);
            mTextContent.setText(data.getText());

            SpannableString from = createSpannableString(mContext, data.getFrom(), data.getFromHighlight());
            mTextFrom.setText(from);
            mTextFrom.setMovementMethod(null);

            String avatar = null;
            TextDrawable funnyShadowAvatarView = null;

            // type 2 shows the receiver, every other type the sender
            if (2 == data.getType()) {
                avatar = data.getReceiver().getAvatar();
                funnyShadowAvatarView = generateTextDrawable(mContext, data.getReceiver().getName());
            } else {
                avatar = data.getSender().getAvatar();
                funnyShadowAvatarView = generateTextDrawable(mContext, data.getSender().getName());
            }

            // A null or empty URL falls back to the letter drawable of the person chosen above.
            if (TextUtils.isEmpty(avatar)) {
                mImageAvatar.setImageDrawable(funnyShadowAvatarView);
            } else {
                ImageLoadHelper.bindImageView(mImageAvatar, PicResizeUtils.getAvatar(avatar), 0);
            }
        }


    }

    /**
     * Colours the first occurrence of each trimmed highlight string green. Null text becomes
     * empty, and null entries and strings that are not found are skipped. A blank entry trims to
     * empty and gives a zero-length span at 0. Example: text "Tom sent a request" with highlight
     * [" Tom "] trims to "Tom", which is found at 0, so characters 0 to 3 turn green.
     */
    private static SpannableString createSpannableString(final Context context, String text, List<String> fromHighlight) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableString sp = new SpannableString(text);
        if (fromHighlight == null || fromHighlight.size() == 0) {
            return sp;
        }
        for (String str : fromHighlight) {
            if (str == null) {
                continue;
            }
            String trimmed = str.trim();
            int start = text.indexOf(trimmed);
            if (start == -1) {//没有找到
                continue;
            }
            int end = start + trimmed.length();
            // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start take the colour, but not
            // text added at its end.
            sp.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_green)),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Builds a round drawable showing the first character of the trimmed name on a colour picked
     * from the name, so a given name always gets the same colour. A null or blank name uses a
     * fixed one-character fallback, which keeps substring(0, 1) from failing. For example, "  Amy"
     * becomes "Amy" and shows "A".
     */
    private static TextDrawable generateTextDrawable(Context context, String name) {
        //生成text drawable
        if (name != null) {
            name = name.trim();
        }
        if (TextUtils.isEmpty(name)) {
            name = "无";
        }
        int color = ColorGenerator.MATERIAL.getColor(name);//根据名称取颜色
        String first = name.substring(0, 1);
        int mRadius = (int) DimenUtils.dipToPix(context, 40);
        return TextDrawable.builder()
                .beginConfig()
                .width(mRadius).height(mRadius)
                .endConfig()
                .round()
                .build(first, color);
    }
}
