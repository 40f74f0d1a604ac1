/*
 * Holds the picture URLs shown by the preview grid and creates one RoundedImageView per URL.
 * setImages replaces the list, can swap each URL for a resized variant chosen by the tile that
 * picture will fill, and then refreshes all items. Tapping a tile maps every stored URL back
 * through getSourceUrl and opens the multi-image preview at the tapped position.
 */
package com.renrilin.common.widgets.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.common.helper.ImageLoadHelper;
import com.renrilin.common.router.ImpressionRouter;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.common.R;
import com.renrilin.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewAdapter extends RecyclerView.Adapter {

    private List<String> mImages = new ArrayList<>();

    PicturePreviewAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is built in code with CENTER_CROP, so the picture fills whatever exact size the
        // layout manager measures.
        ImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setId(R.id.image_icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(mImages.get(position));
        }
    }

    void setImages(List<String> images, boolean isThumbnail) {
        // The list is cleared and the adapter notified even when images is null or empty, so old
        // pictures disappear.
        mImages.clear();
        if (CollectionUtils.isNotEmpty(images)) {
            if (isThumbnail) {
                int size = images.size();
                for (int i = 0; i < images.size(); i++) {
                    String singleMedium = images.get(i);
                    // This follows the tall-first-tile rule of PictureLayoutManagerNew. It is
                    // false for one or two pictures and for the first picture of an odd count
                    // below nine, and those get the P6 URL. With five pictures, index 0 gets P6
                    // and indices 1 to 4 get P4. With four pictures, all four get P5.
                    boolean isSmallTile = (size > 2 && (size >= 9 || size % 2 != 1 || i != 0));
                    if (!isSmallTile) {
                        singleMedium = PicResizeUtils.getP6Url(singleMedium);
                    } else {
                        if (size == 4)
                            singleMedium = PicResizeUtils.getP5Url(singleMedium);
                        else
                            singleMedium = PicResizeUtils.getP4Url(singleMedium);
                    }
                    mImages.add(singleMedium);
                }
            } else {
                mImages.addAll(images);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;
            // The position is read when the click happens, so it reflects any changes after the
            // holder was created.
            mImageView.setOnClickListener(v ->
                    ImpressionRouter.goMultiImagePreview(getOriginImages(), getAdapterPosition(), true));
            // A solid colour drawable shows until bind loads the picture.
            mImageView.setImageDrawable(mImageView.getResources().getDrawable(R.color.h7));
        }

        void bind(String url) {
            ImageLoadHelper.bindImageView(mImageView, url);
        }
    }

    /**
     * A new list is built on every call, so the preview gets source URLs even when the adapter
     * holds resized ones.
     */
    private ArrayList<String> getOriginImages() {
        ArrayList<String> originImages = new ArrayList<>();
        for (String url : mImages) {
            originImages.add(PicResizeUtils.getSourceUrl(url));
        }
        return originImages;
    }
}
