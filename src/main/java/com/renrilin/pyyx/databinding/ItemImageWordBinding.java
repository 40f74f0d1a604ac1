/*
 * Shows an audio-duration text on the item_image_word layout, making its view visible only when
 * StringUtils.isNotEmpty holds for it, and keeps an ItemImageWord value that executeBindings never
 * reads. Four more views, the picture RecyclerView and three icon text views, are looked up by
 * resource id and exposed as fields so that other code can set them up. setAudioDuration sets bit
 * 0x2 and requests a rebind, invalidateAll sets 0x4, and executeBindings reacts to either through
 * mask 0x6.
 */
package com.renrilin.pyyx.databinding;

import android.support.annotation.Nullable;

import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;

public class ItemImageWordBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expressions are found by resource id; each number is that view's index
     * in the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.picture_previewer, 2);
        sViewsWithIds.put(R.id.icon_text_edit_image, 3);
        sViewsWithIds.put(R.id.icon_privacy, 4);
        sViewsWithIds.put(R.id.icon_public, 5);
    }
    // views
    private long mDirtyFlags = -1;
    @android.support.annotation.NonNull
    public final android.widget.TextView audioText;
    @android.support.annotation.NonNull
    public final com.brivivan.common.view.IconFontTextView iconPrivacy;
    @android.support.annotation.NonNull
    public final com.brivivan.common.view.IconFontTextView iconPublic;
    @android.support.annotation.NonNull
    public final com.brivivan.common.view.IconFontTextView iconTextEditImage;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout layoutRoot;
    @android.support.annotation.NonNull
    public final com.brivivan.common.recyclerview.RecyclerView picturePreviewer;

    public ItemImageWordBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Collects 6 views, indices 0 to 5: two tagged ones and the four listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.audioText = (android.widget.TextView) bindings[1];
        this.audioText.setTag(null);
        this.iconPrivacy = (com.brivivan.common.view.IconFontTextView) bindings[4];
        // The views found by id have no binding tag to clear; only audioText and layoutRoot have
        // setTag(null) called.
        this.iconPublic = (com.brivivan.common.view.IconFontTextView) bindings[5];
        this.iconTextEditImage = (com.brivivan.common.view.IconFontTextView) bindings[3];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.picturePreviewer = (com.brivivan.common.recyclerview.RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes the 0x6 test in executeBindings.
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

    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 goes to setImage and id 1 to setAudioDuration; any other id returns false and
        // changes nothing.
        if (5 == variableId) {
            setImage((viewmodel.image.ItemImageWord) variable);
        }
        else if (1 == variableId) {
            setAudioDuration((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImage(@android.support.annotation.Nullable viewmodel.image.ItemImageWord Image) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mImage = Image;
    }
    @android.support.annotation.Nullable
    public viewmodel.image.ItemImageWord getImage() {
        return mImage;
    }
    public void setAudioDuration(@android.support.annotation.Nullable java.lang.CharSequence AudioDuration1) {
        // Bit 0x2 is the only setter bit here that executeBindings tests.
        this.mAudioDuration = AudioDuration1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public java.lang.CharSequence getAudioDuration() {
        return mAudioDuration;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so the duration changes only through setAudioDuration or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter that runs during this pass marks a fresh
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence audioDuration1 = mAudioDuration;
        int audioDuration1HolderHasAudioRecordMboundView1AndroidVi = 0;

        // Example: after setAudioDuration the flags are 0x2, which matches 0x6; if isNotEmpty
        // returns true the text shows as VISIBLE, if false the view becomes GONE.
        if ((dirtyFlags & 0x6L) != 0) {


                // read StringUtils.isNotEmpty(audioDuration)
                boolean holderHasAudioRecord = StringUtils.isNotEmpty(audioDuration1);
            // The bits 0x8 and 0x10 set here only change the local copy of the flags, never
            // mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(holderHasAudioRecord) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read StringUtils.isNotEmpty(audioDuration) ? View.VISIBLE : View.GONE
                audioDuration1HolderHasAudioRecordMboundView1AndroidVi = ((holderHasAudioRecord) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The text is written even when the view is about to be hidden, so the view always
            // holds the current duration.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.audioText, audioDuration1);
            this.audioText.setVisibility(audioDuration1HolderHasAudioRecordMboundView1AndroidVi);
        }
    }
    @android.support.annotation.NonNull
    public static ItemImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemImageWordBinding>inflate(inflater, R.layout.item_image_word, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_image_word, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemImageWordBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemImageWordBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's tag, throwing a RuntimeException that
        // shows the tag it found.
        if (!"layout/item_image_word_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageWordBinding(bindingComponent, view);
    }
    /**
     * Set through setImage or setVariable id 5 and returned by getImage; executeBindings never
     * reads it.
     */
    @Nullable
    private viewmodel.image.ItemImageWord mImage;
    @Nullable
    private java.lang.CharSequence mAudioDuration;
}
