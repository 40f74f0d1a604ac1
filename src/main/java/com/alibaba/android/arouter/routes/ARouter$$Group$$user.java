/*
 * Registers three activity routes of the user group: the blacklist, the password change screen and
 * a base web view.
 */
package com.alibaba.android.arouter.routes;

import activity.BlackListActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renrilin.pyyx.activities.ChangePasswordActivity;
import com.renrilin.pyyx.user.activity.WebViewActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "user", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/blacklist", RouteMeta.build(RouteType.ACTIVITY, BlackListActivity.class, "/user/blacklist", "user", null, -1, -2147483648));
    atlas.put("/user/changePassWord", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/user/changePassWord", "user", null, -1, -2147483648));
    // Only the web view route declares extras; url and title carry the same type code, so both are
    // passed as extras of that one kind.
    atlas.put("/user/webview/base", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/user/webview/base", "user", new HashMap<String, Integer>(){{put("url", 8); put("title", 8); }}, -1, -2147483648));
  }
}
