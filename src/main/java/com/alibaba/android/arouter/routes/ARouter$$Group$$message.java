/*
 * Registers the chat activity at /message/chat in ARouter's path table. No typed extras are
 * declared, so anything the activity reads comes from extras the caller puts on the navigation
 * itself.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renrilin.pyyx.activities.ChatActivity;
import java.util.Map;

/**
 * Routes of group "message", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/message/chat", "message", null, -1, -2147483648));
  }
}
