/*
 * Binds the home list footer, which carries no data, only a HomeFootHolder. Its one bound behavior
 * is a click on mboundView1 that asks the holder to open publishing with the root view's context.
 * setHolder marks the holder dirty, but executeBindings only attaches the listener on a full pass.
 * The listener reads the holder when tapped, so a tap with no holder does nothing.
 */
package com.renrilin.pyyx.databinding;

import adapter.holder.HomeFootHolder;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class ItemHomeFootBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_add, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    public final TextView textAdd;
    @Nullable
    private HomeFootHolder mHolder;
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemHomeFootBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Found through the id map rather than a tag, so there is no tag to clear here.
        this.textAdd = (TextView) bindings[2];
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-pass bit that attaches the click listener; 0x1 marks a holder
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 (holder) is accepted; any other id returns false and leaves state unchanged.
        if (4 == variableId) {
            setHolder((HomeFootHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHolder(@Nullable HomeFootHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            // The 0x1 bit schedules a pass, but executeBindings acts only on 0x2 because no view
            // shows holder values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public HomeFootHolder getHolder() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeFootHolder holder = mHolder;

        // The listener is attached once per full pass; later holder changes are picked up at click
        // time.
        if ((dirtyFlags & 0x2L) != 0) {
                this.mboundView1.setOnClickListener(mCallback6);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // sourceId is not checked because mCallback6 (id 1) is the only click callback.
        HomeFootHolder holder = mHolder;
        // holder != null
        boolean holderIsNotNull = holder != null;

        if (holderIsNotNull) {

            holder.openPublishImpression(getRoot().getContext());
        }
    }
    @NonNull
    public static ItemHomeFootBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeFootBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHomeFootBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_home_foot, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeFootBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeFootBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_home_foot, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHomeFootBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeFootBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not match this layout, including a null tag, before
        // constructing the binding.
        if (!"layout/item_home_foot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeFootBinding(bindingComponent, view);
    }
}
