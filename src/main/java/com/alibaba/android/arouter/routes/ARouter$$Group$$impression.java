/*
 * Adds the one impression route to ARouter's path table. It points the multi-image path at its
 * preview activity with a null params map, so no extras are declared for autowired injection and
 * anything the screen reads must be put into the intent by the caller.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "impression", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$impression implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/impression/multiImage", RouteMeta.build(RouteType.ACTIVITY, MultiImagePreviewActivity.class, "/impression/multiImage", "impression", null, -1, -2147483648));
  }
}
