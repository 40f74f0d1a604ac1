/*
 * Maps group name discovery to the class holding its routes, so ARouter loads that table only on
 * the first /discovery navigation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of group "discovery", as arouter-compiler writes it.
 */
public class ARouter$$Root$$discovery implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("discovery", ARouter$$Group$$discovery.class);
  }
}
