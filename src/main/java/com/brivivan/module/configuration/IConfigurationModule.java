/*
 * Contract for loading server configuration and the word dictionary, whose listeners are typed to
 * receive the full DataResult wrapper and not just the data it holds.
 */
package com.brivivan.module.configuration;

import com.brivivan.data.model.GlobalConfigData;
import com.brivivan.data.model.WordListData;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IConfigurationModule extends IModule {

    void getGlobalConfiguration(boolean isInitClient, ModuleListener<DataResult<GlobalConfigData>> listener);

    void loadDictionary(String localVersionId, ModuleListener<DataResult<WordListData>> listener);

}
