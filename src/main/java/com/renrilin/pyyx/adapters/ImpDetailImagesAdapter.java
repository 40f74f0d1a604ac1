/*
 * Shows an impression's attachments as a strip of thumbnails, with one position marked as
 * selected. mSelectPos is shared by the adapter and every holder. A tap on a thumbnail or a call
 * to selectItem stores the new position and rebinds all rows, and each bind shows the mask overlay
 * only on the row whose adapter position equals it. Taps also report the attachment and its
 * position to the registered listener.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Attachment;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.List;

public class ImpDetailImagesAdapter extends RecyclerAdapter {
    private OnItemClickLisenter onItemClickLisenter;
    private int mSelectPos = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_imp_detail_images, viewGroup, false);
        return new ImageHolder(view);
    }

    /**
     * Null or empty lists are ignored and leave the current items in place.
     */
    public void setAttachList(List<Attachment> attachList) {
        if (CollectionUtils.isNotEmpty(attachList)) {
            addDataList(attachList, 0);
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the selection without notifying the listener.
     */
    public void selectItem(int pos) {
        mSelectPos = pos;
        notifyDataSetChanged();
    }

    private class ImageHolder extends RecyclerViewHolder<Attachment> {

        /**
         * Field initializers run after the superclass constructor returns, so these lookups finish
         * before the click listener below is attached.
         */
        private ImageView mImageView = (ImageView) findViewById(R.id.iv_image);
        private ImageView mImageMask = (ImageView) findViewById(R.id.iv_mask);
        private View mLayoutParent = findViewById(R.id.layout_parent);
        /**
         * Holds the attachment last bound to this row, so a tap reports what the row shows now.
         */
        private Attachment mAttach;

        public ImageHolder(View itemView) {
            super(itemView);
            mLayoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPos = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onItemClickLisenter != null) {
                        onItemClickLisenter.onImageItemClick(mAttach, mSelectPos);
                    }
                }
            });
        }

        @Override
        public void onBind(Attachment data) {
            mAttach = data;
            ImageLoadHelper.bindImageView(mImageView, PicResizeUtils.getP3Url(data.getUrl()), 0);
            if (getAdapterPosition() == mSelectPos) {
                mImageMask.setVisibility(View.VISIBLE);
            } else {
                mImageMask.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    public interface OnItemClickLisenter {
        void onImageItemClick(Attachment attach, int position);
    }

}
