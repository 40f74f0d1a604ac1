/*
 * Common contract that lets a caller cancel all of a module's outstanding requests.
 */
package com.renrilin.pyyx.user.module.base;

public interface IModule {
    void cancelAllExecuteTask();
}
