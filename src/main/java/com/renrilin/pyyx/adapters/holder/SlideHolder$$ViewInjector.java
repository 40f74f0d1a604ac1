/*
 * Binds the holder's single ViewLayer field to the view with id cp_discovery in the source. reset
 * sets that field back to null.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.layer.ViewLayer;

public class SlideHolder$$ViewInjector<T extends SlideHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.cp_discovery, "field 'viewLayer'");
    target.viewLayer = ((ViewLayer)finder.castView(view, R.id.cp_discovery, "field 'viewLayer'"));
  }

  @Override
  public void reset(T target)
  {
    target.viewLayer = null;
  }
}
