/*
 * Fills WebViewActivity's url and title fields from the intent extras with the same names; ARouter
 * calls inject with the activity as target.
 */
package com.renrilin.pyyx.user.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// ARouter resolves this injector by the "$$ARouter$$Autowired" class name suffix
public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service fetched here is not used by the assignments below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity) target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    // A missing url only logs an error; injection continues and title is still read.
    if (null == substitute.url) {
      Log.e("ARouter::", "The field 'url' is null, in class '" + WebViewActivity.class.getName() + "!");
    }
    // A missing title extra yields null here.
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
