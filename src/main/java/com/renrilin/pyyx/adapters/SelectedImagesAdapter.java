package com.renrilin.pyyx.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.model.Attachment;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ActivityHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity;
import com.renrilin.pyyx.user.activity.album.AlbumCatalogActivity;
import com.renrilin.pyyx.user.helper.RequestHelper;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.RecyclerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectedImagesAdapter extends ListRecyclerViewAdapter {

    /**
     * The limit is checked against the item count only, so the footer is never counted.
     */
    private static final int SELECTED_IMAGE_MAX_COUNT = 9;

    public void setImagePaths(List<String> pathList) {
        clear();
        if (CollectionUtils.isNotEmpty(pathList)) {
            addItemDataList(pathList);
        }
        checkFooter();
        notifyDataSetChanged();
    }

    public void setImagePaths(String[] paths) {
        // Arrays.asList gives a fixed-size list view of the array, which is then handed to the
        // list overload.
        List<String> pathList = Arrays.asList(paths);
        setImagePaths(pathList);
    }

    public void add(String path) {
        addItemData(path);
        checkFooter();
        notifyDataSetChanged();
    }

    public void addAll(List<String> pathList) {
        addItemDataList(pathList);
        checkFooter();
        notifyDataSetChanged();
    }

    private void checkFooter() {
        // The footer is kept while fewer than nine images are held and removed at nine. For
        // example, 8 images show the add button and 9 hide it. The existence checks prevent a
        // second footer from being added.
        if (getItemViewCount() < SELECTED_IMAGE_MAX_COUNT) {
            if (!isExistFooter()) {
                addFooterData(new Object());
            }
        } else {
            if (isExistFooter()) {
                removeFooterView();
            }
        }
    }

    /**
     * Adds the URL of every image-type attachment in order. It neither re-checks the footer nor
     * refreshes the list.
     */
    public void attachmentsToPath(List<Attachment> attaches) {
        if (CollectionUtils.isNotEmpty(attaches)) {
            for (Attachment attachment : attaches) {
                if (Attachment.AttachmentType.isImageAttachment(attachment.getType())) {
                    addItemData(attachment.getUrl());
                }
            }
        }
    }

    public int getRemainCount() {
        // For example, 6 images leave 3. This number is what the add button passes to the album
        // catalog.
        return SELECTED_IMAGE_MAX_COUNT - getItemViewCount();
    }

    public boolean isFull() {
        return SELECTED_IMAGE_MAX_COUNT == getItemViewCount();
    }

    public List<String> fetchLocalImages() {
        List paths = getItemDataList();
        List<String> localPathList = new ArrayList<>();
        for (String path : (List<String>) paths) {
            if (path.startsWith("file://")) {
                localPathList.add(path.substring("file://".length(), path.length()));
            }
        }
        return localPathList;
    }

    private List<String> fetchNetWorkImages() {
        List paths = getItemDataList();
        List<String> localPathList = new ArrayList<>();
        for (String path : (List<String>) paths) {
            // Keeps only the paths that RequestHelper.startsWithHttp accepts, in list order.
            if (RequestHelper.startsWithHttp(path)) {
                localPathList.add(path);
            }
        }
        return localPathList;
    }

    /**
     * Joins attachment ids with commas in the order of the network images. Each network path adds
     * the id of every attachment with an equal URL. For example, paths [local, U1, U2] with
     * attachments U2 id 7 and U1 id 4 give "4,7". A null or empty attachment list gives an empty
     * string.
     */
    public String fetchUploadAttachIds(List<Attachment> attachments) {
        String ids = "";
        if (CollectionUtils.isEmpty(attachments)) {
            return ids;
        }
        List<String> localPathList = fetchNetWorkImages();

        for (String localPath : localPathList) {
            for (Attachment attachment : attachments) {
                if (localPath.equals(attachment.getUrl())) {
                    ids += attachment.getId();
                    ids += ",";
                }
            }
        }

        if (!TextUtils.isEmpty(ids)) {
            // Drops the trailing comma left by the loop.
            ids = ids.substring(0, ids.length() - 1);
        }

        return ids;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new ImageHolder(viewGroup, R.layout.item_publish_images);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        return new AddImageHolder(viewGroup, R.layout.item_add_images);
    }

    private class ImageHolder extends RecyclerViewHolder<String> {
        public ImageView mPhoto;

        public ImageHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
            mPhoto = (ImageView) findViewById(R.id.iv_photo);
        }

        @Override
        public void onBind(@Nullable String path) {
            int size = DisplayHelper.dp2px(80);
            if (path.startsWith("file://")) {
                path = path.substring("file://".length(), path.length());
                ImageLoadHelper.bindLocalImage(mPhoto, path, size, size);
            } else {
                ImageLoadHelper.bindImageView(mPhoto, path, size, size);
            }

            mPhoto.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), MultiImagePreviewActivity.class);
                intent.putExtra("PREVIEW_MODE", MultiImagePreviewActivity.MODE_EDIT);
                // The position is read at tap time, so it reflects changes made since the bind.
                intent.putExtra("PRESET_POSITION", getAdapterPosition());

                intent.putExtra("URLS",
                        (Serializable) getItemDataList().toArray(new String[getItemViewCount()]));

                Activity activity = ActivityHelper.getActivityFromView(itemView);
                // If no Activity can be found from the view, the tap does nothing.
                if (activity == null) {
                    return;
                }
                activity.startActivityForResult(intent, MultiImagePreviewActivity.REQUEST_CODE_EDIT);
            });
        }
    }

    private class AddImageHolder extends RecyclerViewHolder<Object> {

        public AddImageHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void onBind(@Nullable Object data) {
            itemView.setOnClickListener(v -> {

                Activity activity = ActivityHelper.getActivityFromView(itemView);
                if (activity == null) {
                    return;
                }
                AlbumCatalogActivity.start(activity, getRemainCount());
            });
        }
    }

    public int getImageCount() {
        return getItemViewCount();
    }

    /**
     * Puts newPath in the place of the earlier cover oldPath, or adds it when oldPath is not
     * among the images.
     */
    public void replaceCover(String oldPath, String newPath) {
        // A copy is edited and then passed on, so setImagePaths receives a list that its clear()
        // step cannot empty, whatever getItemDataList returns.
        List<String> paths = new ArrayList<>((List<String>) getItemDataList());
        // indexOf compares with equals and replaces only the first match. A missing old path means
        // the new path is appended at the end.
        int index = paths.indexOf(oldPath);
        if (index >= 0) {
            paths.set(index, newPath);
        } else {
            paths.add(newPath);
        }
        setImagePaths(paths);
    }
}
