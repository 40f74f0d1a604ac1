/*
 * Indexes providers by the full name of the service interface they implement, so a by-type lookup
 * of SerializationService resolves to JsonServiceImpl. The entry repeats the /service/json route
 * of the service group, which is what withObject serialization goes through.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.renrilin.common.router.JsonServiceImpl;

import java.util.Map;

/**
 * Providers of the app, as arouter-compiler writes them: the SerializationService behind withObject.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, -2147483648));
  }
}
