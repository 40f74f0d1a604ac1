/*
 * Registers the person home page activity route. Its params map is null, so the route declares no
 * typed extras and any ids the screen needs travel as extras the caller sets.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import activity.PersonHomePageActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "person", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$person implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/person/homePage", RouteMeta.build(RouteType.ACTIVITY, PersonHomePageActivity.class, "/person/homePage", "person", null, -1, -2147483648));
  }
}
