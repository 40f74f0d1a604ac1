package com.renrilin.pyyx.activities;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Sets PyyxWebViewActivity's mUrl from the "url" string extra of its launching intent, and it is
 * invoked through Router.inject.
 */
public class PyyxWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PyyxWebViewActivity substitute = (PyyxWebViewActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
  }
}
