/*
 * Extends an external module interface with one operation that cancels all outstanding request
 * tasks.
 */
package com.brivivan.module;

public interface IModule extends com.renrilin.pyyx.module.IModule {
    void cancelAllExecuteTask();
}
