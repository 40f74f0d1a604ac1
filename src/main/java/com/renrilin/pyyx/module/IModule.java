/*
 * Adds a way to cancel every request a module started.
 */
package com.renrilin.pyyx.module;

public interface IModule extends com.renrilin.pyyx.user.module.base.IModule {

    void cancelAllExecuteTask();
}
