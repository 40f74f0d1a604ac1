/*
 * Shows a list of attachment images, each loaded from a resized P3 URL through Universal Image
 * Loader. A tap reports the tapped index together with the resized P6 URLs of all attachments, to
 * whichever of the two listeners are set. setAttachList swaps the list without telling the
 * RecyclerView, while refresh swaps it and notifies. Both turn null into an empty list, so
 * getItemCount and getItem never see null.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.common.model.Attachment;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendImageAdapter extends RecyclerView.Adapter<TrendImageAdapter.ImageHolder> {

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    private List<Attachment> attachList = new ArrayList<>();
    private DisplayImageOptions imageOptions;

    private ImpressionActionListener listener;
    private OnImageClickListener onImageClickListener;

    public TrendImageAdapter() {
        // Display options are built once and reused for every image.
        imageOptions = DisplayImageOptionsFactory.createImageOptions();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        final Attachment attach = getItem(position);
        ImageLoader.getInstance().displayImage(PicResizeUtils.getP3Url(attach.getUrl()), holder.imageIv, imageOptions);
        holder.parentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null){
                    // Both listeners are called when both are set, and each gets an array built
                    // from the current list at tap time.
                    onImageClickListener.onImageClick(position, fetchAttachUrls());
                }
                if (listener != null) {
                    listener.startPreviewActivity(position, fetchAttachUrls());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachList.size();
    }

    public Attachment getItem(int position) {
        return attachList.get(position);
    }

    public void setAttachList(List<Attachment> attachList) {
        // Does not notify; the caller must call notifyDataSetChanged or use refresh.
        if (null == attachList) {
            this.attachList = new ArrayList<>();
        } else {
            this.attachList = attachList;
        }
    }

    public void refresh(List<Attachment> attachList) {
        if (null == attachList) {
            this.attachList = new ArrayList<>();
        } else {
            this.attachList = attachList;
        }
        notifyDataSetChanged();
    }

    /**
     * The array follows attachList order, so a tapped position indexes its own URL.
     */
    private String[] fetchAttachUrls() {
        int size = attachList.size();
        String[] urls = new String[size];

        for (int i = 0; i < size; ++i) {
            String url = attachList.get(i).getUrl();
            urls[i] = PicResizeUtils.getP6Url(url);
        }

        return urls;
    }

    public void setListener(ImpressionActionListener listener) {
        this.listener = listener;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        RelativeLayout parentRl;
        ImageView imageIv;

        public ImageHolder(View itemView) {
            super(itemView);
            parentRl = (RelativeLayout) itemView.findViewById(R.id.layout_parent);
            imageIv = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, String[] imageUrls);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
