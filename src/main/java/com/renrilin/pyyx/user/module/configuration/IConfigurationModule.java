/*
 * Contract for fetching the global configuration. ConfigModule forwards the boolean unchanged to
 * ConfigurationApi.getGlobalConfiguration, and the listener receives the whole result wrapper.
 */
package com.renrilin.pyyx.user.module.configuration;

import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import request.DataResult;

public interface IConfigurationModule extends IModule {

    void getGlobalConfiguration(boolean refresh, ModuleListener<DataResult<GlobalConfigData>> listener);

}
