/*
 * Fills a header layout from a CommonFeaturePageData, with two sections (common friends and common
 * answers), each showing the user's avatar, the friend's avatar and a title. A section is hidden
 * when its title is empty. Clicks on either section are forwarded to the holder. Setters mark
 * dirty bits in mDirtyFlags under the binding's lock and request a rebind; executeBindings then
 * takes and clears those bits and updates only the views they cover. Instances come from the
 * static inflate or bind methods, which check the root view's layout tag.
 */
package com.renrilin.pyyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.PicResizeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import fragment.CommonFeatureFragment;

import model.CommonFeaturePageData;

import viewmodel.attribute.DataBindingAttributeKt;

/**
 * Implementing the listener interface lets the two generated OnClickListener wrappers send clicks
 * back to _internalCallbackOnClick, tagged with the source id given to each wrapper.
 */
public class ItemCommonHeadBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final CircleImageView mboundView2;
    @NonNull
    private final CircleImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final CircleImageView mboundView6;
    @NonNull
    private final CircleImageView mboundView7;
    @NonNull
    private final TextView mboundView8;
    // variables
    @Nullable
    private CommonFeaturePageData mData;
    @Nullable
    private CommonFeatureFragment.ItemHeadHolder mHolder;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    /**
     * Starting with every bit set makes hasPendingBindings report true until the constructor's
     * invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    public ItemCommonHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the nine tagged views of the layout into slots 0 to 8; there are no included
        // layouts and no views with ids only, so both tables are null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CircleImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (CircleImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CircleImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Links this binding to the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 2);
        mCallback24 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping pending bits; this is harmless because 0x4
                // falls inside the 0x5 mask, so the next pass rebinds the data views and also
                // attaches the click listeners.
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
        // 3 and 4 are the binding ids of the data and holder variables; any other id is not
        // handled and returns false.
        if (3 == variableId) {
            setData((CommonFeaturePageData) variable);
        }
        else if (4 == variableId) {
            setHolder((CommonFeatureFragment.ItemHeadHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable CommonFeaturePageData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the data dirty; the rebind request then schedules executeBindings to
            // refresh the avatars, titles and visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public CommonFeaturePageData getData() {
        return mData;
    }
    public void setHolder(@Nullable CommonFeatureFragment.ItemHeadHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings, so a new holder changes no view; the
            // click handlers read mHolder when a click happens, so the new holder is used from the
            // next click on.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public CommonFeatureFragment.ItemHeadHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a setter that runs during this
            // pass sets its bits again for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataMyAvatar = null;
        String dataMyAvatarGetAvatar = null;
        String dataFriendAvatar = null;
        String dataFriendAvatarGetAvatar = null;
        String dataTitleCommonAnswer = null;
        String dataTitleCommonFriend = null;
        boolean stringUtilsIsEmptyDataTitleCommonAnswer = false;
        int dataTitleCommonAnswerUtilsIsEmptyBooleanViewVISIBLEViewGONE = 0;
        boolean stringUtilsIsEmptyDataTitleCommonFriend = false;
        int dataTitleCommonFriendUtilsIsEmptyBooleanViewVISIBLEViewGONE = 0;
        // Reads mData once so the whole pass uses one object even if setData runs concurrently.
        CommonFeaturePageData data = mData;
        boolean dataIsNotNull = false;

        dataIsNotNull = (data) != (null);
        // 0x5 covers a data change (0x1) or a full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            if (dataIsNotNull) {
                dataMyAvatar = data.getMyAvatar();
                dataFriendAvatar = data.getFriendAvatar();
                dataTitleCommonAnswer = data.getTitleCommonAnswer();
                dataTitleCommonFriend = data.getTitleCommonFriend();
            }
                // These run even when data is null, with null arguments, so the views are still
                // reset when the data is cleared.
                dataMyAvatarGetAvatar = PicResizeUtils.getAvatar(dataMyAvatar);
                dataFriendAvatarGetAvatar = PicResizeUtils.getAvatar(dataFriendAvatar);
                stringUtilsIsEmptyDataTitleCommonAnswer = StringUtils.isEmpty(dataTitleCommonAnswer);
                stringUtilsIsEmptyDataTitleCommonFriend = StringUtils.isEmpty(dataTitleCommonFriend);
            if((dirtyFlags & 0x5L) != 0) {
                if(stringUtilsIsEmptyDataTitleCommonAnswer) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(stringUtilsIsEmptyDataTitleCommonFriend) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // A title that StringUtils.isEmpty reports as empty gives GONE and any other title
                // gives VISIBLE; for example, a non-empty answer title and an empty friend title
                // show only the answers section.
                dataTitleCommonAnswerUtilsIsEmptyBooleanViewVISIBLEViewGONE = ((stringUtilsIsEmptyDataTitleCommonAnswer) ? View.GONE : View.VISIBLE);
                dataTitleCommonFriendUtilsIsEmptyBooleanViewVISIBLEViewGONE = ((stringUtilsIsEmptyDataTitleCommonFriend) ? View.GONE : View.VISIBLE);
        }
        // Only a full invalidation carries 0x4, so the listeners are attached on the first binding
        // and again after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback24);
            this.mboundView5.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The friend title decides the visibility of the friends section and the answer title
            // decides it for the answers section; each section shows its own title in its text
            // view.
            this.mboundView1.setVisibility(dataTitleCommonFriendUtilsIsEmptyBooleanViewVISIBLEViewGONE);
            // Both sections share the same avatars: the user's avatar at views 2 and 6 and the
            // friend's at views 3 and 7, each with default_user_avatar as the fallback drawable.
            DataBindingAttributeKt.bindImageView(this.mboundView2, dataMyAvatarGetAvatar, getDrawableFromResource(mboundView2, R.drawable.default_user_avatar), false);
            DataBindingAttributeKt.bindImageView(this.mboundView3, dataFriendAvatarGetAvatar, getDrawableFromResource(mboundView3, R.drawable.default_user_avatar), false);
            TextViewBindingAdapter.setText(this.mboundView4, dataTitleCommonFriend);
            this.mboundView5.setVisibility(dataTitleCommonAnswerUtilsIsEmptyBooleanViewVISIBLEViewGONE);
            DataBindingAttributeKt.bindImageView(this.mboundView6, dataMyAvatarGetAvatar, getDrawableFromResource(mboundView6, R.drawable.default_user_avatar), false);
            DataBindingAttributeKt.bindImageView(this.mboundView7, dataFriendAvatarGetAvatar, getDrawableFromResource(mboundView7, R.drawable.default_user_avatar), false);
            TextViewBindingAdapter.setText(this.mboundView8, dataTitleCommonAnswer);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Comes from the answers section; while no holder is set, the click does nothing.
            case 2: {
                // localize variables for thread safety
                // holder != null
                boolean holderJavaLangObjectNull = false;
                // holder
                CommonFeatureFragment.ItemHeadHolder holder = mHolder;

                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {
                    holder.openCommonAnswers(getRoot().getContext());
                }
                break;
            }
            // Comes from the friends section and opens common friends with the root view's
            // context, again only while a holder is set.
            case 1: {
                // localize variables for thread safety
                // holder != null
                boolean holderJavaLangObjectNull = false;
                // holder
                CommonFeatureFragment.ItemHeadHolder holder = mHolder;

                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {
                    holder.openCommonFriends(getRoot().getContext());
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCommonHeadBinding)DataBindingUtil.<ItemCommonHeadBinding>inflate(inflater, R.layout.item_common_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent; bind then checks the root tag and builds the binding.
        return bind(inflater.inflate(R.layout.item_common_head, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCommonHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommonHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is set on the root of the item_common_head layout; any other view is rejected
        // with a RuntimeException instead of being mapped with wrong view slots.
        if (!"layout/item_common_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommonHeadBinding(bindingComponent, view);
    }
}
