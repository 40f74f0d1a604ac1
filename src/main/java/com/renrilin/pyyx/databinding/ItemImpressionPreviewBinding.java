/*
 * Binds one impression-preview list item. Four variables (listener, data, tag, holder) are stored
 * by setters that each set a dirty bit and request a rebind; executeBindings later reads and
 * clears those bits and pushes only the affected values into the seven mapped views. The holder
 * decides whether the image, caption, plain text and overlay are shown, the data supplies text,
 * privacy and the first attachment's URL, and the tag feeds the overlay. Clicks on the root and
 * the overlay container, and long clicks on the root, come back through numbered callbacks that
 * forward to the listener when one is set.
 */
package com.renrilin.pyyx.databinding;

import adapter.ImpressionPreviewAdapter;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.data.model.Attachment;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.util.List;

import viewmodel.attribute.DataBindingAttributeKt;

public class ItemImpressionPreviewBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView iconPrivacy;
    @Nullable
    private Impression mData;
    @Nullable
    private ImpressionPreviewAdapter.ItemPressionHolder mHolder;
    @Nullable
    private ImpressionTag mTag;
    @Nullable
    private ImpressionPreviewAdapter.EventLister mListener;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RoundedImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    public final TextView overlay;
    @Nullable
    private final View.OnClickListener mShowMoreCallback;
    @Nullable
    private final View.OnClickListener mImpressionClickCallback;
    @Nullable
    private final View.OnLongClickListener mImpressionLongClickCallback;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the
     * full-rebind bit 0x10, which every top-level mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemImpressionPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the seven tagged views into an array indexed by binding slot; slot 5 (overlay
        // text) and slot 6 (privacy icon) are exposed as public fields, the rest stay private.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconPrivacy = (ImageView) bindings[6];
        // Each view's lookup tag is cleared once it has been mapped, so the view no longer carries
        // the binding marker.
        this.iconPrivacy.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RoundedImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.overlay = (TextView) bindings[5];
        this.overlay.setTag(null);
        setRootTag(root);
        // listeners
        mShowMoreCallback = new OnClickListener(this, 3);
        // The integer given to each wrapper is the sourceId the callback methods dispatch on: 1
        // impression click, 2 long click, 3 show more (created on the line above).
        mImpressionClickCallback = new OnClickListener(this, 1);
        mImpressionLongClickCallback = new OnLongClickListener(this, 2);
        // Marks a full rebind so the first executeBindings attaches the listeners and computes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment is enough because 0x10 is part of every branch mask, so a full
                // rebind recomputes all views regardless of the other bits.
                mDirtyFlags = 0x10L;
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
        // Ids map 8 to listener, 3 to data, 10 to tag and 4 to holder; any other id returns false
        // so the caller knows this layout has no such variable.
        if (8 == variableId) {
            setListener((ImpressionPreviewAdapter.EventLister) variable);
        }
        else if (3 == variableId) {
            setData((Impression) variable);
        }
        else if (10 == variableId) {
            setTag((ImpressionTag) variable);
        }
        else if (4 == variableId) {
            setHolder((ImpressionPreviewAdapter.ItemPressionHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in none of the masks executeBindings tests, so changing the listener redraws
     * nothing; the callbacks read mListener when a click arrives.
     */
    public void setListener(@Nullable ImpressionPreviewAdapter.EventLister Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public ImpressionPreviewAdapter.EventLister getListener() {
        return mListener;
    }

    /**
     * Bit 0x2 drives the privacy/text block (mask 0x12) and the image block (mask 0x1a).
     */
    public void setData(@Nullable Impression Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public Impression getData() {
        return mData;
    }

    /**
     * Bit 0x4 only affects the overlay block (mask 0x1c), since the tag is passed to the holder's
     * overlay methods.
     */
    public void setTag(@Nullable ImpressionTag Tag) {
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public ImpressionTag getTag() {
        return mTag;
    }

    /**
     * Bit 0x8 affects both the overlay block (0x1c) and the image block (0x1a), because the holder
     * decides both.
     */
    public void setHolder(@Nullable ImpressionPreviewAdapter.ItemPressionHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ImpressionPreviewAdapter.ItemPressionHolder getHolder() {
        return mHolder;
    }

    /**
     * The constructor registers no observable fields (it passes 0 to super), so there is never a
     * field change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1 listener, 0x2 data, 0x4 tag, 0x8 holder, 0x10 full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter that runs during binding
            // marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Attachment dataAttachmentsGet0 = null;
        String imageUrl = null;
        boolean holderShowOverlay = false;
        ImpressionPreviewAdapter.EventLister Listener = mListener;
        boolean holderShowImage = false;
        List<Attachment> dataAttachments = null;
        String holderOverlayText = null;
        String p3Url = null;
        String dataAttachmentsGet0Url = null;
        int textVisibility = 0;
        String dataText = null;
        Impression data = mData;
        int noImageVisibility = 0;
        boolean dataTextNotEmpty = false;
        ImpressionTag tag = mTag;
        int overlayVisibility = 0;
        boolean dataIsPrivate = false;
        int imageVisibility = 0;
        int iconPrivacyVisibility = 0;
        ImpressionPreviewAdapter.ItemPressionHolder holder = mHolder;

        // For a data change or full rebind, reads the text and privacy flag; with null data the
        // text stays null and the privacy icon ends up GONE.
        if ((dirtyFlags & 0x12L) != 0) {
            if (data != null) {
                dataText = data.getText();
                dataIsPrivate = data.isPrivate();
            }
            if ((dirtyFlags & 0x12L) != 0) {
                if (dataIsPrivate) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // data.isPrivate ? View.VISIBLE : View.GONE
            iconPrivacyVisibility = dataIsPrivate ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x1cL) != 0) {
                if (holder != null) {
                    // The overlay depends on both holder and tag; with no holder it stays hidden
                    // and its text null.
                    holderShowOverlay = holder.showOverlay(tag);
                    holderOverlayText = holder.getOverlayText(tag);
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (holderShowOverlay) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // holder.showOverlay(tag) ? View.VISIBLE : View.GONE
                overlayVisibility = holderShowOverlay ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (holder != null) {
                    // showImage(data) chooses between the image layout and the plain-text layout.
                    // In the image case, bits 0x40 and 0x100 are set below to gate the
                    // attachment-URL and text-emptiness work that only that case needs.
                    holderShowImage = holder.showImage(data);
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (holderShowImage) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                // holder.showImage(data) ? View.GONE : View.VISIBLE
                noImageVisibility = holderShowImage ? View.GONE : View.VISIBLE;
                // holder.showImage(data) ? View.VISIBLE : View.GONE
                imageVisibility = holderShowImage ? View.VISIBLE : View.GONE;
            }
        }
        // Takes the first attachment's URL and passes it through PicResizeUtils.getP3Url; a null
        // data, list or attachment leaves the URL null before that call.
        if ((dirtyFlags & 0x40L) != 0) {
            if (data != null) {
                dataAttachments = data.getAttachments();
            }
            if (dataAttachments != null) {
                dataAttachmentsGet0 = dataAttachments.get(0);
            }
            if (dataAttachmentsGet0 != null) {
                dataAttachmentsGet0Url = dataAttachmentsGet0.getUrl();
            }
            p3Url = PicResizeUtils.getP3Url(dataAttachmentsGet0Url);
        }
        // Re-reads the text because a holder-only change (bit 0x8) skips the data block above and
        // would otherwise leave dataText null here.
        if ((dirtyFlags & 0x100L) != 0) {
            if (data != null) {
                dataText = data.getText();
            }
            dataTextNotEmpty = StringUtils.isNotEmpty(dataText);
        }
        // Example: with showImage true and text "hi", the image shows p3Url, the caption view is
        // VISIBLE and the plain text view is GONE; with empty text the caption is GONE too. With
        // showImage false, the image gets a null URL and is GONE, and only the plain text view is
        // VISIBLE.
        if ((dirtyFlags & 0x1aL) != 0) {
            // holder.showImage(data) ? p3Url : null
            imageUrl = holderShowImage ? p3Url : null;
            // holder.showImage(data) ? StringUtils.isNotEmpty(data.text) : false
            boolean showText = holderShowImage ? dataTextNotEmpty : false;
            if ((dirtyFlags & 0x1aL) != 0) {
                if (showText) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            textVisibility = showText ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x12L) != 0) {
            this.iconPrivacy.setVisibility(iconPrivacyVisibility);
            // Both text views always receive the same text; only the visibilities set in the 0x1a
            // block decide which one the user sees.
            TextViewBindingAdapter.setText(this.mboundView2, dataText);
            TextViewBindingAdapter.setText(this.mboundView3, dataText);
        }
        // The callback objects never change after construction, so they are attached only on a
        // full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mImpressionClickCallback);
            this.mboundView0.setOnLongClickListener(mImpressionLongClickCallback);
            this.mboundView4.setOnClickListener(mShowMoreCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setVisibility(imageVisibility);
            // In the no-image case this passes a null URL along with the GONE visibility.
            DataBindingAttributeKt.bindImageView(this.mboundView1, imageUrl, (Drawable) null, false);
            this.mboundView2.setVisibility(textVisibility);
            this.mboundView3.setVisibility(noImageVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView4.setVisibility(overlayVisibility);
            // The overlay text is null when no holder is set, matching the hidden container.
            TextViewBindingAdapter.setText(this.overlay, holderOverlayText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ImpressionPreviewAdapter.EventLister Listener = mListener;
        ImpressionTag tag = mTag;
        Impression data = mData;
        boolean listenerNotNull = false;

        // Only ids 1 and 3 arrive here; id 2 belongs to the long-click wrapper. Values are read
        // into locals once, so a concurrent setter cannot swap them mid-call.
        switch(sourceId) {
            case 1: {
                listenerNotNull = (Listener) != (null);
                if (listenerNotNull) {
                    Listener.onImpressionClick(data);
                }
                break;
            }
            case 3: {
                listenerNotNull = (Listener) != (null);
                if (listenerNotNull) {
                    // "Show more" passes the tag rather than the impression, so the listener
                    // learns which tag's overlay was tapped.
                    Listener.onShowMoreClick(tag);
                }
                break;
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ImpressionPreviewAdapter.EventLister Listener = mListener;
        boolean listenerNotNull = false;
        boolean handled = false;
        Impression data = mData;

        listenerNotNull = (Listener) != (null);
        // Listener != null ? Listener.onImpressionLongClick(data) : false
        handled = ((listenerNotNull) ? (Listener.onImpressionLongClick(data)) : (false));
        return handled;
    }
    @NonNull
    public static ItemImpressionPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component; all
        // of them end in DataBindingUtil.inflate or bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemImpressionPreviewBinding)DataBindingUtil.<ItemImpressionPreviewBinding>inflate(inflater, R.layout.item_impression_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemImpressionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_impression_preview, null, false), bindingComponent);
    }
    @NonNull
    public static ItemImpressionPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImpressionPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks the expected root tag and is rejected with a
        // RuntimeException showing the tag it does carry.
        if (!"layout/item_impression_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImpressionPreviewBinding(bindingComponent, view);
    }
}
