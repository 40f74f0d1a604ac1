/*
 * Binds a Person and a HomeHeadHolder onto the views of the item_home_head layout: avatar, name,
 * sex and age, location, constellation, an online or stealth status label and a last-activity
 * label. Each setter stores its value, sets its bit in mDirtyFlags and requests a rebind;
 * executeBindings later takes and clears those bits under the lock and updates only the views that
 * depend on what changed. Bit 0x1 stands for the holder, 0x2 for the person and 0x4 for a full
 * refresh, which is also the only case that attaches the two click listeners. Clicks come back
 * through _internalCallbackOnClick, keyed by the id given to each listener, and are handed on to
 * the holder.
 */
package com.renrilin.pyyx.databinding;

import android.support.annotation.Nullable;

import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.PicResizeUtils;

public class ItemHomeHeadBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists;
     * invalidateAll in the constructor then narrows it to the full-refresh bit 0x4.
     */
    private long mDirtyFlags = -1;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout container;
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imageAvatar;
    @android.support.annotation.NonNull
    public final android.widget.TextView textConstellation;
    @android.support.annotation.NonNull
    public final android.widget.TextView textLocation;
    @android.support.annotation.NonNull
    public final android.widget.TextView textName;
    @android.support.annotation.NonNull
    public final android.widget.TextView textSexAge;
    /**
     * Status label at bindings index 3: its text is the online or stealth string, its selected
     * state follows isStealth, and clicks on it go to listener id 2.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Last-activity label at bindings index 7; its visibility is always the opposite of the status
     * label's.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Click listener created with source id 2 and attached to the status label in executeBindings.
     */
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Click listener created with source id 1 and attached to the avatar in executeBindings.
     */
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ItemHomeHeadBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Collects the 8 tagged views of the layout; indices 0 to 7 map onto the fields assigned
        // below. sIncludes and sViewsWithIds are both null, so only tagged views are found.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.container = (android.widget.RelativeLayout) bindings[0];
        // Each captured view has its binding tag cleared right after it is stored.
        this.container.setTag(null);
        this.imageAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.imageAvatar.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.textConstellation = (android.widget.TextView) bindings[6];
        this.textConstellation.setTag(null);
        this.textLocation = (android.widget.TextView) bindings[5];
        this.textLocation.setTag(null);
        this.textName = (android.widget.TextView) bindings[2];
        this.textName.setTag(null);
        this.textSexAge = (android.widget.TextView) bindings[4];
        this.textSexAge.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback20 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first executeBindings attaches the listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: earlier bits are dropped because 0x4 alone already
                // passes the 0x7, 0x6 and 0x4 tests in executeBindings.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a setter or invalidateAll has run since the last executeBindings
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing, so the caller can tell the variable does
        // not belong to this layout; a value of the wrong type fails the cast with
        // ClassCastException.
        if (4 == variableId) {
            setHolder((adapter.holder.HomeHeadHolder) variable);
        }
        else if (9 == variableId) {
            setPerson((com.renrilin.pyyx.user.api.model.Person) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHolder(@android.support.annotation.Nullable adapter.holder.HomeHeadHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            // The holder bit only reaches the 0x7 block, so it updates the two visibilities driven
            // by holder.showStatus and leaves text and images alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public adapter.holder.HomeHeadHolder getHolder() {
        return mHolder;
    }
    public void setPerson(@android.support.annotation.Nullable com.renrilin.pyyx.user.api.model.Person Person) {
        this.mPerson = Person;
        synchronized(this) {
            // The person bit passes both the 0x7 and 0x6 masks, so it refreshes the visibilities
            // as well as every text, the avatar and the location.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.renrilin.pyyx.user.api.model.Person getPerson() {
        return mPerson;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so changes made inside a Person after setPerson show
        // up only after setPerson or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so a setter that runs during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String personAvatar = null;
        int holderImageVisibilityMboundView3AndroidVi = 0;
        int personSex = 0;
        java.lang.String personLastActivity = null;
        int holderImageGoneVisibilityMboundView3Andr = 0;
        java.lang.String hOLDERSTATUS = null;
        boolean personStealth1 = false;
        boolean hOLDERSHOWSTATUSPersonBoolean = false;
        com.renrilin.pyyx.user.api.model.LocationData locationDataMnewLocationData = null;
        adapter.holder.HomeHeadHolder holder = mHolder;
        com.renrilin.pyyx.user.api.model.Person person = mPerson;
        java.lang.String locationDataAreaName = null;
        boolean holderShowStatusPersonBoolean = false;
        java.lang.String avatarUrl = null;
        int hOLDERIMAGEVISIBILITYMboundView7AndroidVi = 0;
        java.lang.String personConstellation = null;
        int personAge = 0;
        java.lang.String personName = null;

        // Example: after setHolder alone the flags are 0x1, so showStatus is read here, the 0x6
        // block is skipped, and at the end only the visibilities of mboundView3 and mboundView7
        // change.
        if ((dirtyFlags & 0x7L) != 0) {


                // With no holder, showStatus stays false, which hides the status label and shows
                // the last-activity label.
                if (holder != null) {
                    // read holder.showStatus(person)
                    holderShowStatusPersonBoolean = holder.showStatus(person);
                }
            // The bits 0x8 to 0x40 set here only change the local copy of the flags, never
            // mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(holderShowStatusPersonBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read holder.showStatus(person) ? View.VISIBLE : View.GONE
                holderImageVisibilityMboundView3AndroidVi = ((holderShowStatusPersonBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read holder.showStatus(person) ? View.GONE : View.VISIBLE
                holderImageGoneVisibilityMboundView3Andr = ((holderShowStatusPersonBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                if ((dirtyFlags & 0x6L) != 0) {


                        // With a null person every value keeps its default (null strings, 0,
                        // false), so the views are overwritten with empty values rather than
                        // keeping old data.
                        if (person != null) {
                            // read person.sex
                            personSex = person.getSex();
                            // read person.lastActivity
                            personLastActivity = person.getLastActivity();
                            // read person.avatar
                            personAvatar = person.getAvatar();
                            // read person.stealth
                            personStealth1 = person.isStealth();
                            // read person.isStealth()
                            hOLDERSHOWSTATUSPersonBoolean = person.isStealth();
                            // read person.locationData
                            locationDataMnewLocationData = person.getLocationData();
                            // read person.constellation
                            personConstellation = person.getConstellation();
                            // read person.age
                            personAge = person.getAge();
                            // read person.name
                            personName = person.getName();
                        }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(hOLDERSHOWSTATUSPersonBoolean) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read PicResizeUtils.getAvatar(person.avatar)
                        avatarUrl = PicResizeUtils.getAvatar(personAvatar);
                        // personStealth1 and hOLDERSHOWSTATUSPersonBoolean both hold isStealth();
                        // the first sets the label's selected state and this one picks its text,
                        // so a null person gives the online string.
                        if(hOLDERSHOWSTATUSPersonBoolean) {
                            // read person.isStealth() ? @string/stealth : @string/online
                            hOLDERSTATUS = this.mboundView3.getResources().getString(R.string.stealth);
                        }
                        else {
                            // read person.isStealth() ? @string/stealth : @string/online
                            hOLDERSTATUS = this.mboundView3.getResources().getString(R.string.online);
                        }

                        // A null locationData leaves locationDataAreaName null, and that null is
                        // what StringUtils.isEmpty is asked about.
                        if (locationDataMnewLocationData != null) {
                            // read person.locationData.areaName
                            locationDataAreaName = locationDataMnewLocationData.getAreaName();
                        }

                        // read StringUtils.isEmpty(person.locationData.areaName)
                        boolean locationDataAreaEmptyV = StringUtils.isEmpty(locationDataAreaName);
                        if((dirtyFlags & 0x6L) != 0) {
                            if(locationDataAreaEmptyV) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }


                        // read StringUtils.isEmpty(person.locationData.areaName) ? View.GONE : View.VISIBLE
                        hOLDERIMAGEVISIBILITYMboundView7AndroidVi = ((locationDataAreaEmptyV) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on a full refresh because the two listener objects are
            // final and never change.
            this.imageAvatar.setOnClickListener(mCallback20);
            this.mboundView3.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The avatar URL comes from PicResizeUtils.getAvatar, and default_user_avatar is
            // passed along as the fallback drawable.
            viewmodel.attribute.DataBindingAttributeKt.bindImageView(this.imageAvatar, avatarUrl, getDrawableFromResource(imageAvatar, R.drawable.default_user_avatar), false);
            this.mboundView3.setSelected(personStealth1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, hOLDERSTATUS);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, personLastActivity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textConstellation, personConstellation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textLocation, locationDataAreaName);
            // The location view is GONE whenever StringUtils.isEmpty reports the area name empty,
            // and VISIBLE otherwise.
            this.textLocation.setVisibility(hOLDERIMAGEVISIBILITYMboundView7AndroidVi);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, personName);
            viewmodel.attribute.DataBindingAttributeKt.bindSexAge(this.textSexAge, personSex, personAge);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When showStatus is true the status label shows and the last-activity label hides;
            // when false it is the reverse.
            this.mboundView3.setVisibility(holderImageVisibilityMboundView3AndroidVi);
            this.mboundView7.setVisibility(holderImageGoneVisibilityMboundView3Andr);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Avatar click: opens the original image only when both holder and person are set;
            // otherwise the click does nothing.
            case 1: {
                com.renrilin.pyyx.user.api.model.Person person = mPerson;

                adapter.holder.HomeHeadHolder holder = mHolder;
                // holder != null
                boolean holderJavaLangObjectNull = false;


                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {
                    // person != null
                    boolean personJavaLangObjectNull = false;


                    personJavaLangObjectNull = (person) != (null);
                    if (personJavaLangObjectNull) {
                        // person.avatar
                        java.lang.String personAvatar = person.getAvatar();

                        holder.showOriginalImageActivity(getRoot().getContext(), personAvatar);
                    }
                }
                break;
            }
            // Status click needs only a holder; the person is passed on even when it is null.
            case 2: {
                com.renrilin.pyyx.user.api.model.Person person = mPerson;

                adapter.holder.HomeHeadHolder holder = mHolder;
                // holder != null
                boolean holderJavaLangObjectNull = false;


                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {
                    holder.showChangeStatusDialog(person, getRoot().getContext());
                }
                break;
            }
        }
    }
    @android.support.annotation.NonNull
    public static ItemHomeHeadBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemHomeHeadBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemHomeHeadBinding>inflate(inflater, R.layout.item_home_head, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemHomeHeadBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemHomeHeadBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and builds the binding.
        return bind(inflater.inflate(R.layout.item_home_head, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemHomeHeadBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemHomeHeadBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's tag, throwing a RuntimeException that
        // shows the tag it found.
        if (!"layout/item_home_head_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeHeadBinding(bindingComponent, view);
    }
    @Nullable
    private adapter.holder.HomeHeadHolder mHolder;
    @Nullable
    private com.renrilin.pyyx.user.api.model.Person mPerson;
}
