/*
 * Binds one impression-tag row: it holds the row's views, keeps a listener, an ImpressionTag and a
 * holder, and pushes the tag's name and its top and private flags onto the views. Each setter
 * stores its value, marks a dirty bit and asks for a rebind. executeBindings later takes and
 * clears those bits under the object lock and updates only the views whose inputs changed. Clicks
 * and long clicks on the name text go through generated callback objects back into this class,
 * which forwards them to the listener with the current data or holder. The static inflate and bind
 * methods create instances from the item_impression_tag layout.
 */
package com.renrilin.pyyx.databinding;

import adapter.holder.ImpressionTagHolder;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.R;

public class ItemImpressionTagBinding extends ViewDataBinding implements OnLongClickListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // recyclerView has no binding expression, so it is found by its id and stored at slot 4 of
        // the array built in the constructor.
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    public final ImageView iconPrivacy;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView textName;
    @NonNull
    private final IconFontTextView iconTop;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Nullable
    private ImpressionTagHolder.EventLister mListener;
    @Nullable
    private ImpressionTag mData;
    @Nullable
    private ImpressionTagHolder mHolder;
    // bit 0: listener, bit 1: data, bit 2: holder, bit 3: full rebind
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnLongClickListener longClickCallback;
    @Nullable
    private final View.OnClickListener clickCallback;

    public ItemImpressionTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree and fills a 5-slot array: slots 0 to 3 come from the
        // views' binding tags and slot 4 from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iconPrivacy = (ImageView) bindings[2];
        this.iconPrivacy.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textName = (TextView) bindings[1];
        this.textName.setTag(null);
        this.iconTop = (IconFontTextView) bindings[3];
        this.iconTop.setTag(null);
        // Slot 4 was found by id rather than by binding tag, so unlike the views above its tag is
        // not cleared.
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        // listeners
        longClickCallback = new OnLongClickListener(this, 2);
        clickCallback = new OnClickListener(this, 1);
        // Sets only the full-rebind bit, so the first executeBindings writes every view and
        // attaches both click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; bit 3 alone covers every view update,
                // because the data checks test 0xa, which includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a setter or invalidateAll ran since executeBindings last cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids not matched here return false and leave the binding untouched, so a caller can see
        // the variable was not taken.
        if (8 == variableId) {
            setListener((ImpressionTagHolder.EventLister) variable);
        }
        else if (3 == variableId) {
            setData((ImpressionTag) variable);
        }
        else if (4 == variableId) {
            setHolder((ImpressionTagHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable ImpressionTagHolder.EventLister Listener) {
        // The field is written before the flag is set, so the requested rebind sees the new value.
        // The listener bit by itself changes no view, because the click handlers read mListener
        // only when an event arrives.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public ImpressionTagHolder.EventLister getListener() {
        return mListener;
    }
    public void setData(@Nullable ImpressionTag Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ImpressionTag getData() {
        return mData;
    }
    public void setHolder(@Nullable ImpressionTagHolder Holder) {
        // As with the listener, the holder bit triggers no view update; the holder is read only by
        // the long-click handler.
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ImpressionTagHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataTop = false;
        ImpressionTagHolder.EventLister listener = mListener;
        java.lang.String dataName = null;
        int topVisibility = 0;
        ImpressionTag data = mData;
        boolean dataPrivate = false;
        int privacyVisibility = 0;
        ImpressionTagHolder holder = mHolder;
    
        // 0xa is the data bit (0x2) plus the full-rebind bit (0x8). With null data the defaults
        // stay: the name is null and both icons are GONE. Example: data with top true and private
        // false gives iconTop VISIBLE and iconPrivacy GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            if(data != null) {
                // read data.top
                dataTop = data.isTop();
                // read data.name
                dataName = data.getName();
                // read data.private
                dataPrivate = data.isPrivate();
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(dataTop) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(dataPrivate) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read data.top ? View.VISIBLE : View.GONE
            topVisibility = ((dataTop) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read data.private ? View.VISIBLE : View.GONE
            privacyVisibility = ((dataPrivate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.iconPrivacy.setVisibility(privacyVisibility);
            TextViewBindingAdapter.setText(this.textName, dataName);
            this.iconTop.setVisibility(topVisibility);
        }
        // Handlers are attached only on a full rebind; because they read the current fields on
        // each event, later setter calls do not need to re-attach them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.textName.setOnClickListener(clickCallback);
            this.textName.setOnLongClickListener(longClickCallback);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ImpressionTagHolder.EventLister listener = mListener;
        ImpressionTagHolder holder = mHolder;
        // listener.onTagLongClick(holder)
        boolean listenerOnTagLongClickHolder = false;
        // listener != null
        boolean listenerIsNotNull = (listener) != (null);
        // Without a listener the method returns false, so the long click is not reported as
        // handled.
        if (listenerIsNotNull) {
            listenerOnTagLongClickHolder = listener.onTagLongClick(holder);
        }
        return listenerOnTagLongClickHolder;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        ImpressionTagHolder.EventLister listener = mListener;
        // data
        ImpressionTag data = mData;
        // listener != null
        boolean listenerJavaLangObjectNull = (listener) != (null);
        // The data passed is whatever is bound when the click happens, and it may be null.
        if (listenerJavaLangObjectNull) {
            listener.onTagClick(data);
        }
    }
    @NonNull
    public static ItemImpressionTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and creates the matching binding,
        // attaching it to root only if attachToRoot is true.
        return (ItemImpressionTagBinding)DataBindingUtil.inflate(inflater, com.renrilin.pyyx.R.layout.item_impression_tag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemImpressionTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, which checks the
        // root tag.
        return bind(inflater.inflate(com.renrilin.pyyx.R.layout.item_impression_tag, null, false), bindingComponent);
    }
    @NonNull
    public static ItemImpressionTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. A null tag or any other tag, such as one
        // from a different layout, throws before a binding is built.
        if (!"layout/item_impression_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImpressionTagBinding(bindingComponent, view);
    }
}
