/*
 * Adds a callback for results served from cache to ModuleListener.
 */
package com.renrilin.pyyx.module;

public interface ModuleCacheListener<R> extends ModuleListener<R> {

    void onCacheSuccess(R result);
}
