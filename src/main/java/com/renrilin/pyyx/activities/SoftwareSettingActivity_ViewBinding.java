/*
 * Looks up the settings screen's views in a given root view and stores them in the activity's
 * fields. Clicks on three check boxes and three row layouts are routed to the activity's single
 * onClick(View). The constructor must run after the activity's content view is set, because every
 * lookup is required and fails when its id is missing. The six clickable views are also kept in
 * this object so unbind() can detach their listeners. unbind() clears both the activity's fields
 * and these references, and it can be called only once.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class SoftwareSettingActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; unbind() sets it to null, which is how a second
     * unbind() call is detected.
     */
    private SoftwareSettingActivity target;

    @UiThread
    public SoftwareSettingActivity_ViewBinding(SoftwareSettingActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoftwareSettingActivity_ViewBinding(final SoftwareSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description if the id is
        // absent, so a layout without checkbox_sound fails here rather than later on a null field.
        view = Utils.findRequiredView(source, R.id.checkbox_sound, "field 'mCheckBoxSound' and method 'onClick'");
        target.mCheckBoxSound = Utils.castView(view, R.id.checkbox_sound, "field 'mCheckBoxSound'", CheckBox.class);
        checkBoxSoundView = view;
        // All six listeners pass the clicked view itself to one target.onClick, so that method
        // tells the sources apart by the view it receives. DebouncingOnClickListener drops a click
        // that arrives before its shared debounce is reset, so a fast double tap calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkbox_disturb, "field 'mCheckBoxDisturb' and method 'onClick'");
        target.mCheckBoxDisturb = Utils.castView(view, R.id.checkbox_disturb, "field 'mCheckBoxDisturb'", CheckBox.class);
        checkBoxDisturbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkbox_imp, "field 'mCheckBoxImp' and method 'onClick'");
        target.mCheckBoxImp = Utils.castView(view, R.id.checkbox_imp, "field 'mCheckBoxImp'", CheckBox.class);
        checkBoxImpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These three text views get no listener, so they are not kept in a View field, and
        // unbind() only clears them on the target.
        target.mTextNewTag = Utils.findRequiredViewAsType(source, R.id.text_new_tag, "field 'mTextNewTag'", TextView.class);
        target.mTextNewImp = Utils.findRequiredViewAsType(source, R.id.text_new_imp, "field 'mTextNewImp'", TextView.class);
        target.mTextChatMsg = Utils.findRequiredViewAsType(source, R.id.text_chat_msg, "field 'mTextChatMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_new_tag, "field 'mLayoutNewTag' and method 'onClick'");
        target.mLayoutNewTag = Utils.castView(view, R.id.layout_new_tag, "field 'mLayoutNewTag'", RelativeLayout.class);
        layoutNewTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_new_imp, "field 'mLayoutNewImpression' and method 'onClick'");
        target.mLayoutNewImpression = Utils.castView(view, R.id.layout_new_imp, "field 'mLayoutNewImpression'", RelativeLayout.class);
        layoutNewImpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_chat_msg, "field 'mLayoutChatMsg' and method 'onClick'");
        target.mLayoutChatMsg = Utils.castView(view, R.id.layout_chat_msg, "field 'mLayoutChatMsg'", RelativeLayout.class);
        layoutChatMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareSettingActivity target = this.target;
        // The target reference is read and cleared before any other work, so a second call finds
        // null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields removes its references to the view tree, so the activity
        // sees null in them from here on.
        target.mCheckBoxSound = null;
        target.mCheckBoxDisturb = null;
        target.mCheckBoxImp = null;
        target.mTextNewTag = null;
        target.mTextNewImp = null;
        target.mTextChatMsg = null;
        target.mLayoutNewTag = null;
        target.mLayoutNewImpression = null;
        target.mLayoutChatMsg = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which capture
        // the activity.
        checkBoxSoundView.setOnClickListener(null);
        checkBoxSoundView = null;
        checkBoxDisturbView.setOnClickListener(null);
        checkBoxDisturbView = null;
        checkBoxImpView.setOnClickListener(null);
        checkBoxImpView = null;
        layoutNewTagView.setOnClickListener(null);
        layoutNewTagView = null;
        layoutNewImpView.setOnClickListener(null);
        layoutNewImpView = null;
        layoutChatMsgView.setOnClickListener(null);
        layoutChatMsgView = null;
    }

    /**
     * References to the clickable views, kept so unbind() can still reach them after the
     * activity's fields are nulled.
     */
    private View checkBoxSoundView;
    private View checkBoxDisturbView;
    private View checkBoxImpView;
    private View layoutNewTagView;
    private View layoutNewImpView;
    private View layoutChatMsgView;
}
