/*
 * Connects the header holder's twelve view fields to views found in source and routes seven of
 * them to the holder's onClick. Each lookup requires the view to exist with the expected type.
 * Each clickable view is also kept in its own field so unbind can detach its listener after the
 * holder's fields are cleared. unbind may run only once.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.picture.PicturePreviewer;

public class ImpressionDetailHeaderHolder_ViewBinding implements Unbinder {
    /**
     * Holder being wired; unbind sets it to null so a second call is rejected.
     */
    private ImpressionDetailHeaderHolder target;

    /**
     * Clickable views kept here because unbind clears the holder's fields before it detaches their
     * listeners.
     */
    private View view2131690524;
    private View view2131690525;
    private View view2131690520;
    private View view2131690526;
    private View view2131689879;
    private View view2131690527;
    private View view2131689877;

    @UiThread
    public ImpressionDetailHeaderHolder_ViewBinding(ImpressionDetailHeaderHolder target, View source) {
        this.target = target;

        target.mTextImpressionDesc = Utils.findRequiredViewAsType(source, R.id.text_impression_desc, "field 'mTextImpressionDesc'", TextView.class);
        target.mTextPreviewNum = Utils.findRequiredViewAsType(source, R.id.text_preview_num, "field 'mTextPreviewNum'", TextView.class);
        target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'mTextDuration'", TextView.class);
        View view;
        // Each clickable view is found once, cast for the field and given a listener; the
        // description names both field and method for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.text_liker_count, "field 'mTextLikerCount' and method 'onClick'");
        target.mTextLikerCount = Utils.castView(view, R.id.text_liker_count, "field 'mTextLikerCount'", TextView.class);
        view2131690524 = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to
        // target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_comment_count, "field 'mTextCommentCount' and method 'onClick'");
        target.mTextCommentCount = Utils.castView(view, R.id.text_comment_count, "field 'mTextCommentCount'", TextView.class);
        view2131690525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_tag, "field 'mTextTag' and method 'onClick'");
        target.mTextTag = Utils.castView(view, R.id.text_tag, "field 'mTextTag'", TextView.class);
        view2131690520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_share, "field 'mTextShare' and method 'onClick'");
        target.mTextShare = Utils.castView(view, R.id.text_share, "field 'mTextShare'", TextView.class);
        view2131690526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The stub and the previewer are looked up but get no listener.
        target.mViewMovie = Utils.findRequiredViewAsType(source, R.id.view_stub_movie, "field 'mViewMovie'", ViewStub.class);
        target.mPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.preview_impression_image, "field 'mPicturePreviewer'", PicturePreviewer.class);
        view = Utils.findRequiredView(source, R.id.text_writer_name, "field 'mTextWriterName' and method 'onClick'");
        target.mTextWriterName = Utils.castView(view, R.id.text_writer_name, "field 'mTextWriterName'", TextView.class);
        view2131689879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_likers, "field 'mTextLikePersons' and method 'onClick'");
        target.mTextLikePersons = Utils.castView(view, R.id.text_likers, "field 'mTextLikePersons'", TextView.class);
        view2131690527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar' and method 'onClick'");
        target.mImageAvatar = Utils.castView(view, R.id.image_avatar, "field 'mImageAvatar'", ImageView.class);
        view2131689877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy lets the holder's fields be cleared after the binding drops its reference.
        ImpressionDetailHeaderHolder target = this.target;
        // A second unbind fails here because the reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextImpressionDesc = null;
        target.mTextPreviewNum = null;
        target.mTextDuration = null;
        target.mTextLikerCount = null;
        target.mTextCommentCount = null;
        target.mTextTag = null;
        target.mTextShare = null;
        target.mViewMovie = null;
        target.mPicturePreviewer = null;
        target.mTextWriterName = null;
        target.mTextLikePersons = null;
        target.mImageAvatar = null;

        // Detaching the listeners stops later clicks from reaching a holder whose view fields are
        // cleared.
        view2131690524.setOnClickListener(null);
        view2131690524 = null;
        view2131690525.setOnClickListener(null);
        view2131690525 = null;
        view2131690520.setOnClickListener(null);
        view2131690520 = null;
        view2131690526.setOnClickListener(null);
        view2131690526 = null;
        view2131689879.setOnClickListener(null);
        view2131689879 = null;
        view2131690527.setOnClickListener(null);
        view2131690527 = null;
        view2131689877.setOnClickListener(null);
        view2131689877 = null;
    }
}
