/*
 * Builds a popup that shows one Impression's tag, text and attached images, and lets callers show
 * or dismiss it. The constructor inflates the layout once, wraps it in a PopupWindow, looks up the
 * child views and fills them from the Impression, so all content is fixed at construction.
 * Attachment URLs flow into a horizontal RecyclerView through an inner adapter whose holders load
 * each URL into an ImageView.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Impression;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.CollectionUtils;

import java.util.List;

public class LiveTopicImpressionDetailHelper {

    /**
     * Height in dp, converted to pixels when the popup is built; the width always matches the
     * parent.
     */
    private static final int POPUP_WINDOW_HEIGHT = 280;
    private TextView mTextViewImpressionContent;
    private Impression mImpression;
    private LiveTopicImpressionDetailImageAdapter mImageAdapter;
    private TextView mTextViewTag;
    private PopupWindow mPopupWindow;
    private Context mContext;

    public LiveTopicImpressionDetailHelper(Context context, Impression impression) {
        mContext = context;
        mImpression = impression;

        View topicImpressionDetail = LayoutInflater.from(mContext).inflate(R.layout.layout_live_topic_impression_detail, null);
        initPopupWindow(topicImpressionDetail);

        // initView must run before the fill steps below, because they write into the views and the
        // adapter it assigns.
        initView(topicImpressionDetail);

        setImpressionTag();

        setImpressionContent();

        loadImageData();
    }

    private void initPopupWindow(View view) {
        // The final true makes the popup focusable, so it receives key events such as back while
        // shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayHelper.dp2px(POPUP_WINDOW_HEIGHT), true);
        mPopupWindow.setOutsideTouchable(true);
        // Color 0 gives a transparent background; on older platform releases a PopupWindow only
        // reacts to outside touches once a background drawable is set.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The platform input-method animation makes the popup enter from the bottom, matching the
        // Gravity.BOTTOM placement in showPopupWindow.
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    private void initView(View view) {
        mTextViewTag = (TextView) view.findViewById(R.id.text_view_tag);
        mTextViewImpressionContent = (TextView) view.findViewById(R.id.text_view_impression);
        RecyclerView recyclerViewImpressionPhoto = (RecyclerView) view.findViewById(R.id.recycler_view_impression_photo);

        mImageAdapter = new LiveTopicImpressionDetailImageAdapter();
        recyclerViewImpressionPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewImpressionPhoto.setAdapter(mImageAdapter);
    }

    private void setImpressionTag() {
        // The tag icon is an icon-font glyph whose size, green color and 18dp bounds come from
        // resources; it sits left of the tag text with 8dp padding.
        Drawable drawable = IconFontDrawableFactory.createIconFontDrawable(mContext,
                R.string.icon_tag_solid,
                R.dimen.textsize_18,
                R.color.green_1,
                R.dimen.dp_18);
        mTextViewTag.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTextViewTag.setCompoundDrawablePadding(DisplayHelper.dp2px(8));

        mTextViewTag.setText(mImpression.getTagName());
    }

    private void setImpressionContent() {
        mTextViewImpressionContent.setText(mImpression.getText());
    }

    private void loadImageData() {
        // When the attachment list is empty the adapter is left untouched, so the image row has no
        // items.
        if (!CollectionUtils.isEmpty(mImpression.getAttachmentUrls())) {
            mImageAdapter.addImageList(mImpression.getAttachmentUrls());
            mImageAdapter.notifyDataSetChanged();
        }
    }

    private class LiveTopicImpressionDetailImageAdapter extends RecyclerAdapter {

        private static final int TYPE_IMAGE = 1;

        /**
         * Only TYPE_IMAGE gets a holder, and it is the only type addImageList assigns; any other
         * view type returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case TYPE_IMAGE:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_topic_impression_detail_image, parent, false);
                    viewHolder = new LiveTopicImpressionDetailImageHolder(view);
                    break;
            }

            return viewHolder;
        }

        void addImageList(List<String> imageList) {
            addDataList(imageList, TYPE_IMAGE);
        }

        private class LiveTopicImpressionDetailImageHolder extends RecyclerViewHolder<String> {

            private ImageView mImageView;

            LiveTopicImpressionDetailImageHolder(View itemView) {
                super(itemView);

                mImageView = (ImageView) itemView.findViewById(R.id.image_live_topic_impression_detail);
            }

            @Override
            public void onBind(String data) {
                // Each bind hands the URL to ImageLoadHelper to load into this item's ImageView.
                ImageLoadHelper.bindImageView(mImageView, data);
            }

        }
    }

    public void showPopupWindow(View parent) {
        // Placed at the bottom of the window that holds parent, with no offset.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupWindow() {
        mPopupWindow.dismiss();
    }

}
