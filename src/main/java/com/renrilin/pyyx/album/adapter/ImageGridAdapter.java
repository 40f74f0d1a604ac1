/*
 * Backs an image-picking grid of Image items, optionally preceded by a camera cell at position 0,
 * drawn as square cells sized from the screen width. Callers set the cell size with setItemSize,
 * load images with setData, and may then preselect paths with setDefaultSelected. Tapping a cell
 * toggles it in a selection list capped by setMaxSelectedCount and redraws its indicator and mask.
 * The click listener then receives the image, the selection and whether the selection changed.
 */
package com.renrilin.pyyx.album.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.album.bean.Image;
import com.renrilin.pyyx.helper.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private boolean showCamera = true;
    private boolean showSelectIndicator = true;

    /**
     * Read once in the constructor; only its width is used, to size cells.
     */
    private Point screenSize;

    /**
     * Cell side in pixels. It stays 0 until setItemSize is called, and while it is 0 or less,
     * cells get no image and no click handler.
     */
    private int mItemSize;
    private List<Image> mImages = new ArrayList<>();
    private List<Image> mSelectedImages = new ArrayList<>();

    private OnItemClickLisenter onItemClickLisenter;

    /**
     * If this is never set it stays 0, so no image can be added: an empty selection already equals
     * the cap.
     */
    private int maxSelectedCount;

    public ImageGridAdapter(Context context, boolean showCamera) {
        this.showCamera = showCamera;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);
    }

    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Call this after setData, which clears the selection, because paths are looked up in the
     * current images. Unmatched paths are skipped, and the grid is redrawn only if something ended
     * up selected.
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
        for (String path : resultList) {
            Image image = getImageByPath(path);
            if (image != null) {
                mSelectedImages.add(image);
            }
        }
        if (mSelectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Matches paths without regard to case; the first match wins, and the result is null when
     * there is no match or there are no images.
     */
    private Image getImageByPath(String path) {
        if (mImages != null && !mImages.isEmpty()) {
            for (Image image : mImages) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * Always clears the selection. A non-empty list is held as passed, not copied, so later
     * changes by the caller show in the grid. Null or empty clears the list the adapter currently
     * holds.
     */
    public void setData(List<Image> images) {
        mSelectedImages.clear();

        if (images != null && !images.isEmpty()) {
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemSize(int columnNum, int gridSpacing) {
        // Subtracts spacing for both outer edges and every gap between columns. For example, width
        // 1080, 4 columns and spacing 8 give (1080 - 5*8) / 4 = 260.
        mItemSize = (screenSize.x - (columnNum + 1) * gridSpacing) / columnNum;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            return position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int i) {
        // With the camera cell shown, position 0 has no image and later positions shift back one,
        // so position 3 maps to mImages.get(2).
        if (showCamera) {
            if (i == 0) {
                return null;
            }
            return mImages.get(i - 1);
        } else {
            return mImages.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    protected View createCameraView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.list_item_camera, parent, false);
    }

    protected View createImageView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.list_item_image, parent, false);
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        int type = getItemViewType(pos);
        if (type == TYPE_CAMERA) {
            // The camera cell is inflated fresh each time. Its null tag makes the check below
            // inflate a new cell, instead of reusing a recycled camera view as an image cell.
            view = createCameraView(viewGroup);
            view.setTag(null);
        } else if (type == TYPE_NORMAL) {
            final ViewHolder holder;
            // Only a view that carries a ViewHolder is reused; otherwise a cell is inflated and
            // its square size is set once.
            if (view == null || view.getTag() == null) {
                view = createImageView(viewGroup);
                holder = new ViewHolder(view);
                holder.parentFl.getLayoutParams().width = mItemSize;
                holder.parentFl.getLayoutParams().height = mItemSize;
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            showItemViews(getItem(pos), holder);
        }
        return view;
    }

    private void showItemViews(final Image data, final ViewHolder holder) {
        // The camera position yields null and is skipped.
        if (data == null) return;

        if (showSelectIndicator) {
            setItemStatus(holder, mSelectedImages.contains(data));
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        if (mItemSize <= 0) return;

        ImageLoadHelper.bindLocalImage(holder.image, data.getPath(), mItemSize, mItemSize);

        holder.parentFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // b is true when the image was added or removed, and false when the cap refused an
                // add. Either way, the indicator is redrawn from the actual selection.
                boolean b = updateSelectedImages(data);
                setItemStatus(holder, mSelectedImages.contains(data));
                if (onItemClickLisenter != null) {
                    onItemClickLisenter.onItemClick(data, mSelectedImages, b);
                }
            }
        });
    }

    /**
     * Toggles membership using Image.equals. At the cap, adds are refused but removals still work.
     */
    private boolean updateSelectedImages(Image data) {
        if (mSelectedImages.contains(data)) {
            mSelectedImages.remove(data);
            return true;
        } else if (mSelectedImages.size() == maxSelectedCount) {
            return false;
        } else {
            mSelectedImages.add(data);
            return true;
        }
    }

    private void setItemStatus(ViewHolder holder, boolean isSelected) {
        holder.indicator.setVisibility(View.VISIBLE);
        if (isSelected) {
            holder.indicator.setImageResource(R.drawable.check_box_image_selected);
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setImageResource(R.drawable.check_box_image_nor);
            holder.mask.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when nothing is selected. Otherwise keeps only selected images whose path
     * exactly equals one of urls (case-sensitive, unlike getImageByPath), in the order of urls. A
     * url repeated in urls adds its image again.
     */
    public void updateSelectedImages(String[] urls) {
        if (mSelectedImages == null || mSelectedImages.size() == 0) {
            return;
        }

        List<Image> temp = new ArrayList<>();
        for (String url : urls) {
            for (Image image : mSelectedImages) {
                if (url.equals(image.getPath())) {
                    temp.add(image);
                }
            }
        }

        mSelectedImages = temp;
        notifyDataSetChanged();
    }

    /**
     * The holder stored as the cell view's tag is what marks the view as a reusable image cell.
     */
    private static class ViewHolder {
        FrameLayout parentFl;
        ImageView image;
        ImageView indicator;
        View mask;

        ViewHolder(View view) {
            parentFl = (FrameLayout) view.findViewById(R.id.fl_parent);
            image = (ImageView) view.findViewById(R.id.image);
            indicator = (ImageView) view.findViewById(R.id.checkmark);
            mask = view.findViewById(R.id.mask);
        }
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    public interface OnItemClickLisenter {
        void onItemClick(Image image, List<Image> selectedImages, boolean selected);
    }
}
