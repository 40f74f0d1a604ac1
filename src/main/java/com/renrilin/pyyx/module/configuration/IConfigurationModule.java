/*
 * Declares configuration and dictionary loading. Both calls hand the listener a full DataResult,
 * not just its payload. ConfigModule builds each of these requests with its filter disabled.
 */
package com.renrilin.pyyx.module.configuration;

import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.api.model.WordListData;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

import request.DataResult;

public abstract interface IConfigurationModule extends IModule {

    /**
     * 获取全局配置信息
     * @param isFormServer
     * @param listener
     */
    public abstract void getGlobalConfiguration(boolean isFormServer, ModuleListener<DataResult<GlobalConfigData>> listener);

    /**
     * 加载字典
     * @param dicKey
     * @param listener
     */
    public abstract void loadDictionary(String dicKey, ModuleListener<DataResult<WordListData>> listener);
}
