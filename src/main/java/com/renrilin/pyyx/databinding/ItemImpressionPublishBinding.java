/*
 * Binds the publish entry of the impression list. Its only variable is a holder, and its only
 * behavior is a click on the root frame that calls the holder's startPublishImpression when a
 * holder is set. Setting the holder marks bit 0x1 and requests a rebind. The click listener is
 * attached only when the full-rebind bit 0x2, set by invalidateAll in the constructor, is present.
 */
package com.renrilin.pyyx.databinding;

import adapter.ImpressionPreviewAdapter;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrilin.pyyx.R;

public class ItemImpressionPublishBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private ImpressionPreviewAdapter.ItemPublishHolder mHolder;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final View.OnClickListener mPublishCallback;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to the full-rebind
     * bit 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemImpressionPublishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout maps a single view, the root frame at slot 0, whose lookup tag is cleared
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mPublishCallback = new OnClickListener(this, 1);
        // Marks a full rebind so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is the only bit executeBindings tests, so this alone makes it attach the
                // listener.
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
        // Id 4 is the holder; any other id returns false to signal the variable does not belong to
        // this layout.
        if (4 == variableId) {
            setHolder((ImpressionPreviewAdapter.ItemPublishHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is never tested in executeBindings, so a new holder changes no view; the click
     * callback reads mHolder when the click happens.
     */
    public void setHolder(@Nullable ImpressionPreviewAdapter.ItemPublishHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ImpressionPreviewAdapter.ItemPublishHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (super receives 0), so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock so a holder set during binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImpressionPreviewAdapter.ItemPublishHolder holder = mHolder;

        if ((dirtyFlags & 0x2L) != 0) {
            // The callback object is fixed at construction, so it needs attaching only on a full
            // rebind.
            this.mboundView0.setOnClickListener(mPublishCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        boolean holderNotNull = false;
        ImpressionPreviewAdapter.ItemPublishHolder holder = mHolder;

        // With no holder set, a click does nothing.
        holderNotNull = (holder) != (null);
        if (holderNotNull) {
            holder.startPublishImpression();
        }
    }
    @NonNull
    public static ItemImpressionPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemImpressionPublishBinding)DataBindingUtil.<ItemImpressionPublishBinding>inflate(inflater, R.layout.item_impression_publish, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemImpressionPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_impression_publish, null, false), bindingComponent);
    }
    @NonNull
    public static ItemImpressionPublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionPublishBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from this layout by checking its root tag; the exception
        // message includes the tag actually found.
        if (!"layout/item_impression_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImpressionPublishBinding(bindingComponent, view);
    }
}
