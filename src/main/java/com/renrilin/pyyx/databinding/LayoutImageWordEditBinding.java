/*
 * Holds typed references to the twenty-one id-bearing views of the layout_image_word_edit layout,
 * plus its root. It fills them once in the constructor from the array that mapBindings builds out
 * of sViewsWithIds. The static inflate overloads either go through DataBindingUtil or inflate the
 * layout themselves and pass the view to bind, which checks the root's layout tag before
 * constructing. No variables or expressions are bound, so the dirty-flag methods only track and
 * clear one invalidation bit, and executeBindings updates no views.
 */
package com.renrilin.pyyx.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;

public class LayoutImageWordEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array. The slot numbers here must
     * match the indices cast in the constructor, and slot 0 is left for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photo_view, 1);
        sViewsWithIds.put(R.id.layout_arrow_down, 2);
        sViewsWithIds.put(R.id.image_arrow, 3);
        sViewsWithIds.put(R.id.layout_content, 4);
        sViewsWithIds.put(R.id.layout_tag, 5);
        sViewsWithIds.put(R.id.button_add_word, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.tag_layout, 8);
        sViewsWithIds.put(R.id.edit_word, 9);
        sViewsWithIds.put(R.id.layout_audio, 10);
        sViewsWithIds.put(R.id.button_sound, 11);
        sViewsWithIds.put(R.id.edit_audio, 12);
        sViewsWithIds.put(R.id.layout_mark_image, 13);
        sViewsWithIds.put(R.id.button_mark_private, 14);
        sViewsWithIds.put(R.id.button_mark_public, 15);
        sViewsWithIds.put(R.id.text_save_submit, 16);
        sViewsWithIds.put(R.id.layout_recent_words, 17);
        sViewsWithIds.put(R.id.recycler_view_recent, 18);
        sViewsWithIds.put(R.id.layout_audio_input, 19);
        sViewsWithIds.put(R.id.text_audio_hint, 20);
        sViewsWithIds.put(R.id.recorder_widget, 21);
    }
    /**
     * Starts at -1L (all bits set), so hasPendingBindings reports true from construction.
     * invalidateAll narrows it to bit 0x1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.brivivan.common.view.IconFontTextView buttonAddWord;
    @NonNull
    public final android.widget.ImageView buttonMarkPrivate;
    @NonNull
    public final android.widget.ImageView buttonMarkPublic;
    @NonNull
    public final com.brivivan.common.view.IconFontTextView buttonSound;
    @NonNull
    public final android.widget.EditText editAudio;
    @NonNull
    public final android.widget.EditText editWord;
    @NonNull
    public final android.widget.ImageView imageArrow;
    @NonNull
    public final android.widget.LinearLayout layoutArrowDown;
    @NonNull
    public final android.widget.RelativeLayout layoutAudio;
    @NonNull
    public final android.widget.LinearLayout layoutAudioInput;
    @NonNull
    public final android.widget.LinearLayout layoutContent;
    @NonNull
    public final android.widget.LinearLayout layoutMarkImage;
    @NonNull
    public final android.widget.LinearLayout layoutRecentWords;
    @NonNull
    public final android.widget.RelativeLayout layoutTag;
    /**
     * The root RelativeLayout is kept private and sits at slot 0 because it has no entry in
     * sViewsWithIds.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final uk.co.senab.photoview.PhotoView photoView;
    @NonNull
    public final widget.RecorderWidget recorderWidget;
    @NonNull
    public final com.brivivan.common.recyclerview.RecyclerView recyclerViewRecent;
    @NonNull
    public final com.renrilin.pyyx.views.LimitHeightScrollView scrollView;
    @NonNull
    public final com.renrilin.pyyx.views.ImageTagLayout tagLayout;
    @NonNull
    public final android.widget.TextView textAudioHint;
    @NonNull
    public final android.widget.TextView textSaveSubmit;

    public LayoutImageWordEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 22 slots: slot 0 for the root and slots 1 to 21 for the ids registered in the
        // static block, so each cast below reads the slot its id was given there.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.buttonAddWord = (com.brivivan.common.view.IconFontTextView) bindings[6];
        this.buttonMarkPrivate = (android.widget.ImageView) bindings[14];
        this.buttonMarkPublic = (android.widget.ImageView) bindings[15];
        this.buttonSound = (com.brivivan.common.view.IconFontTextView) bindings[11];
        this.editAudio = (android.widget.EditText) bindings[12];
        this.editWord = (android.widget.EditText) bindings[9];
        this.imageArrow = (android.widget.ImageView) bindings[3];
        this.layoutArrowDown = (android.widget.LinearLayout) bindings[2];
        this.layoutAudio = (android.widget.RelativeLayout) bindings[10];
        this.layoutAudioInput = (android.widget.LinearLayout) bindings[19];
        this.layoutContent = (android.widget.LinearLayout) bindings[4];
        this.layoutMarkImage = (android.widget.LinearLayout) bindings[13];
        this.layoutRecentWords = (android.widget.LinearLayout) bindings[17];
        this.layoutTag = (android.widget.RelativeLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once bound, so passing this same root to bind again fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        this.photoView = (uk.co.senab.photoview.PhotoView) bindings[1];
        this.recorderWidget = (widget.RecorderWidget) bindings[21];
        this.recyclerViewRecent = (com.brivivan.common.recyclerview.RecyclerView) bindings[18];
        this.scrollView = (com.renrilin.pyyx.views.LimitHeightScrollView) bindings[7];
        this.tagLayout = (com.renrilin.pyyx.views.ImageTagLayout) bindings[8];
        this.textAudioHint = (android.widget.TextView) bindings[20];
        this.textSaveSubmit = (android.widget.TextView) bindings[16];
        // Attaches this binding to the root view. invalidateAll then marks it dirty and schedules
        // the first executeBindings pass, which has nothing to update.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Reports every variable id as accepted without storing anything, because the class has no
        // variable fields to assign.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the super call passed 0 observed fields, so no field change can need a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock so that a concurrent invalidateAll is not
        // lost. With no bound expressions, the captured flags are not used further.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutImageWordEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent held by DataBindingUtil, which the
        // four-argument overload accepts as nullable.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutImageWordEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutImageWordEditBinding)android.databinding.DataBindingUtil.<LayoutImageWordEditBinding>inflate(inflater, com.renrilin.pyyx.R.layout.layout_image_word_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutImageWordEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutImageWordEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the root gets no layout params
        // from a parent. It then validates and wraps the view through bind.
        return bind(inflater.inflate(com.renrilin.pyyx.R.layout.layout_image_word_edit, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutImageWordEditBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutImageWordEditBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is this exact layout marker string. Any other tag,
        // including null, throws a RuntimeException that names the tag it found.
        if (!"layout/layout_image_word_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutImageWordEditBinding(bindingComponent, view);
    }
}
