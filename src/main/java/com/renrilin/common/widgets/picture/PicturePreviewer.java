/*
 * A RecyclerView that shows a picture grid. It owns a PicturePreviewAdapter, and on each preview
 * call it loads URLs into the adapter and installs a new layout manager. previewImages uses the
 * square-tile PictureLayoutManager, and previewImageAttachment uses PictureLayoutManagerNew, both
 * with a 6 dp divider.
 */
package com.renrilin.common.widgets.picture;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.model.Attachment;
import com.renrilin.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewer extends RecyclerView {
    public PicturePreviewer(Context context) {
        this(context, null);
    }

    public PicturePreviewer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // In the layout editor no adapter is set, so the preview methods expect to run only on a
        // device.
        if (isInEditMode()) {
            return;
        }

        setAdapter(new PicturePreviewAdapter());
        // The grid does not join a parent's nested scrolling.
        setNestedScrollingEnabled(false);
    }

    public void previewImages(List<String> urls, boolean isThumbnail, int imageHeight) {
        PicturePreviewAdapter adapter = (PicturePreviewAdapter) getAdapter();
        adapter.setImages(urls, isThumbnail);

          setLayoutManager(new PictureLayoutManager(DisplayHelper.dp2px(6)));
    }

    public void previewImageAttachment(List<Attachment> attachments, boolean isThumbnail, int imageHeight) {
        // Null or empty attachments return before the adapter is touched, so the pictures already
        // shown stay in place.
        if (CollectionUtils.isEmpty(attachments)) {
            return;
        }
        PicturePreviewAdapter adapter = (PicturePreviewAdapter) getAdapter();
        List<String> imgUrls = new ArrayList<>();

        for (Attachment attachment : attachments) {
            imgUrls.add(attachment.getUrl());
        }
        adapter.setImages(imgUrls, isThumbnail);

        // Setting a new layout manager on every call makes the RecyclerView lay out the new images
        // again from scratch.
        setLayoutManager(new PictureLayoutManagerNew(DisplayHelper.dp2px(6)));
    }
}
