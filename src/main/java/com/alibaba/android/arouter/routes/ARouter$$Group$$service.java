/*
 * Registers /service/json as a PROVIDER rather than an activity. Navigating to it therefore yields
 * a JsonServiceImpl instance instead of starting a screen, and ARouter keeps that instance once it
 * is created.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renrilin.common.router.JsonServiceImpl;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "service", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, -2147483648));
  }
}
