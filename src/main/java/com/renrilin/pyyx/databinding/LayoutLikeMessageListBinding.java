/*
 * Binds one LikeMessageViewModel to a refresh layout (the root) and the RecyclerView inside it.
 * setViewModel, or setVariable with id 11, stores the model, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings then snapshots and clears the flags.
 * If either bit was set, it passes the model's adapter to the RecyclerView and the model itself to
 * the refresh layout through DataBindingAttributeKt. Instances come from the inflate overloads or
 * from bind, which checks the root's layout tag first.
 */
package com.renrilin.pyyx.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import viewmodel.attribute.DataBindingAttributeKt;
import viewmodel.person.LikeMessageViewModel;

public class LayoutLikeMessageListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because neither view is looked up by id: the root fills slot 0 and the RecyclerView
     * fills slot 1, and both have their tags cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.renrilin.widget.RecyclerView recyclerView;
    @NonNull
    public final com.renrilin.common.widgets.PageRefreshLayout refreshLayout;
    // variables
    @Nullable
    private LikeMessageViewModel mViewModel;
    /**
     * Bit 0x1 means viewModel changed and bit 0x2 means a full invalidation. The initial -1L sets
     * both, so the first executeBindings runs the bindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutLikeMessageListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (com.renrilin.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.refreshLayout = (com.renrilin.common.widgets.PageRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 11 is the binding id of the viewModel variable
        if (11 == variableId) {
            // If a value of another type is passed under id 11, this cast throws
            // ClassCastException.
            setViewModel((LikeMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LikeMessageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Sets the bit under the lock before requesting a rebind, so the pending
            // executeBindings sees the change. Setting null also marks the binding dirty.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public LikeMessageViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LikeMessageViewModel.Adapter viewModelAdapter = null;
        LikeMessageViewModel viewModel = mViewModel;

        // The mask 0x3 covers both the model bit and the invalidation bit. For example, after
        // setViewModel the flags are 0x1 and after invalidateAll they are 0x2, and each gives a
        // non-zero result.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the adapter stays null, and both binding calls below still run
            // with null arguments.
            if (viewModel != null) {
                // read viewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAttributeKt.bindAdapter(this.recyclerView, viewModelAdapter);
            DataBindingAttributeKt.bindPageViewModel(this.refreshLayout, viewModel, true);
        }
    }
    @NonNull
    public static LayoutLikeMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutLikeMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutLikeMessageListBinding)android.databinding.DataBindingUtil.<LayoutLikeMessageListBinding>inflate(inflater, com.renrilin.pyyx.R.layout.layout_like_message_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutLikeMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutLikeMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the view to bind for the tag check.
        return bind(inflater.inflate(com.renrilin.pyyx.R.layout.layout_like_message_list, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutLikeMessageListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutLikeMessageListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root that still carries the layout marker tag is accepted. The constructor clears
        // that tag, so binding the same root twice throws.
        if (!"layout/layout_like_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLikeMessageListBinding(bindingComponent, view);
    }
}
