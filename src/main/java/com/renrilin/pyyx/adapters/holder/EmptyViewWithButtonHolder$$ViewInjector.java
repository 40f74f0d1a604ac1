/*
 * Binds the icon, two message lines and the action text of EmptyViewWithButtonHolder through
 * ButterKnife, and nulls those four fields on reset. The icon is looked up under R.id.icon though
 * its field is mTextIcon; each lookup fails with the quoted field name if the ID is absent.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class EmptyViewWithButtonHolder$$ViewInjector<T extends EmptyViewWithButtonHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mTextIcon'");
    target.mTextIcon = finder.castView(view, R.id.icon, "field 'mTextIcon'");
    view = finder.findRequiredView(source, R.id.text_view_empty_data_remind_one, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_view_empty_data_remind_one, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.text_view_empty_data_remind_two, "field 'mTextEmptyDetail'");
    target.mTextEmptyDetail = finder.castView(view, R.id.text_view_empty_data_remind_two, "field 'mTextEmptyDetail'");
    // mTextAction must be present before the holder's constructor attaches the click listener to
    // it.
    view = finder.findRequiredView(source, R.id.text_view_remind_action, "field 'mTextAction'");
    target.mTextAction = finder.castView(view, R.id.text_view_remind_action, "field 'mTextAction'");
  }

  @Override public void reset(T target) {
    target.mTextIcon = null;
    target.mTextEmpty = null;
    target.mTextEmptyDetail = null;
    target.mTextAction = null;
  }
}
