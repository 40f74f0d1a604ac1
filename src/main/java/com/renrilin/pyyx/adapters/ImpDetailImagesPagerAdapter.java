/*
 * Pages through an impression's attachments as previews in a ViewPager. instantiateItem inflates
 * each page, adds it to the container and returns it as its own key. isViewFromObject therefore
 * compares by identity, and destroyItem removes that same view. Taps and long presses on a page go
 * to the ImageCallback; while it is null they do nothing.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivan.data.model.Attachment;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.ImpressionDetailHeaderHolder;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.widgets.ProgressImageView;

import java.util.ArrayList;
import java.util.List;

public class ImpDetailImagesPagerAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setAttachments receives a non-empty list; that list is
     * then held directly rather than copied.
     */
    private List<Attachment> mAttachments = new ArrayList<Attachment>();
    private ImageCallback mImageCallback;

    public void setImageCallback(ImageCallback imageCallback) {
        mImageCallback = imageCallback;
    }

    @Override
    public int getCount() {
        return mAttachments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        final Attachment image = mAttachments.get(position);
        final Context mContext = container.getContext();
        View parent = LayoutInflater.from(mContext).inflate(R.layout.layout_preview_image, container, false);
        final ProgressImageView imageView = (ProgressImageView) parent.findViewById(R.id.image_preview);
        // A long press opens a dialog with one entry. Picking it asks the callback to save the
        // image currently shown in the page's inner ImageView.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] texts = new String[]{mContext.getString(R.string.store_image)};
                AlertDialogHelper.showTextItemDialog(mContext, texts, new AlertDialogHelper.SingleChoiceItemCallback() {
                    @Override
                    public void onClickItem(int pos, String text) {
                        if (mImageCallback != null) {
                            mImageCallback.storeImage(imageView.getImageView());
                        }
                    }
                });
                return true;
            }
        });
        // A tap asks for the large view of this page's position, which was captured when the page
        // was built.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mImageCallback != null) {
                    mImageCallback.showBigImage(position);
                }
            }
        });
        // Sizes the view from the attachment before it is attached and before loading starts; the
        // image then loads from the URL built by PicResizeUtils.getP6Url.
        ImpressionDetailHeaderHolder.resizeImage(imageView, image);
        container.addView(parent);
        imageView.displayImage(PicResizeUtils.getP6Url(image.getUrl()));
        return parent;
    }


    /**
     * Null or empty input is ignored, so the pager keeps showing the previous attachments.
     */
    public void setAttachments(List<Attachment> attachments) {
        if (CollectionUtils.isNotEmpty(attachments)) {
            mAttachments = attachments;
            notifyDataSetChanged();
        }
    }

    public interface ImageCallback {
        void storeImage(ImageView imageView);
        void showBigImage(int position);
    }
}
