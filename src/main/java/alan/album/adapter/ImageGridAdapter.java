/*
 * Backs an album grid. It holds the image list and the current selection, and can put a camera
 * cell at position 0, which shifts every image index by one. Each thumbnail is loaded with Picasso
 * and scaled to a square cell. Callers set the data with setData, the cell size with setItemSize
 * and the limit with setMaxSelectedCount before display. Tapping a cell toggles its selection,
 * redraws its indicator and reports the image, the selection and whether the tap changed anything
 * to OnItemClickLisenter.
 */
package alan.album.adapter;

import com.renrilin.pyyx.album.bean.Image;
import alan.album.model.AlbumCommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;

/**
 * 图片Adapter
 * 支持图片选择
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;

    private boolean showCamera = true;
    private boolean showSelectIndicator = true;

    private List<Image> mImages = new ArrayList<>();
    private List<Image> mSelectedImages = new ArrayList<>();

    /**
     * Side length in pixels of a square cell. It stays 0 until setItemSize runs, and while it is 0
     * no thumbnail is loaded and no click handler is attached.
     */
    private int mItemSize;
    
    private Point screenSize;

    /**
     * Selection limit. While it is 0, its default, every attempt to add an image is refused.
     */
    private int maxSelectedCount;

    private OnItemClickLisenter onItemClickLisenter;

    /**
     * 图片变换
     */
    private Transformation mTransformation = new Transformation() {

        @Override
        public Bitmap transform(Bitmap source) {
            // Stretches every loaded bitmap to a mItemSize square regardless of aspect ratio.
            // showItemViews only loads images when mItemSize is above 0, so the size here is never
            // 0.
            int targetWidth = mItemSize;
            int targetHeight = mItemSize;

            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // createScaledBitmap can return the source itself, so the source is recycled only when
            // a new bitmap was made.
            if (result != source) {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return "Transformation";
        }
    };


    public ImageGridAdapter(Context context, boolean showCamera) {
        mContext = context;
        this.showCamera = showCamera;
        // The screen size is read once here; setItemSize later divides its width among the
        // columns.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);
    }

    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        // An unchanged value returns early, so the grid is not refreshed for nothing.
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Paths are matched case-insensitively against the loaded images, so this only works after
     * setData, which also clears the selection. Unmatched paths are skipped, and the grid
     * refreshes only if something ends up selected.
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
     * 根据文件路径判定图片是否存在
     *
     * @param path
     * @return
     */
    private Image getImageByPath(String path) {
        // Returns the first image whose path matches ignoring case, or null when none matches or
        // the list is empty.
        if (mImages != null && mImages.size() > 0) {
            for (Image image : mImages) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    public void setData(List<Image> images) {
        // The selection is reset for every new list; a null or empty list leaves an empty grid.
        mSelectedImages.clear();

        if (images != null && images.size() > 0) {
            // The caller's list object itself is stored, so later changes to it show in the grid.
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置Item宽高
     *
     * @param numColumns
     * @param space
     */
    public void setItemSize(int numColumns, int space) {
        // One gap goes on each side and between columns. For example, width 1080 with 3 columns
        // and space 10 gives (1080 - 4*10) / 3 = 346 pixels, with the remainder dropped by integer
        // division.
        mItemSize = (screenSize.x - (numColumns + 1) * space) / numColumns;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    /**
     * 判定是否显示相机
     */
    public int getItemViewType(int position) {
        // Only position 0 can be the camera cell, and only while showCamera is true.
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
    }

    /**
     * 返回Item的个数,显示相机时，第0项是相机
     *
     * @return
     */
    @Override
    public int getCount() {
        // With the camera shown, 5 images give 6 cells.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int i) {
        // With the camera shown, cell 3 maps to mImages index 2, and cell 0 returns null.
        if (showCamera) {
            return i == 0 ? null : mImages.get(i - 1);
        } else {
            return mImages.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // The camera cell is inflated anew each time and tagged null. When it is recycled into
            // an image position, the null-tag test below forces a fresh image layout instead of a
            // bad ViewHolder cast.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_camera, viewGroup, false);
            view.setTag(null);
        } else if (type == TYPE_NORMAL) {
            ViewHolder holder;
            if (view == null || view.getTag() == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image, viewGroup, false);
                holder = new ViewHolder(view);
                //显示大小
                holder.parentFl.getLayoutParams().width = mItemSize;
                holder.parentFl.getLayoutParams().height = mItemSize;
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //显示Item
            showItemViews(getItem(position), holder);
        }
        return view;
    }

    /**
     * 显示File,Image Item
     *
     * @param data
     * @param holder
     */
    private void showItemViews(final Image data, final ViewHolder holder) {
        // getItem returns null only for the camera position, so this guard leaves such a cell
        // unbound.
        if (data == null) {
            return;
        }

        //Item 显示选定模式
        if (showSelectIndicator) {
            // Selection is tested with List.contains, so it relies on how Image defines equality.
            setItemStatus(holder, mSelectedImages.contains(data));
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        if (mItemSize > 0) {
            //图片路径
            String imagePath = convertPath(data.getPath());
            Picasso.with(mContext)
                    .load(new File(imagePath))
                    .placeholder(R.drawable.default_error)
                    .transform(mTransformation)
                    .into(holder.image);
            // A new listener is set on each bind so it captures the image now shown in this
            // recycled cell.
            holder.parentFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新选定图片
                    boolean handle = updateSelectedImages(data);
                    //更新显示状态
                    setItemStatus(holder, mSelectedImages.contains(data));
                    if (onItemClickLisenter != null) {
                        // handle is false only when a tap tried to add beyond the limit. The live
                        // selection list is passed, not a copy.
                        onItemClickLisenter.onItemClick(data, mSelectedImages,
                                handle);
                    }
                }
            });
        }
    }

    /**
     * 去掉特有的File前缀
     *
     * @param imagePath
     * @return
     */
    private String convertPath(String imagePath) {
        if (imagePath.startsWith(AlbumCommon.LOCAL_IMAGE_HEAD)) {
            imagePath = imagePath.substring(AlbumCommon.LOCAL_IMAGE_HEAD.length(), imagePath.length());
        }
        return imagePath;
    }

    /**
     * 添加图片
     *
     * @param image
     * @return
     */
    private boolean updateSelectedImages(Image image) {
        // Removing always succeeds, while adding is refused once the selection holds
        // maxSelectedCount images. For example, with a limit of 9 the tenth add returns false and
        // the list stays at 9.
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        } else {
            if (mSelectedImages.size() == maxSelectedCount) {
                return false;
            }
            mSelectedImages.add(image);
        }
        return true;
    }

    /**
     * 显示是否选定
     *
     * @param holder
     * @param isSelected
     */
    private void setItemStatus(ViewHolder holder, boolean isSelected) {
        // The indicator is made visible here, which also undoes a GONE set while indicators were
        // hidden.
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
     * 用于重新设置已经选择的图片
     *
     * @param images
     */
    public void updateSelectedImages(String[] images) {
        // Rebuilds the selection in the order of the given paths, keeping only selected images
        // whose path matches exactly, case included. An empty selection is left untouched. The
        // list is replaced, not changed in place, so lists handed to the listener earlier keep
        // their old contents.
        if (mSelectedImages == null || mSelectedImages.size() == 0) {
            return;
        }
        List<Image> lastestImages = new ArrayList<>();
        for (String s : images) {
            for (Image image : mSelectedImages) {
                if (s.equals(image.getPath())) {
                    lastestImages.add(image);
                }
            }
        }
        mSelectedImages = lastestImages;
        notifyDataSetChanged();
    }

    /**
     * 设置最大可选择数
     *
     * @param count
     */
    public void setMaxSelectedCount(int count) {
        maxSelectedCount = count;
    }

    /**
     * 设置Item 点击回调
     *
     * @param onItemClickLisenter
     */
    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    /**
     * Caches the views of one image cell and is stored as the cell's tag.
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

    /**
     * Item 点击回调接口
     */
    public interface OnItemClickLisenter {
        /**
         * 选定项返回项目
         */
        void onItemClick(Image currentImage, List<Image> selectedImages, boolean flag);
    }
}
