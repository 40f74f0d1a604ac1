/*
 * A non-scrolling RecyclerView that shows a post's images, wiring PicturePreviewAdapter to
 * PictureLayoutManager. Each preview call hands the URLs and the height cap to the adapter and
 * then installs a new layout manager with a 4dp divider. The attachment variant also passes the
 * first attachment's width and height as the recommended size for a single image.
 */
package com.renrilin.pyyx.views.picture;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renrilin.pyyx.api.model.Attachment;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片展示
 * @see PicturePreviewAdapter
 * @see PictureLayoutManager
 */
public class PicturePreviewer extends RecyclerView {
    public PicturePreviewer(Context context) {
        this(context, null);
    }

    public PicturePreviewer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout editor gets no adapter, so the preview methods would fail there on the null
        // adapter cast.
        if (isInEditMode()) {
            return;
        }
        setAdapter(new PicturePreviewAdapter());
        // Turned off so the enclosing scrolling parent handles scrolling.
        setNestedScrollingEnabled(false);
    }

    /**
     * The recommended size set by an earlier attachment call stays in the adapter, because this
     * method does not reset it.
     */
    public void previewImages(List<String> images, boolean fix, int maxHeight) {
        PicturePreviewAdapter adapter = (PicturePreviewAdapter) getAdapter();
        adapter.setImages(images, fix);
        adapter.setItemMaxHeight(maxHeight);
        setLayoutManager(new PictureLayoutManager(DisplayHelper.dp2px(4)));
    }

    public void previewImageAttachment(List<Attachment> imageAttachments, boolean fix, int maxHeight) {
        // A null or empty list returns early and leaves the previous images shown.
        if (CollectionUtils.isEmpty(imageAttachments)) {
            return;
        }
        PicturePreviewAdapter adapter = (PicturePreviewAdapter) getAdapter();
        List<String> images = new ArrayList<>();
        for (Attachment attachment: imageAttachments) {
            images.add(attachment.getUrl());
        }
        // Only the first attachment's size is passed on; the adapter uses it only when exactly one
        // image is shown.
        adapter.setInitHeight(imageAttachments.get(0).getHeight());
        adapter.setInitWidth(imageAttachments.get(0).getWidth());
        adapter.setImages(images, fix);
        adapter.setItemMaxHeight(maxHeight);
        setLayoutManager(new PictureLayoutManager(DisplayHelper.dp2px(4)));
    }
}
