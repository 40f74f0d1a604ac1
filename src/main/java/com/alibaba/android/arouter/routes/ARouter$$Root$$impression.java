/*
 * Maps group name impression to the class holding its routes, so ARouter loads them only on the
 * first /impression navigation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of group "impression", as arouter-compiler writes it.
 */
public class ARouter$$Root$$impression implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("impression", ARouter$$Group$$impression.class);
  }
}
