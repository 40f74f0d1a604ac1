/*
 * Binds one row of the blocked-users list to its views. The constructor maps five views, creates
 * three callback listeners and marks every part of the row for binding. Setting the item data or
 * the holder records a dirty bit and requests a rebind. executeBindings later reads and clears
 * those bits under lock, writes the person's avatar, name and sex/age into the views, and attaches
 * listeners only after a full invalidation. Clicks and long clicks come back through the two
 * callback methods, which pass the current item and the holder's adapter position to the holder.
 */
package com.renrilin.pyyx.databinding;

import activity.BlackListActivity;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.pyyx.user.api.model.BlockedData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import viewmodel.attribute.DataBindingAttributeKt;

/**
 * Implements both listener interfaces so the callback objects made in the constructor can send
 * their events back here, each tagged with its source id.
 */
public class ItemBlackBinding extends ViewDataBinding implements android.databinding.generated.callback.OnLongClickListener.Listener, android.databinding.generated.callback.OnClickListener.Listener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final Button mboundView4;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textSexAge;
    // variables
    @Nullable
    private BlockedData mItemData;
    @Nullable
    private BlackListActivity.ItemBlackHolder mItemHolder;
    // listeners
    @Nullable
    private final View.OnLongClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback3;
    // status bit flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills five slots: index 0 is the root layout, 1 the avatar, 2 the name text, 3
     * the sex/age text and 4 the button. Each view's tag is cleared after it is mapped.
     */
    public ItemBlackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.textName = (TextView) bindings[2];
        this.textName.setTag(null);
        this.textSexAge = (TextView) bindings[3];
        this.textSexAge.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnLongClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Marks the whole row dirty so the first bind fills in the data views and also attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x4 is set here, but the data mask 0x5 also matches it (0x4 & 0x5 = 0x4),
            // so a full invalidation refreshes both the data views and the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any dirty bit is set, including the bits added by the setters.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the item data and id 7 is the holder; for any other id this returns false and
        // nothing changes.
        if (6 == variableId) {
            setItemData((BlockedData) variable);
        }
        else if (7 == variableId) {
            setItemHolder((BlackListActivity.ItemBlackHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable BlockedData ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            // Bit 0x1 refreshes only the avatar, name and sex/age views on the next bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public BlockedData getItemData() {
        return mItemData;
    }

    public void setItemHolder(@Nullable BlackListActivity.ItemBlackHolder ItemHolder) {
        this.mItemHolder = ItemHolder;
        synchronized(this) {
            // No view is bound from the holder, so changing only the holder leaves the screen as
            // it is; the click handlers read this field when an event arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public BlackListActivity.ItemBlackHolder getItemHolder() {
        return mItemHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the same lock the setters use, so a setter
            // called during binding sets fresh bits for the next pass and they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlockedData itemData = mItemData;
        int personSex = 0;
        String itemDataPersonName = null;
        Person itemDataPerson = null;
        int personAge = 0;
        String personAvatar = null;
        BlackListActivity.ItemBlackHolder itemHolder = mItemHolder;
        // The values are read only when the data bit or a full invalidation is set. If the data or
        // its person is null, the defaults stay: null avatar and name, and sex 0 and age 0.
        if ((dirtyFlags & 0x5L) != 0) {
            itemDataPerson = (itemData != null) ? itemData.getPerson() : null;
            if (itemDataPerson != null) {
                personSex = itemDataPerson.getSex();
                itemDataPersonName = itemDataPerson.getName();
                personAge = itemDataPerson.getAge();
                personAvatar = itemDataPerson.getAvatar();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The default user avatar drawable is passed alongside the avatar URL.
            DataBindingAttributeKt.bindImageView(this.avatar, personAvatar, getDrawableFromResource(avatar, R.drawable.default_user_avatar), false);
            TextViewBindingAdapter.setText(this.textName, itemDataPersonName);
            DataBindingAttributeKt.bindSexAge(this.textSexAge, personSex, personAge);
        }
        // The listeners read the item and holder fields when an event fires, so they only need
        // attaching once, after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView0.setOnLongClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        BlockedData itemData = mItemData;
        BlackListActivity.ItemBlackHolder itemHolder = mItemHolder;
        boolean itemHolderJavaLangObjectNull = false;
        boolean itemHolderShowDeleteNoticeDialogContextItemDataItemHolderAdapterPosition = false;
        itemHolderJavaLangObjectNull = (itemHolder) != (null);
        if (itemHolderJavaLangObjectNull) {
            // The position is read at event time, so it matches the row's current place in the
            // adapter even if rows have moved since binding.
            int itemHolderAdapterPosition = itemHolder.getAdapterPosition();
            itemHolderShowDeleteNoticeDialogContextItemDataItemHolderAdapterPosition = itemHolder.showDeleteNoticeDialog(getRoot().getContext(), itemData, itemHolderAdapterPosition);
            return itemHolderShowDeleteNoticeDialogContextItemDataItemHolderAdapterPosition;
        }
        return itemHolderShowDeleteNoticeDialogContextItemDataItemHolderAdapterPosition;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A root click (1) opens the person's home page, and the button (3) opens the same delete
        // dialog as a long press. In both cases the item data goes to the holder as it is, even if
        // null.
        switch(sourceId) {
            case 1: {
                BlockedData itemData = mItemData;
                BlackListActivity.ItemBlackHolder itemHolder = mItemHolder;
                boolean itemHolderJavaLangObjectNull = false;
                itemHolderJavaLangObjectNull = (itemHolder) != (null);
                if (itemHolderJavaLangObjectNull) {
                    itemHolder.openPersonHome(getRoot().getContext(), itemData);
                }
                break;
            }
            case 3: {
                BlockedData itemData = mItemData;
                BlackListActivity.ItemBlackHolder itemHolder = mItemHolder;
                boolean itemHolderJavaLangObjectNull = false;
                itemHolderJavaLangObjectNull = (itemHolder) != (null);
                if (itemHolderJavaLangObjectNull) {
                    int itemHolderAdapterPosition = itemHolder.getAdapterPosition();
                    itemHolder.showDeleteNoticeDialog(getRoot().getContext(), itemData, itemHolderAdapterPosition);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    @NonNull
    public static ItemBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBlackBinding)DataBindingUtil.<ItemBlackBinding>inflate(inflater, R.layout.item_black, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBlackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.item_black, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBlackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBlackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the root's tag does not match this layout's tag, so a
        // view from another layout is never cast into these fields.
        if (!"layout/item_black_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBlackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): itemHolder
        flag 2 (0x4L): null
    flag mapping end*/
}
