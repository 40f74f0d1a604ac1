/*
 * Adds the single discovery route to ARouter's path table. It is an activity with a null params
 * map, so it declares no typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import activity.PraisePraiseActivity;
import java.util.Map;

/**
 * Routes of group "discovery", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$discovery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extras Integer.MIN_VALUE are the same final two arguments that every route
    // here carries.
    atlas.put("/discovery/zanzan", RouteMeta.build(RouteType.ACTIVITY, PraisePraiseActivity.class, "/discovery/zanzan", "discovery", null, -1, -2147483648));
  }
}
