/*
 * Binds one answer item in the home list. A SoulAnswer supplies the question name, text, tags,
 * image and locked state, and a HomeAnswerHolder decides whether the image, the anonymous badge
 * and the text/tag block are shown. setData, setHolder and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits and pushes only the
 * affected values into the mapped views. Click listeners are made once in the constructor and
 * attached on the first full pass; each tap reads the holder and data current at that moment and
 * passes them on.
 */
package com.renrilin.pyyx.databinding;

import adapter.holder.HomeAnswerHolder;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.R;
import com.renrilin.common.widgets.AnswerTagLayout;

import viewmodel.attribute.DataBindingAttributeKt;

public class ItemHomeAnswerBinding extends ViewDataBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RoundedImageView imageAnswer;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final AnswerTagLayout mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView9;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textQuestion;
    @Nullable
    private SoulAnswer mData;
    @Nullable
    private HomeAnswerHolder mHolder;
    /**
     * Bit 0x1 means data changed, 0x2 means holder changed, and 0x4 asks for a full pass that also
     * attaches the listeners. Higher bits are set only inside executeBindings, to record which way
     * each condition went. The starting -1 is replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * The only long-click callback, with source id 2; the click callbacks below carry ids 3, 1 and
     * 4, which _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public ItemHomeAnswerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds the 12 tagged views by index, and that index is fixed by the layout.
        // Each cast below must match the view type at its index, or construction fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageAnswer = (RoundedImageView) bindings[8];
        this.imageAnswer.setTag(null);
        this.layoutContent = (RelativeLayout) bindings[3];
        this.layoutContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (AnswerTagLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.textContent = (TextView) bindings[4];
        this.textContent.setTag(null);
        this.textQuestion = (TextView) bindings[1];
        this.textQuestion.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnLongClickListener(this, 2);
        mCallback16 = new OnClickListener(this, 3);
        mCallback14 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 4);
        // Sets only 0x4, so the first pass fills every view and wires the listeners even before
        // data or holder are set. With both null, texts are cleared, the locked overlay is GONE
        // and the three holder-driven views are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment drops any pending 0x1 or 0x2 bit, but nothing is lost because
                // every mask tested in executeBindings also includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has taken and cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 4 are the same ids passed to notifyPropertyChanged by the setters. Any other
        // id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException.
        if (3 == variableId) {
            setData((SoulAnswer) variable);
        }
        else if (4 == variableId) {
            setHolder((HomeAnswerHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable SoulAnswer Data) {
        // The field is stored before the bit is set, and the pass reads the field when it runs.
        // Several quick calls therefore collapse into one rebind that uses the last value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public SoulAnswer getData() {
        return mData;
    }
    /**
     * Every holder query in executeBindings also takes the data, so a change to either one reruns
     * all three holder checks.
     */
    public void setHolder(@Nullable HomeAnswerHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public HomeAnswerHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the same lock the setters use. A bit set by
            // another call while binding runs survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataIsLocked = false;
        int dataIsLockedViewGONEViewVISIBLE = 0;
        java.lang.String dataContent = null;
        java.util.ArrayList<com.renrilin.common.model.AnswerTag> dataAnswerTags = null;
        int holderShowTextOrTagsVISIBLEViewGone = 0;
        int holderShowAnonymousIconVISIBLEViewGone = 0;
        int holderShowImageDataVISIBLEViewGone = 0;
        boolean holderShowTextOrTags = false;
        boolean holderShowAnonymousIconData = false;
        java.lang.String dataQuestionName = null;
        com.renrilin.pyyx.user.api.model.SoulQuestion dataQuestion = null;
        int dataAnswerTagsIsNotEmptyInt3Int5 = 0;
        int dataIsLockedViewVISIBLEViewGONE = 0;
        int dataContentIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String holderShowImageDataImageAnswerGetP3Url = null;
        int holderShowAnonymousIconIconVISIBLEViewGone = 0;
        java.lang.String holderShowImageDataImageAnswerGetP3UrlImageUrlString = null;
        boolean holderShowImageData = false;
        java.lang.String dataImage = null;
        com.renrilin.pyyx.user.api.model.SoulAnswer data = mData;
        boolean holderShowTextOrTagsData = false;
        boolean holderShowAnonymousIconDataNotShowTextOrTags = false;
        HomeAnswerHolder holder = mHolder;
        boolean dataContentIsEmpty = false;
        boolean dataAnswerTagsIsNotEmpty = false;

        // 0x7 covers a data change, a holder change or a full pass.
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 skips re-reading the answer when only the holder changed.
            if ((dirtyFlags & 0x5L) != 0) {
                // With null data, content, tags and question stay null and isLocked stays false,
                // so the item shows as unlocked with empty text.
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                    // read data.isLocked()
                    dataIsLocked = data.isLocked();
                    // read data.answerTags
                    dataAnswerTags = data.getAnswerTags();
                    // read data.question
                    dataQuestion = data.getQuestion();
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    // These branch bits are recorded here, but of the higher bits only 0x40 and
                    // 0x4000 are read further down.
                    if (dataIsLocked) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // read StringUtils.isEmpty(data.content)
                dataContentIsEmpty = com.brivivan.sdk.util.StringUtils.isEmpty(dataContent);
                // read data.isLocked() ? View.GONE : View.VISIBLE
                dataIsLockedViewGONEViewVISIBLE = ((dataIsLocked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read data.isLocked() ? View.VISIBLE : View.GONE
                dataIsLockedViewVISIBLEViewGONE = ((dataIsLocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read CollectionUtils.isNotEmpty(data.answerTags)
                dataAnswerTagsIsNotEmpty = com.renrilin.pyyx.utils.CollectionUtils.isNotEmpty(dataAnswerTags);
                if ((dirtyFlags & 0x5L) != 0) {
                    if (dataContentIsEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (dataAnswerTagsIsNotEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // A missing question leaves the name null, which clears textQuestion.
                if (dataQuestion != null) {
                    // read data.question.name
                    dataQuestionName = dataQuestion.getName();
                }
                // read StringUtils.isEmpty(data.content) ? View.GONE : View.VISIBLE
                dataContentIsEmptyViewGONEViewVISIBLE = ((dataContentIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read CollectionUtils.isNotEmpty(data.answerTags) ? 3 : 5
                dataAnswerTagsIsNotEmptyInt3Int5 = ((dataAnswerTagsIsNotEmpty) ? (3) : (5));
            }
            // Runs on any of the three bits, even when only the data changed, and data may be null
            // here. With no holder, all three answers stay false, so the image frame, the badge
            // and the text/tag block are all GONE.
            if (holder != null) {
                // read holder.showImage(data)
                holderShowImageData = holder.showImage(data);
                // read holder.showAnonymousIcon(data)
                holderShowAnonymousIconData = holder.showAnonymousIcon(data);
                // read holder.showTextOrTags(data)
                holderShowTextOrTags = holder.showTextOrTags(data);
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (holderShowImageData) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (holderShowAnonymousIconData) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (holderShowTextOrTags) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // read holder.showImage(data)?View.VISIBLE:View.GONE
            holderShowImageDataVISIBLEViewGone = ((holderShowImageData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read holder.showAnonymousIcon(data)?View.VISIBLE:View.GONE
            holderShowAnonymousIconVISIBLEViewGone = ((holderShowAnonymousIconData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read holder.showTextOrTags(data)?View.VISIBLE:View.GONE
            holderShowTextOrTagsVISIBLEViewGone = ((holderShowTextOrTags) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Bit 0x40 is set only when showAnonymousIcon was true, so the negation is computed only
        // then and otherwise stays false.
        if ((dirtyFlags & 0x40L) != 0) {
            // read !holder.showTextOrTags(data)
            holderShowTextOrTagsData = !holderShowTextOrTags;
        }
        // Bit 0x4000 is set only when showImage was true, so the image URL is read and resized
        // only for items that show the image.
        if ((dirtyFlags & 0x4000L) != 0) {
                if (data != null) {
                    // read data.image
                    dataImage = data.getImage();
                }
                // read com.renrilin.pyyx.utils.PicResizeUtils.getP3Url(data.image)
                holderShowImageDataImageAnswerGetP3Url = com.renrilin.pyyx.utils.PicResizeUtils.getP3Url(dataImage);
        }

        // The second icon shows only when the badge is on and text/tags are off. Example:
        // showAnonymousIcon true and showTextOrTags false give true, so mboundView9 gets 0
        // (VISIBLE). If showTextOrTags is true it gets GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            if(holderShowAnonymousIconData) {
                    holderShowAnonymousIconDataNotShowTextOrTags = holderShowTextOrTagsData;
            }
            else {
                    holderShowAnonymousIconDataNotShowTextOrTags = false;
            }
            // A hidden image passes a null URL to the image binder instead of the resized one.
            if(holderShowImageData) {
                    holderShowImageDataImageAnswerGetP3UrlImageUrlString = holderShowImageDataImageAnswerGetP3Url;
            }
            else {
                    holderShowImageDataImageAnswerGetP3UrlImageUrlString = null;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (holderShowAnonymousIconDataNotShowTextOrTags) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if (holderShowAnonymousIconDataNotShowTextOrTags) {
                    // 0 is the value of View.VISIBLE.
                    holderShowAnonymousIconIconVISIBLEViewGone = 0;
            }
            else {
                    holderShowAnonymousIconIconVISIBLEViewGone = android.view.View.GONE;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x7L) != 0) {
            // Runs with a null placeholder drawable and false as the last flag, for every dirty
            // pass, so a reused item gets its URL replaced or cleared.
            DataBindingAttributeKt.bindImageView(this.imageAnswer, holderShowImageDataImageAnswerGetP3UrlImageUrlString, (Drawable) null, false);
            this.layoutContent.setVisibility(holderShowTextOrTagsVISIBLEViewGone);
            this.mboundView6.setVisibility(holderShowAnonymousIconVISIBLEViewGone);
            this.mboundView7.setVisibility(holderShowImageDataVISIBLEViewGone);
            this.mboundView9.setVisibility(holderShowAnonymousIconIconVISIBLEViewGone);
        }
        // Only views that depend on the answer itself are touched when the data (or a full pass)
        // is dirty.
        if ((dirtyFlags & 0x5L) != 0) {
            // Locked and unlocked swap two views. For example, isLocked true makes mboundView10
            // VISIBLE and mboundView2 GONE, and false does the reverse.
            this.mboundView10.setVisibility(dataIsLockedViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, dataContent);
            this.mboundView2.setVisibility(dataIsLockedViewGONEViewVISIBLE);
            DataBindingAttributeKt.bindAnswerTag(this.mboundView5, dataAnswerTags, R.layout.item_answer_person_home);
            // Tags present limit the content to 3 lines; an empty or null tag list allows 5.
            this.textContent.setMaxLines(dataAnswerTagsIsNotEmptyInt3Int5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textContent, dataContent);
            // Empty content hides textContent entirely while mboundView11 still receives the same
            // text.
            this.textContent.setVisibility(dataContentIsEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textQuestion, dataQuestionName);
        }
        // Listeners are attached only on a full pass. They read mHolder and mData when tapped, so
        // later setHolder or setData calls need no rewiring.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView10.setOnClickListener(mCallback17);
            this.mboundView2.setOnClickListener(mCallback16);
            this.textQuestion.setOnClickListener(mCallback14);
            this.textQuestion.setOnLongClickListener(mCallback15);
        }
    }

    // Listener Stub Implementations
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked because only one long-click callback exists. With no holder it
        // returns false, leaving the long press unconsumed.
        HomeAnswerHolder holder = mHolder;
        // holder != null
        boolean holderIsNotNull = holder != null;
        boolean holderOnLongClickHolder = false;

        if (holderIsNotNull) {
            // holder.onLongClick(holder)
            holderOnLongClickHolder = holder.onLongClick(holder);
        }
        return holderOnLongClickHolder;
    }

    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Id 1 comes from textQuestion, id 3 from mboundView2 (shown when unlocked) and id 4 from
        // mboundView10 (shown when locked). Any other id does nothing.
        switch(sourceId) {
            case 1: {
                HomeAnswerHolder holder = mHolder;
                com.renrilin.pyyx.user.api.model.SoulAnswer data = mData;
                // holder != null
                boolean holderIsNotNull = holder != null;

                if (holderIsNotNull) {
                    // data is passed as is, so the holder may receive null if no answer was set.
                    holder.startQuestionActivity(getRoot().getContext(), data);
                }
                break;
            }
            case 3: {
                HomeAnswerHolder holder = mHolder;
                com.renrilin.pyyx.user.api.model.SoulAnswer data = mData;
                // holder != null
                boolean holderIsNotNull = holder != null;

                if (holderIsNotNull) {
                    holder.startQuestionAnswerDetailActivity(getRoot().getContext(), data);
                }
                break;
            }
            case 4: {
                HomeAnswerHolder holder = mHolder;
                // holder != null
                boolean holderIsNotNull = holder != null;

                if (holderIsNotNull) {
                    // Uses no data, so it runs even when mData is null.
                    holder.showLockedAlert();
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemHomeAnswerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeAnswerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id; the cast holds only while
        // item_home_answer maps to this class.
        return (ItemHomeAnswerBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_home_answer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeAnswerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeAnswerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a parent. The tag check
        // in bind then runs on the result.
        return bind(inflater.inflate(R.layout.item_home_answer, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHomeAnswerBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeAnswerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose root tag differs, including one with a null tag, is rejected before views
        // are mapped.
        if (!"layout/item_home_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeAnswerBinding(bindingComponent, view);
    }
}
