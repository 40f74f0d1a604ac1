/*
 * Module listener that also receives a result delivered from cache, alongside normal success and
 * failure.
 */
package com.brivivan.module;

public interface ModuleCacheListener<R> extends ModuleListener<R> {
    void onCacheSuccess(R result);
}
