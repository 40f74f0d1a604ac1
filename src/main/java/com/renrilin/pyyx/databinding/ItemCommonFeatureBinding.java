/*
 * Binds one row of the common-feature list: a title, a tag label, content text, tags text and a
 * picture previewer. The data setter sets bit 0x1, the holder setter sets bit 0x2 and
 * invalidateAll sets bit 0x4. executeBindings derives visibilities from the data's type and image
 * list, asks the holder to format the content and tags texts, and writes each group of views only
 * when its bits are dirty. A click on the root row passes the current data to the holder.
 */
package com.renrilin.pyyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.common.widgets.picture.PicturePreviewer;

import fragment.CommonFeatureFragment;

import java.util.List;

import model.CommonFeature;

import viewmodel.attribute.DataBindingAttributeKt;

/**
 * Implements the click listener interface so the one callback made in the constructor reports its
 * clicks back here.
 */
public class ItemCommonFeatureBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final PicturePreviewer picturePreviewer;
    @NonNull
    public final TextView textTag;
    // variables
    @Nullable
    private CommonFeature mData;
    @Nullable
    private CommonFeatureFragment.ItemCommonFeatureHolder mHolder;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback22;
    // status bit flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills six slots: 0 is the root, 1 the title text, 2 the tag text, 3 the content
     * text, 4 the tags text and 5 the picture previewer.
     */
    public ItemCommonFeatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.picturePreviewer = (PicturePreviewer) bindings[5];
        this.picturePreviewer.setTag(null);
        this.textTag = (TextView) bindings[2];
        this.textTag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 matches the data mask 0x5 and the full mask 0x7, so after a full
            // invalidation every view and the listener are refreshed.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the feature data and id 4 is the holder; any other id returns false.
        if (3 == variableId) {
            setData((CommonFeature) variable);
        }
        else if (4 == variableId) {
            setHolder((CommonFeatureFragment.ItemCommonFeatureHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable CommonFeature Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 refreshes the title, tag, visibilities and previewer, and also the two
            // holder-formatted texts, because those are tested with 0x7.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public CommonFeature getData() {
        return mData;
    }

    public void setHolder(@Nullable CommonFeatureFragment.ItemCommonFeatureHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            // Bit 0x2 refreshes only the content and tags texts, which are the only views that
            // depend on the holder.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public CommonFeatureFragment.ItemCommonFeatureHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under lock so a setter called during binding queues
            // another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean collectionUtilsIsEmptyDataImages = false;
        int dataTypeInt1ViewVISIBLEViewGONE = 0;
        CommonFeature data = mData;
        int dataTypeInt1ViewGONEViewVISIBLE = 0;
        int collectionUtilsIsEmptyDataImagesViewGONEViewVISIBLE = 0;
        CharSequence holderFormatContentTextContextData = null;
        boolean dataTypeInt1 = false;
        CommonFeatureFragment.ItemCommonFeatureHolder holder = mHolder;
        List<String> dataImages = null;
        String dataTitle = null;
        SpannableStringBuilder holderFormatTagsTextContextData = null;
        int dataType = 0;
        // Mask 0x7 matches any change. The data-derived values inside are worked out only under
        // 0x5, and null data gives a null title, null images and type 0.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                dataImages = (data != null) ? data.getImages() : null;
                dataTitle = (data != null) ? data.getTitle() : null;
                dataType = (data != null) ? data.getType() : 0;
                collectionUtilsIsEmptyDataImages = CollectionUtils.isEmpty(dataImages);
                dataTypeInt1 = (dataType) == (1);
                if((dirtyFlags & 0x5L) != 0) {
                    if(collectionUtilsIsEmptyDataImages) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(dataTypeInt1) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // Example: type 1 shows the tag text and hides the title, while any other type
                // such as 2 (or 0 for null data) shows the title and hides the tag. An empty image
                // list hides the previewer.
                collectionUtilsIsEmptyDataImagesViewGONEViewVISIBLE = (collectionUtilsIsEmptyDataImages) ? View.GONE : View.VISIBLE;
                dataTypeInt1ViewVISIBLEViewGONE = (dataTypeInt1) ? View.VISIBLE : View.GONE;
                dataTypeInt1ViewGONEViewVISIBLE = (dataTypeInt1) ? View.GONE : View.VISIBLE;
            }
            // With no holder, both formatted texts stay null and the two views are set to null
            // text. The data is passed on even when it is null.
            if (holder != null) {
                holderFormatContentTextContextData = holder.formatContentText(getRoot().getContext(), data);
                holderFormatTagsTextContextData = holder.formatTagsText(getRoot().getContext(), data);
            }
        }
        // The listener reads its fields when a click arrives, so it is attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The same title goes into both the title view and the tag view; the visibilities set
            // just after decide which of the two is shown.
            TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            this.mboundView1.setVisibility(dataTypeInt1ViewGONEViewVISIBLE);
            this.picturePreviewer.setVisibility(collectionUtilsIsEmptyDataImagesViewGONEViewVISIBLE);
            // The image list is bound with a size of 150 dp converted to pixels.
            DataBindingAttributeKt.bindPicturePreview(this.picturePreviewer, dataImages, DisplayHelper.dp2px(150));
            TextViewBindingAdapter.setText(this.textTag, dataTitle);
            this.textTag.setVisibility(dataTypeInt1ViewVISIBLEViewGONE);
        }
        // These are set on any dirty bit, so a new holder alone still reformats the content and
        // tags texts.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, holderFormatContentTextContextData);
            TextViewBindingAdapter.setText(this.mboundView4, holderFormatTagsTextContextData);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        CommonFeatureFragment.ItemCommonFeatureHolder holder = mHolder;
        CommonFeature data = mData;
        boolean holderJavaLangObjectNull = false;
        holderJavaLangObjectNull = (holder) != (null);
        if (holderJavaLangObjectNull) {
            holder.openAnswerOrImpression(getRoot().getContext(), data);
        }
    }
    @NonNull
    public static ItemCommonFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommonFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCommonFeatureBinding)DataBindingUtil.<ItemCommonFeatureBinding>inflate(inflater, R.layout.item_common_feature, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCommonFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommonFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_common_feature, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCommonFeatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommonFeatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root carries this layout's tag, which stops a view
        // from another layout from being bound here.
        if (!"layout/item_common_feature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommonFeatureBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): holder
        flag 2 (0x4L): null
    flag mapping end*/
}
