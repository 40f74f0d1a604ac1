/*
 * Binds one like-message row: a LikeMessage and a LikeMessageViewModel.Holder become avatar, name,
 * time, distance, sex and age, group, question title and achievement text, plus the row's selected
 * state and two visibilities. Setters store a value, set a dirty bit and request a rebind.
 * executeBindings consumes the bits and picks which view groups to refresh, reading plain values
 * directly from the data and the name, achievement text and visibilities through the holder. A
 * click on the root layout goes through a generated callback to the holder's onItemClick with the
 * current data. Static inflate and bind methods build instances from the item_like_message layout
 * after checking its tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.DateTimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import model.LikeMessage;

import viewmodel.attribute.DataBindingAttributeKt;
import viewmodel.person.LikeMessageViewModel;

public class ItemLikeMessageBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every bound view in this layout is found by its binding tag, so no id map is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final CircleImageView avatarImage;
    @NonNull
    private final TextView textTime;
    @NonNull
    private final IconFontTextView iconAchieve;
    @NonNull
    private final TextView textDistance;
    @NonNull
    private final TextView iconMe;
    @NonNull
    public final TextView textFrom;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textSexAge;
    @NonNull
    public final TextView textTitle;
    // variables
    @Nullable
    private LikeMessageViewModel.Holder mHolder;
    @Nullable
    private LikeMessage mData;
    // bit 0: data, bit 1: holder, bit 2: full rebind
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener clickCallback;

    public ItemLikeMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 10-slot array from the views' binding tags; slot numbers follow the
        // layout's tags, not the order of the fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.textTime = (TextView) bindings[2];
        this.textTime.setTag(null);
        this.iconAchieve = (IconFontTextView) bindings[4];
        this.iconAchieve.setTag(null);
        this.textDistance = (TextView) bindings[6];
        this.textDistance.setTag(null);
        this.iconMe = (TextView) bindings[9];
        this.iconMe.setTag(null);
        this.textFrom = (TextView) bindings[8];
        this.textFrom.setTag(null);
        this.textName = (TextView) bindings[3];
        this.textName.setTag(null);
        this.textSexAge = (TextView) bindings[5];
        this.textSexAge.setTag(null);
        this.textTitle = (TextView) bindings[7];
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 is set, yet that gives a full pass, because the masks 0x7, 0x5 and
                // 0x4 used in executeBindings all include it.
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
        // Any other id returns false and leaves the binding unchanged.
        if (3 == variableId) {
            setData((LikeMessage) variable);
        }
        else if (4 == variableId) {
            setHolder((LikeMessageViewModel.Holder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable LikeMessage Data) {
        // The data bit refreshes both the plain fields (mask 0x5) and the holder-derived ones
        // (mask 0x7), since the holder methods take data as their argument.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public LikeMessage getData() {
        return mData;
    }
    public void setHolder(@Nullable LikeMessageViewModel.Holder Holder) {
        // The holder bit alone refreshes only the 0x7 group: name, achievement text, the me marker
        // and the title's visibility.
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public LikeMessageViewModel.Holder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called during this pass
        // queues another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean holderShowQuestionName = false;
        java.lang.String dataQuestionName = null;
        long dataZanTime = 0L;
        int questionNameVisibility = 0;
        java.lang.String textFromResourcesGetStringR_stringFrom_group = null;
        boolean dataRead = false;
        int isMeVisibility = 0;
        java.lang.String dataPersonDistance = null;
        boolean rootLayoutIsSelected = false;
        boolean holderIsMe = false;
        Person dataPerson = null;
        int dataPersonAge = 0;
        LikeMessage data = mData;
        java.lang.CharSequence holderFormatAchieveText = null;
        java.lang.String textTimeJavaLangStringLong = null;
        java.lang.String dataGroupName = null;
        int dataPersonSex = 0;
        LikeMessageViewModel.Holder holder = mHolder;
        java.lang.String dataAvatar = null;
        java.lang.String holderGetPersonName = null;
    
        // 0x7 is any of data (0x1), holder (0x2) or full rebind (0x4). When only the holder
        // changed, the inner 0x5 block skips the data reads; their locals stay at defaults, and
        // the 0x5 view block does not write them either.
        if ((dirtyFlags & 0x7L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                // With null data every read keeps its default, so read is false and the row ends
                // up selected.
                if(data != null) {
                    // read data.questionName
                    dataQuestionName = data.getQuestionName();
                    // read data.zanTime
                    dataZanTime = data.getZanTime();
                    // read data.read
                    dataRead = data.isRead();
                    // read data.person
                    dataPerson = data.getPerson();
                    // read data.groupName
                    dataGroupName = data.getGroupName();
                }
                // zan time is in seconds
                long dataZanTimeMul1000 = dataZanTime * 1000L;
                // read !data.read
                rootLayoutIsSelected = !dataRead;
                // The group name is formatted into the from_group string resource; with null data
                // or no group, null is passed in.
                textFromResourcesGetStringR_stringFrom_group = textFrom.getResources().getString(R.string.from_group, dataGroupName);
                if(dataPerson != null) {
                    // read data.person.distance
                    dataPersonDistance = dataPerson.getDistance();
                    // read data.person.age
                    dataPersonAge = dataPerson.getAge();
                    // read data.person.sex
                    dataPersonSex = dataPerson.getSex();
                    // read data.person.avatar
                    dataAvatar = dataPerson.getAvatar();
                }
                // Example: a zanTime of 1500 seconds becomes 1,500,000 ms before formatting. With
                // null data the value 0 is still formatted.
                textTimeJavaLangStringLong = DateTimeUtils.formatTime(dataZanTimeMul1000);
            }
    
            // Holder methods receive data even when it is null. Without a holder the name and
            // achievement text stay null and both visibilities are GONE.
            if (holder != null) {
                // read holder.showQuestionName(data)
                holderShowQuestionName = holder.showQuestionName(data);
                // read holder.isMe(data)
                holderIsMe = holder.isMe(data);
                // read holder.formatAchieveText(data)
                holderFormatAchieveText = holder.formatAchieveText(data);
                // read holder.getPersonName(data)
                holderGetPersonName = holder.getPersonName(data);
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(holderShowQuestionName) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(holderIsMe) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
    
            // read holder.showQuestionName(data) ? View.VISIBLE : View.GONE
            questionNameVisibility = ((holderShowQuestionName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read holder.isMe(data) ? View.VISIBLE : View.GONE
            isMeVisibility = ((holderIsMe) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The click handler is attached only on a full rebind; it reads mHolder and mData at click
        // time, so later setter calls need no re-attach.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Selected means unread, since the value is the negation of data.read.
            this.rootLayout.setSelected(rootLayoutIsSelected);
            // The avatar value from the person goes to bindImageView together with the
            // default_user_avatar drawable; with no person the avatar is null.
            DataBindingAttributeKt.bindImageView(this.avatarImage, dataAvatar, getDrawableFromResource(this.avatarImage, R.drawable.default_user_avatar), false);
            TextViewBindingAdapter.setText(this.textTime, textTimeJavaLangStringLong);
            TextViewBindingAdapter.setText(this.textDistance, dataPersonDistance);
            TextViewBindingAdapter.setText(this.textFrom, textFromResourcesGetStringR_stringFrom_group);
            // Sex and age share one text view through bindSexAge; with no person both are passed
            // as 0.
            DataBindingAttributeKt.bindSexAge(this.textSexAge, dataPersonSex, dataPersonAge);
            TextViewBindingAdapter.setText(this.textTitle, dataQuestionName);
        }
        // Runs after the 0x5 block, so textTitle gets its text there and its visibility here.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.iconAchieve, holderFormatAchieveText);
            this.iconMe.setVisibility(isMeVisibility);
            TextViewBindingAdapter.setText(this.textName, holderGetPersonName);
            this.textTitle.setVisibility(questionNameVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // holder
        LikeMessageViewModel.Holder holder = mHolder;
        // data
        LikeMessage data = mData;
        // holder != null
        boolean holderJavaLangObjectNull = (holder) != (null);
        // Without a holder the click is ignored; the data passed on may be null.
        if (holderJavaLangObjectNull) {
            holder.onItemClick(data);
        }
    }
    @NonNull
    public static ItemLikeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLikeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemLikeMessageBinding)DataBindingUtil.inflate(inflater, com.renrilin.pyyx.R.layout.item_like_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLikeMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLikeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, which checks the
        // root tag.
        return bind(inflater.inflate(com.renrilin.pyyx.R.layout.item_like_message, null, false), bindingComponent);
    }
    @NonNull
    public static ItemLikeMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLikeMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with a null or different tag, such as a view from another layout, throws before a
        // binding is created.
        if (!"layout/item_like_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLikeMessageBinding(bindingComponent, view);
    }
}
