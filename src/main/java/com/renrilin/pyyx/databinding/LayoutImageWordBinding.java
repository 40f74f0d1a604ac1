/*
 * Wraps an inflated layout_image_word view tree that has no child views with ids and no variables:
 * the constructor keeps only the root LinearLayout, and the dirty-flag methods run the
 * ViewDataBinding rebind cycle with nothing to write. It exposes no views, since the root field is
 * private, so its role is checking the root tag in bind and attaching a binding object to the
 * root.
 */
package com.renrilin.pyyx.databinding;

import android.support.annotation.Nullable;

import com.renrilin.pyyx.R;

/**
 * Binding of layout_image_word (the image-word page), as the data-binding compiler writes it for a layout
 * without variables: the views with ids, found once. Dirty bit: 0x1 full rebind.
 */
public class LayoutImageWordBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id, so mapBindings records only the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * -1 sets every bit, so the binding counts as pending before invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutImageWordBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 1: the root is the only slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, since 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until an executeBindings pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so no id is accepted.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the same lock as invalidateAll, so a concurrent
        // invalidation is handled here or in the next pass; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static LayoutImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LayoutImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only if attachToRoot is true.
        return android.databinding.DataBindingUtil.<LayoutImageWordBinding>inflate(inflater, R.layout.layout_image_word, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LayoutImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LayoutImageWordBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's XML layout params are not applied here.
        return bind(inflater.inflate(R.layout.layout_image_word, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LayoutImageWordBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LayoutImageWordBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view but this layout's root, including one with a null tag, makes bind throw.
        if (!"layout/layout_image_word_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutImageWordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
