/*
 * Binds one achievement row layout to an Achievement model, showing the avatar image, rank
 * position, formatted count and content text. The views are looked up once in the constructor
 * through the data binding library's mapBindings. Pending changes are tracked in a dirty-flag word
 * guarded by the instance lock. Setting item data marks a flag and requests a rebind; the
 * framework later calls executeBindings, which copies and clears the flags and pushes fresh values
 * to the views. The static inflate and bind helpers create instances from the item_achievement
 * layout.
 */
package com.renrilin.pyyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.CountFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemAchievementBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions map to slots 5 and 6 of the array
        // mapBindings returns, after the bound views in slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_like, 5);
        sViewsWithIds.put(R.id.icon_like_male, 6);
    }
    // views
    @NonNull
    public final IconFontTextView iconLike;
    @NonNull
    public final IconFontTextView iconLikeMale;
    @NonNull
    public final CircleImageView image;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView textNum;
    @NonNull
    public final TextView textPosition;
    @NonNull
    private final TextView mboundView4;
    // variables
    @Nullable
    private model.Achievement mItemData;
    @Nullable
    private activity.AchievementListActivity.ItemAchievementHolder mHolder;

    // runtime flag
    private long mDirtyFlags = -1L;

    public ItemAchievementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots in all: the root at 0, the four expression-bound views at 1 to 4, and the
        // two id-only views at 5 and 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconLike = (IconFontTextView) bindings[5];
        this.iconLikeMale = (IconFontTextView) bindings[6];
        this.image = (CircleImageView) bindings[1];
        // The tags used to find bound views are cleared once the views are held in fields.
        this.image.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textNum = (TextView) bindings[3];
        this.textNum.setTag(null);
        this.textPosition = (TextView) bindings[2];
        this.textPosition.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites rather than ORs, so it replaces any pending item-data
                // flag. 0x4 still passes the 0x5 mask in executeBindings, so every view is
                // refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6: itemData, 4: holder
        if (6 == variableId) {
            setItemData((model.Achievement) variable);
        }
        else if (4 == variableId) {
            setHolder((activity.AchievementListActivity.ItemAchievementHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable model.Achievement ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public model.Achievement getItemData() {
        return mItemData;
    }
    public void setHolder(@Nullable activity.AchievementListActivity.ItemAchievementHolder Holder) {
        // The holder is only stored, with no dirty flag, notify or rebind. executeBindings never
        // reads it, so changing the holder alone does not refresh the views.
        this.mHolder = Holder;
    }
    @Nullable
    public activity.AchievementListActivity.ItemAchievementHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setter running during this pass
        // marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer itemDataPosition = null;
        long itemDataNum = 0L;
        java.lang.String itemDataContent = null;
        java.lang.String itemDataIcon = null;
        java.lang.String stringValueOfItemDataPosition = null;
        java.lang.String countFormatterFormatCountItemDataNum = null;
        model.Achievement itemData = mItemData;

        if ((0x5L & dirtyFlags) != 0) {

                // With null item data all reads are skipped. Position stays null and safeUnbox
                // turns it into 0, giving the text "0"; num stays 0 and still goes through
                // CountFormatter; icon and content stay null.
                if (itemData != null) {
                    // read itemData.position
                    itemDataPosition = itemData.getPosition();
                    // read itemData.num
                    itemDataNum = itemData.getNum();
                    // read itemData.content
                    itemDataContent = itemData.getContent();
                    // read itemData.icon
                    itemDataIcon = itemData.getIcon();
                }

                // read CountFormatter.formatCount(itemData.num)
                countFormatterFormatCountItemDataNum = CountFormatter.formatCount(itemDataNum);

            // read String.valueOf(itemData.position)
            stringValueOfItemDataPosition = java.lang.String.valueOf(DynamicUtil.safeUnbox(itemDataPosition));
        }
        // batch finished
        if ((0x5L & dirtyFlags) != 0) {
            // The image is loaded through a project binding adapter with a null placeholder
            // drawable.
            viewmodel.attribute.DataBindingAttributeKt.bindImageView(this.image, itemDataIcon, (android.graphics.drawable.Drawable) null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemDataContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNum, countFormatterFormatCountItemDataNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPosition, stringValueOfItemDataPosition);
        }
    }

    @NonNull
    public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAchievementBinding)DataBindingUtil.<ItemAchievementBinding>inflate(inflater, com.renrilin.pyyx.R.layout.item_achievement, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view to bind, which checks its root tag.
        return bind(inflater.inflate(com.renrilin.pyyx.R.layout.item_achievement, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAchievementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAchievementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view, including one from a
        // different layout, is rejected with a RuntimeException.
        if (!"layout/item_achievement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAchievementBinding(bindingComponent, view);
    }
}
