/*
 * Gives ARouter its one interceptor, LoginInterceptor, at priority 1. ARouter runs interceptors
 * before navigation and keys them by priority, so a second interceptor must use a different
 * number.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.renrilin.pyyx.router.LoginInterceptor;

import java.util.Map;

/**
 * Interceptors of the app by priority, as arouter-compiler writes them.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, LoginInterceptor.class);
  }
}
