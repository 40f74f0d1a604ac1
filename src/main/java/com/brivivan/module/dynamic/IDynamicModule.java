/*
 * Module contract for fetching dynamic data, with the outcome delivered to a ModuleListener.
 */
package com.brivivan.module.dynamic;

import com.brivivan.data.model.Dynamic;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IDynamicModule extends IModule {
    void syncDynamicData(ModuleListener<Dynamic> listener);
}
