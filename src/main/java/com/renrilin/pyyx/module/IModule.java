package com.renrilin.pyyx.module;

public interface IModule {

    void cancelAllExecuteTask();
}
