/*
 * Binds MatchDialog's annotated fields to views in its layout and wires the OK and cancel buttons
 * to startChat and cancel. inject looks up each id, fails if the view is absent, casts it to the
 * field type and assigns it, so it must run after the layout is set. reset nulls every bound field
 * again.
 */
package com.renrilin.pyyx.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrilin.pyyx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchDialog$$ViewInjector<T extends MatchDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument names the field and method for the error raised when the id is not in
        // the layout.
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'startChat'");
        target.okBtn = (Button) finder.castView(view, R.id.btn_ok, "field 'okBtn'");
        // The debouncing listener drops a repeat click that arrives right after the first, so
        // startChat isn't run twice on a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.startChat();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'cancelBtn' and method 'cancel'");
        target.cancelBtn = (Button) finder.castView(view, R.id.btn_cancel, "field 'cancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.cancel();
            }
        });
        // The avatar and text views are bound only; they get no click handling.
        view = (View) finder.findRequiredView(source, R.id.avatar_owner, "field 'ownerAvatarIv'");
        target.ownerAvatarIv = (CircleImageView) finder.castView(view, R.id.avatar_owner, "field 'ownerAvatarIv'");
        view = (View) finder.findRequiredView(source, R.id.avatar_match_person, "field 'matchPersonAvatarIv'");
        target.matchPersonAvatarIv = (CircleImageView) finder.castView(view, R.id.avatar_match_person, "field 'matchPersonAvatarIv'");
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'mTextViewTitle'");
        target.mTextViewTitle = (TextView) finder.castView(view, R.id.text_title, "field 'mTextViewTitle'");
        view = (View) finder.findRequiredView(source, R.id.text_description, "field 'mTextViewDescription'");
        target.mTextViewDescription = (TextView) finder.castView(view, R.id.text_description, "field 'mTextViewDescription'");
    }
    /**
     * Clears the same six fields that inject assigns, so the dialog holds no views after a reset.
     */
    @Override public void reset(T target) {
        target.okBtn = null;
        target.cancelBtn = null;
        target.ownerAvatarIv = null;
        target.matchPersonAvatarIv = null;
        target.mTextViewTitle = null;
        target.mTextViewDescription = null;
    }
}
