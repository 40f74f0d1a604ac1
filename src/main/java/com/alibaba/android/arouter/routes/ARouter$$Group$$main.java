/*
 * Registers the two activity routes of the main group, the home screen and a web view screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.PyyxWebViewActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "main", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/home", "main", null, -1, -2147483648));
    // url is the only declared extra, so a caller navigating to /main/webview/open sets url under
    // that exact name for the activity to read it.
    atlas.put("/main/webview/open", RouteMeta.build(RouteType.ACTIVITY, PyyxWebViewActivity.class, "/main/webview/open", "main", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
