/*
 * Binds the six view fields of a LiveRoomAddActivity (or subclass) by finding each layout id in
 * the source and casting it to the field's type, then clears the same fields on reset. Every
 * lookup is required, so inject only works once the matching layout is in place; the quoted field
 * name is the label ButterKnife uses when a view is missing or of the wrong type.
 */
package com.renrilin.pyyx.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.CameraPreview;

public class LiveRoomAddActivity$$ViewInjector<T extends LiveRoomAddActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for each lookup; only the cast result is kept on the
        // target.
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
        target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
        view = finder.findRequiredView(source, R.id.layout_edit, "field 'mLayoutEdit'");
        target.mLayoutEdit = finder.castView(view, R.id.layout_edit, "field 'mLayoutEdit'");
        view = finder.findRequiredView(source, R.id.edit_room_name, "field 'mRoomName'");
        target.mRoomName = finder.castView(view, R.id.edit_room_name, "field 'mRoomName'");
        view = finder.findRequiredView(source, R.id.text_choose_room_type, "field 'mTextChooseRoomType'");
        target.mTextChooseRoomType = finder.castView(view, R.id.text_choose_room_type, "field 'mTextChooseRoomType'");
        view = finder.findRequiredView(source, R.id.button_create, "field 'mButtonCreate'");
        target.mButtonCreate = finder.castView(view, R.id.button_create, "field 'mButtonCreate'");
        view = finder.findRequiredView(source, R.id.view_camera, "field 'mCameraPreview'");
        target.mCameraPreview = finder.castView(view, R.id.view_camera, "field 'mCameraPreview'");
    }

    /**
     * Nulls every field that inject assigned, so the target stops referencing the views once it is
     * torn down.
     */
    @Override
    public void reset(T target) {
        target.mLayoutRoot = null;
        target.mLayoutEdit = null;
        target.mRoomName = null;
        target.mTextChooseRoomType = null;
        target.mButtonCreate = null;
        target.mCameraPreview = null;
    }
}
