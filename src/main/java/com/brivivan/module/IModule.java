package com.brivivan.module;

public interface IModule {
    /**
     * BaseModule cancels every tracked executor and then forgets them.
     */
    void cancelAllExecuteTask();
}
