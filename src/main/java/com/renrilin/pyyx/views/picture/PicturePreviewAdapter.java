/*
 * Feeds image URLs into a RecyclerView. It creates one center-cropped ImageView per item and
 * downloads each bitmap into its holder. setImages can rewrite each URL to a size variant picked
 * by the same count rule the layout manager uses for columns. When there is exactly one image, the
 * holder sets explicit layout params: these come from the recommended size if one was given,
 * otherwise from the loaded bitmap's size, capped by the maximum height. PictureLayoutManager then
 * reads those params. Tapping an image opens a full-screen preview of all images, mapped back to
 * their source URLs, starting at the tapped position.
 */
package com.renrilin.pyyx.views.picture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class PicturePreviewAdapter extends RecyclerView.Adapter {
    /**
     * Recommended size of the single image; zero in either field means no size is known and the
     * bitmap's real size is used instead.
     */
    private int mInitHeight, mInitWidth;
    /**
     * Height cap applied by resizeSize; zero or negative means no cap.
     */
    private int mItemMaxHeight;
    private List<String> mImages = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setId(R.id.image_icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // WRAP_CONTENT is negative, so for a single image the layout manager goes to full width
        // with ratio -2/-2 = 1, giving a square until resizeSize sets real values.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(mImages.get(position));
        }
    }

    // 会改变默认预览尺寸(Recommended height)
    void setInitHeight(int initHeight) {
        this.mInitHeight = initHeight;
    }

    void setInitWidth(int initWidth) {
        this.mInitWidth = initWidth;
    }

    /**
     * With fix set, every URL gets the same variant chosen by the total count: 1 gives P5, 2 or 4
     * give P4, and any other count gives P3. A null or empty list leaves the adapter empty.
     */
    void setImages(List<String> images, boolean fix) {
        mImages.clear();
        if (CollectionUtils.isNotEmpty(images)) {
            if (fix) {
                int size = images.size();
                for (String image: images) {
                    if (size == 1) {
                        mImages.add(PicResizeUtils.getP5Url(image));
                    } else if (size == 4 || size == 2) {
                        mImages.add(PicResizeUtils.getP4Url(image));
                    } else {
                        mImages.add(PicResizeUtils.getP3Url(image));
                    }
                }
            } else {
                mImages.addAll(images);
            }
        }
        notifyDataSetChanged();
    }

    void setItemMaxHeight(int itemMaxHeight) {
        this.mItemMaxHeight = itemMaxHeight;
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    /**
     * Builds a new list each call so the preview receives source URLs rather than the resized
     * variants.
     */
    private List<String> getOriginImages() {
        List<String> originImages = new ArrayList<>();
        for (String image: mImages) {
            originImages.add(PicResizeUtils.getSourceUrl(image));
        }
        return originImages;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private String mBoundImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;
            // getAdapterPosition is read at click time, so the position stays correct after the
            // holder is rebound.
            mImageView.setOnClickListener(v -> {
                Intent intent = MultiImagePreviewActivity
                        .createPreviewIntent(v.getContext(), getOriginImages(), getAdapterPosition(), true);
                v.getContext().startActivity(intent);
            });
            // Colour placeholder shown until a bitmap arrives; a rebind does not reset it, so the
            // previous image stays until the new one loads.
            mImageView.setImageDrawable(mImageView.getResources().getDrawable(R.color.h7));
        }

        void bind(String image) {
            mBoundImage = image;
            ImageLoadHelper.downLoadBitmap(mImageView.getContext(), image, new ImageLoadHelper.LoadedCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Reference comparison with the latest bound string drops bitmaps that belong
                    // to an earlier bind of this recycled holder.
                    if (mBoundImage != image) {
                        return;
                    }
                    mImageView.setImageDrawable(new BitmapDrawable(mImageView.getResources(), bitmap));
                    //  如果未指定大小，使用图片真实宽高
                    if (getItemCount() == 1 && (mInitHeight == 0 || mInitWidth == 0)) {
                        resizeSize(bitmap.getHeight(), bitmap.getWidth(), mImageView);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e) {

                }
            });
            // 单张图片默认尺寸优先使用推荐高宽
            if (getItemCount() == 1 && mInitHeight > 0  && mInitWidth > 0) {
                resizeSize(mInitHeight, mInitWidth, mImageView);
            }
        }

        /**
         * Example: height 2000, width 1000, max 600 gives limitedHeight 600 and ratio 2, so width
         * 300. Height 4000, width 1000 gives ratio 4 > 3, so width stays 1000 while height is
         * capped to 600.
         */
        private void resizeSize(int height, int width, ImageView imageView) {
            int limitedHeight = height;
            if (mItemMaxHeight > 0) {
                limitedHeight = Math.min(mItemMaxHeight, height);
            }
            float radio = (float) height / width;
            int realWidth;
            // 高宽比超过3的长图保持原宽度
            if (radio > 3) {
                realWidth = width;
            } else {
                realWidth = (int) (limitedHeight / radio);
            }
            // 通过重新设置像素高宽比保持比例
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) imageView.getLayoutParams();
            lp.width = realWidth;
            lp.height = limitedHeight;
            // Setting params requests a new layout; the layout manager uses lp.width only when it
            // is positive and narrower than the container.
            imageView.setLayoutParams(lp);
        }
    }
}
