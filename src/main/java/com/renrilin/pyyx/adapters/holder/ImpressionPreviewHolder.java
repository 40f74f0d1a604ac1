/*
 * Renders one impression as a tile in a horizontal preview list and sends taps to an
 * ImpressionPreviewAdapter listener. The constructor injects the views and reads the paddings, the
 * color palette and the special color from resources. setTag and setParentPosition must be called
 * before onBind, which reads the tag for the "more" tile and the parent position for the palette
 * index. onBind picks an image look or a colored-text look from the source type, shows the comment
 * and like counts, points the red point at the impression and sets the click handlers.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionPreviewAdapter;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.views.ImpContextTextView;
import com.renrilin.pyyx.views.RedPointView;

/**
 * description: 印象列表的元素布局
 */
public class ImpressionPreviewHolder extends RecyclerViewHolder<Impression> {

    /**
     * When the tag has more impressions, the tile at adapter position MAX_DISPLAY_COUNT - 1 (7,
     * the eighth tile) becomes the "show more" tile instead of a normal impression.
     */
    private static final int MAX_DISPLAY_COUNT = 8;

    @InjectView(R.id.imp_preview_layout)
    RelativeLayout impPreviewLayout;
    @InjectView(R.id.imp_image)
    ImageView impImage;
    @InjectView(R.id.imp_name)
    ImpContextTextView impName;
    @InjectView(R.id.imp_red_point)
    RedPointView redPointView;
    @InjectView(R.id.comment_count)
    TextView commentCount;
    @InjectView(R.id.like_count)
    TextView likeCount;
    @InjectView(R.id.view_blurring)
    View blurringView;
    @InjectView(R.id.text_overlay)
    TextView overlayText;

    /**
     * Added to the adapter position when choosing a palette color, so rows with different parent
     * positions start at different colors.
     */
    private int mParentPosition;
    private Tag mTag;

    private Context mContext;
    private int mPaddingSmall;
    private int mPaddingLarge;
    private ImpressionPreviewAdapter.ImpressionPreviewListener mListener;

    private int[] mColors;

    /**
     * A text tile whose palette color equals this value gets black text and unselected count views
     * instead of white text and selected ones.
     */
    private int mSpecialColor;

    public ImpressionPreviewHolder(View itemView, ImpressionPreviewAdapter.ImpressionPreviewListener listener) {
        super(itemView);
        mContext = itemView.getContext();
        mListener = listener;
        ButterKnife.inject(this, itemView);

        mPaddingSmall = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mPaddingLarge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_22);
        mColors = mContext.getResources().getIntArray(R.array.imp_home_color_palette);
        mSpecialColor = mContext.getResources().getColor(R.color.imp_home_color10);
    }

    /**
     * Returns this so that setTag and setParentPosition can be chained before binding.
     */
    public ImpressionPreviewHolder setTag(Tag tag) {
        mTag = tag;
        return this;
    }

    public ImpressionPreviewHolder setParentPosition(int parentPosition) {
        mParentPosition = parentPosition;
        return this;
    }

    @Override
    public void onBind(final Impression impression) {
        // This one position decides both the palette color and whether the tile is the "more"
        // tile.
        final int position = getAdapterPosition();

        // A count is shown only when it is non-null and above zero, so null and 0 both hide that
        // count view.
        boolean hasCommentCount = impression.getCommentCount() != null && impression.getCommentCount() > 0;
        boolean hasLikeCount = impression.getLikeCount() != null && impression.getLikeCount() > 0;

        int textColorId = R.color.text_color_white;
        int bgId = R.drawable.drawable_imp_preview_bg;
        boolean isSelected = true;
        // Source types 11 and 13 load the resized source image and put the name at the bottom.
        // Every other type clears the image and paints the tile with a palette color.
        if (impression.getSourceType() != null && (impression.getSourceType() == 11 || impression.getSourceType() == 13)) {
            String url = PicResizeUtils.getP4Url(impression.getSourceUrl());
            impImage.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(impImage, url, 0);
            // A tile with text gets the image-specific name background; empty text keeps the
            // default background.
            if (TextUtils.isEmpty(impression.getText())) {
                bgId = R.drawable.drawable_imp_preview_bg;
            } else {
                bgId = R.drawable.drawable_imp_preview_bg_image;
            }
            // If either count is shown, the bottom padding grows to the large value and the name
            // is cut to one line. Otherwise the padding is small on all sides and two lines are
            // allowed.
            if (hasCommentCount || hasLikeCount) {

                impName.setPadding(mPaddingSmall, mPaddingSmall, mPaddingSmall, mPaddingLarge);
                impName.setMaxLines(1);

            } else {
                impName.setPadding(mPaddingSmall, mPaddingSmall, mPaddingSmall, mPaddingSmall);
                impName.setMaxLines(2);
            }
            impName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        } else {
            impImage.setImageResource(R.color.transparent);
            impName.setMaxLines(4);
            int color = getTextBgColor(position);
            impPreviewLayout.setBackgroundColor(color);
            // The colors are compared by exact int value, so only the palette entry identical to
            // mSpecialColor switches to black text.
            if (color == mSpecialColor) {
                textColorId = R.color.text_color_black;
                isSelected = false;
            }
            impName.setGravity(Gravity.CENTER);
        }
        // The text color and background are set on every bind, so a recycled tile never keeps the
        // previous impression's look.
        impName.setTextColor(ContextCompat.getColor(mContext, textColorId));
        impName.setBackgroundResource(bgId);
        impName.setText(impression.getText());

        commentCount.setSelected(isSelected);
        if (hasCommentCount) {
            commentCount.setVisibility(View.VISIBLE);
            commentCount.setText(String.valueOf(impression.getCommentCount()));
        } else {
            commentCount.setVisibility(View.GONE);
        }

        likeCount.setSelected(isSelected);
        if (hasLikeCount) {
            likeCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text: 150 shows "99+", while 99 shows "99".
            String text = impression.getLikeCount() > 99 ? String.valueOf(99) + "+"
                    : String.valueOf(impression.getLikeCount());
            likeCount.setText(text);
        } else {
            likeCount.setVisibility(View.GONE);
        }

        redPointView.setSourceId(impression.getId());
        redPointView.reload();

        // If the tag has more impressions and this is position 7, the blur and an overlay with the
        // extra count are shown. A tap then calls onShowMoreClick, and the long-click handler is
        // removed, so the tile does not act as an impression.
        if (mTag.getHasMore() && position == MAX_DISPLAY_COUNT - 1) {
            blurringView.setVisibility(View.VISIBLE);
            overlayText.setVisibility(View.VISIBLE);
            overlayText.setText(String.valueOf(mTag.getMoreImpCount()));
            impName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onShowMoreClick(mTag);
                }
            });
            impName.setOnLongClickListener(null);
        } else {
            // A tap reports the impression and then marks the red point as clicked. A long click
            // reports it and returns true, which consumes the event so no tap follows. Both
            // overlays are hidden because this view may have been the "more" tile before.
            final RedPointView rpView = redPointView;
            impName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImpClick(mTag, impression);
                    rpView.actionClick();
                }
            });
            impName.setTag(impression);
            impName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onImpLongClick(impression);
                    return true;
                }
            });
            overlayText.setVisibility(View.GONE);
            blurringView.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps the summed index around the palette. With 10 colors, parent 2 and position 3 give
     * index 5, while parent 4 and position 8 give 12 % 10 = 2.
     */
    private int getTextBgColor(int position) {
        return mColors[(mParentPosition + position) % mColors.length];
    }
}
