/*
 * Fills a list with the impressions of one Tag, parsed from the tag's JSON string, followed by an
 * optional add button and an optional share button. getCount adds one slot for each enabled
 * button, and getItemViewType maps the trailing positions to those buttons. getView then builds
 * button cells fresh and binds every other position to an impression through a recycled
 * ViewHolder. Impression cells draw either an image card or a palette-colored text card with
 * comment and like counters, and the last impression becomes a "more" tile when the tag has more.
 * Clicks go to the two listener interfaces with the current tag, and refresh and forceRefresh swap
 * in a newly parsed list.
 */
package com.renrilin.pyyx.adapters;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.event.ImpAddBtnBlinkChangeEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.views.ImpContextTextView;
import com.renrilin.pyyx.views.RedPointView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImpPreviewAdapter extends BaseListAdapter<Impression> {

    /**
     * getViewTypeCount reports 3, so the list keeps a separate recycle pool for each of these
     * types.
     */
    private static final int VIEW_TYPE_IMP_ITEM = 0;
    private static final int VIEW_TYPE_ADD_IMP = 1;
    private static final int VIEW_TYPE_SHARE = 2;

    /**
     * Each flag that is on adds one trailing slot in getCount. showAddBtn starts on and
     * showShareBtn starts off.
     */
    private boolean showShareBtn;
    private boolean showAddBtn = true;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Tag tag;
    private int[] colors;
    /**
     * Offset added to the item position when picking a palette color; set through
     * setParentPosition.
     */
    private int parentPosition;
    /**
     * Decides whether a newly built add-button view starts its blink animation.
     */
    private boolean blinkAddBtn = true;
    /**
     * Animator of the most recently built add-button view. Each rebuild cancels it before loading
     * a new one, so at most one blink tracked here is running.
     */
    private ObjectAnimator addBtnAnimator;

    /**
     * The one palette color whose text cards get black text instead of white.
     */
    private int specialColor;
    /**
     * Image-card paddings: dp8 on every side, and dp24 (read from the dp_22 dimension) as the
     * bottom padding when counters are shown.
     */
    private int dp8;
    private int dp24;

    private final static int MAX_DISPLAY_COUNT = 8;

    /**
     * Parses the tag's impressions right away into dataList and caches the palette, the special
     * color and the paddings. A null tag gives an empty list.
     */
    public ImpPreviewAdapter(Context context, Tag tag) {
        super(context);
        this.tag = tag;
        this.dataList = loadImpressions(tag);
        colors = context.getResources().getIntArray(R.array.imp_home_color_palette);
        specialColor = context.getResources().getColor(R.color.imp_home_color10);
        dp8 = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        dp24 = context.getResources().getDimensionPixelOffset(R.dimen.dp_22);
    }

    public static ImpPreviewAdapter newInstance(Context context, Tag tag) {
        return new ImpPreviewAdapter(context, tag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The add and share cells are inflated anew on every call rather than reusing convertView,
        // so their click handlers and animator are always set up fresh. Impression positions go
        // through bindViewForImpItem, which recycles views.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_ADD_IMP:
                convertView = getInflater().inflate(R.layout.item_horizontal_person_imp_add_new_imp, parent, false);
                final TextView overlay = (TextView) convertView.findViewById(R.id.overlay_text);
                // Cancel the previous add view's blink before its reference is replaced; otherwise
                // it would keep running untracked.
                if (addBtnAnimator != null) {
                    addBtnAnimator.cancel();
                }
                final ObjectAnimator blinkAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(),
                        R.animator.fade_in_out_repeatly);
                addBtnAnimator = blinkAnimator;
                // The animator is always loaded and stored but only started when blinking is
                // enabled. If it never starts, a click skips the blink bookkeeping below.
                if (blinkAddBtn) {
                    blinkAnimator.setTarget(overlay);
                    blinkAnimator.start();
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a click during blinking stops it. The overlay alpha is reset to
                        // opaque because cancel can leave it mid-fade, the click is recorded in
                        // GlobalSetting, and an ImpAddBtnBlinkChangeEvent is posted. onAddImpClick
                        // fires on every click either way.
                        if (blinkAnimator.isStarted()) {
                            blinkAnimator.cancel();
                            overlay.setAlpha(1f);
                            GlobalSetting.setImpHomeBtnClicked(v.getContext());
                            EventBus.getDefault().post(new ImpAddBtnBlinkChangeEvent());
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onAddImpClick(tag);
                        }
                    }
                });
                break;
            case VIEW_TYPE_SHARE:
                convertView = getInflater().inflate(R.layout.item_horizontal_person_imp_share, parent, false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onShareClick(tag);
                        }
                    }
                });
                break;
            default:
                convertView = bindViewForImpItem(position, convertView, parent);
                break;
        }
        return convertView;
    }

    @NonNull
    private View bindViewForImpItem(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_imp_preview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Impression data = dataList.get(position);
        // A null count counts as absent, as does zero. For example, commentCount 0 with likeCount
        // null hides both counters.
        boolean hasCommentCount = data.getCommentCount() != null && data.getCommentCount() > 0;
        boolean hasLikeCount = data.getLikeCount() != null && data.getLikeCount() > 0;

        int drawableRes;
        boolean isDarkText;
        int color = R.color.text_color_white;
        // sourceType 1 marks an image card: the resized picture URL is loaded, and the name sits
        // at the bottom in the default white.
        if (data.getSourceType() != null && data.getSourceType() == 1) {
            isDarkText = true;
            String url = PicResizeUtils.getP4Url(data.getSourceUrl());
            holder.impImage.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(holder.impImage, url, 0);
            if (TextUtils.isEmpty(data.getText())) {
                drawableRes = R.drawable.drawable_imp_preview_bg;
            } else {
                drawableRes = R.drawable.drawable_imp_preview_bg_image;
            }
            // hack padding
            if (hasCommentCount || hasLikeCount) {
                // With any counter showing, the name keeps one line and a dp24 bottom padding
                // clear of the counters. Without one, it may wrap to two lines with dp8 all round.
                holder.impName.setPadding(dp8, dp8, dp8, dp24);
                holder.impName.setMaxLines(1);
            } else {
                holder.impName.setPadding(dp8, dp8, dp8, dp8);
                holder.impName.setMaxLines(2);
            }
            holder.impName.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            isDarkText = false;
            // Text card: the image is cleared to transparent and the name gets back the padding
            // captured in the ViewHolder, undoing image-card padding left on a recycled view.
            holder.impImage.setImageResource(R.color.transparent);
            drawableRes = R.drawable.drawable_imp_preview_bg;
            holder.impName.setPadding(holder.namePaddingLeft, holder.namePaddingTop,
                    holder.namePaddingRight, holder.namePaddingBottom);
            holder.impName.setMaxLines(4);
            int textBgColor = getTextBgColor(position);
            holder.impPreviewLayout.setBackgroundColor(textBgColor);
            // The special color gives black text and leaves isDarkText false. Every other palette
            // color keeps white text with isDarkText true, as image cards do.
            if (textBgColor == specialColor) {
                color = R.color.text_color_black;
            } else {
                isDarkText = true;
            }
            holder.impName.setGravity(Gravity.CENTER);
        }
        holder.impName.setTextColor(ContextCompat.getColor(parent.getContext(), color));
        holder.impName.setBackgroundResource(drawableRes);
        holder.impName.setText(data.getText());

        // The counters take isDarkText as their selected state, so their look follows the card
        // chosen above.
        holder.commentCount.setSelected(isDarkText);
        boolean shouldShowCommentCount = hasCommentCount;
        if (shouldShowCommentCount) {
            holder.commentCount.setVisibility(View.VISIBLE);
            holder.commentCount.setText(String.valueOf(data.getCommentCount()));
        } else {
            holder.commentCount.setVisibility(View.GONE);
        }

        holder.likeCount.setSelected(isDarkText);
        boolean shouldShowLikeCount = hasLikeCount;
        if (shouldShowLikeCount) {
            holder.likeCount.setVisibility(View.VISIBLE);
            // Likes above 99 are capped: 150 shows "99+", while 99 shows "99".
            String likeCountText = data.getLikeCount() > 99L ? "99+" : String.valueOf(data.getLikeCount());
            holder.likeCount.setText(likeCountText);
        } else {
            holder.likeCount.setVisibility(View.GONE);
        }

        // The red point is pointed at this impression's id and reloaded on each bind. It is kept
        // final so the click handler below can reach it.
        final RedPointView rpView = holder.redPointView;
        rpView.setSourceId(data.getId());
        rpView.reload();

        // dataList.size() - 1 is the last impression, not the add or share cell after it. With
        // more available, that cell shows getMoreImpCount over the blur, a click opens
        // onShowMoreClick, and long click is cleared.
        if (tag.getHasMore() && position == dataList.size() - 1) {
            holder.blurringView.setVisibility(View.VISIBLE);
            holder.overlayText.setVisibility(View.VISIBLE);
            holder.overlayText.setText(String.valueOf(tag.getMoreImpCount()));
            holder.impName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onShowMoreClick(tag);
                    }
                }
            });
            holder.impName.setOnLongClickListener(null);
        } else {
            holder.impName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The red point reacts only when the listener returns true for the item click.
                    if (onItemClickListener != null && onItemClickListener.onImpItemClick(tag, data, position)) {
                        rpView.actionClick();
                    }
                }
            });
            holder.impName.setTag(data);
            holder.impName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        return onItemLongClickListener.onImpLongClick(tag, data, position, v);
                    }
                    return false;
                }
            });
            // Hide the "more" overlay in case this recycled view last served as that tile.
            holder.overlayText.setVisibility(View.GONE);
            holder.blurringView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (showShareBtn) {
            if (position == getCount() - 1) {
                return VIEW_TYPE_SHARE;
            } else if (position == getCount() - 2 && showAddBtn) {
                return VIEW_TYPE_ADD_IMP;
            } else {
                return VIEW_TYPE_IMP_ITEM;
            }
        } else {
            if (position == getCount() - 1 && showAddBtn) {
                return VIEW_TYPE_ADD_IMP;
            } else {
                return VIEW_TYPE_IMP_ITEM;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public void setShowShareBtn(boolean show) {
        showShareBtn = show;
    }

    public void setShowAddBtn(boolean show) {
        showAddBtn = show;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    private int getTextBgColor(int position) {
        // Example: with a 10-color palette, parentPosition 3 and position 8 give index 11 % 10 =
        // 1.
        return colors[(parentPosition + position) % colors.length];
    }

    @Override
    public int getCount() {
        // Counts the impressions plus one slot for each enabled button.
        int result = super.getCount();
        if (showAddBtn) {
            result++;
        }
        if (showShareBtn) {
            result++;
        }
        return result;
    }

    private List<Impression> loadImpressions(Tag tag) {
        List<Impression> impressionList;
        if (tag == null) {
            impressionList = new ArrayList<Impression>();
        } else {
            // The tag's impressions are held as a JSON array string and parsed with fastjson into
            // Impression objects.
            String json = tag.getImpressions();
            impressionList = JSON.parseArray(json, Impression.class);
        }
        return impressionList;
    }

    public void setOnItemClickListener(OnItemClickListener onTagClickListener) {
        this.onItemClickListener = onTagClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Expects both the current and the new tag to be non-null with ids. A different id always
     * reloads. The same id reloads only when the parsed list size changes, so same-size edits keep
     * the old list; forceRefresh always replaces it.
     */
    public void refresh(Tag tag) {
        Tag oldTag = this.tag;
        this.tag = tag;
        boolean reload = !tag.getId().equals(oldTag.getId());
        if (reload) {
            setDataList(loadImpressions(tag));
        } else {
            List<Impression> temp = loadImpressions(tag);
            if (temp.size() != dataList.size()) {
                setDataList(temp);
            }
        }
    }

    public void setBlinkAddBtn(boolean blinkAddBtn) {
        // Only a real change triggers notifyDataSetChanged, which rebuilds the add view and
        // applies the new flag.
        if (this.blinkAddBtn != blinkAddBtn) {
            this.blinkAddBtn = blinkAddBtn;
            notifyDataSetChanged();
        }
    }

    public void forceRefresh(Tag tag) {
        // Replaces the list unconditionally, unlike refresh.
        List<Impression> temp = loadImpressions(tag);
        setDataList(temp);
    }

    /**
     * Holds an impression cell's views, injected by ButterKnife, plus the name's padding as
     * inflated from the layout.
     */
    public static class ViewHolder {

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

        @InjectView(R.id.blurring_view)
        View blurringView;

        @InjectView(R.id.overlay_text)
        TextView overlayText;

        /**
         * Captured once at construction, before any bind changes the padding, so text cards can
         * restore the layout's own values.
         */
        int namePaddingLeft;
        int namePaddingTop;
        int namePaddingRight;
        int namePaddingBottom;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            namePaddingLeft = impName.getPaddingLeft();
            namePaddingTop = impName.getPaddingTop();
            namePaddingRight = impName.getPaddingRight();
            namePaddingBottom = impName.getPaddingBottom();
        }
    }

    public interface OnItemClickListener {
        /**
         * Returning true lets the cell run the red point's click action.
         */
        boolean onImpItemClick(Tag tag, Impression impression, int position);

        void onAddImpClick(Tag tag);

        void onShareClick(Tag tag);

        void onShowMoreClick(Tag tag);
    }

    public interface OnItemLongClickListener {
        /**
         * The return value is passed back from onLongClick, so true consumes the long press. With
         * no listener, the press is not consumed.
         */
        boolean onImpLongClick(Tag tag, Impression impression, int position, View view);
    }
}
