/*
 * A ModuleListener with one extra callback, onCacheSuccess, which takes the same data type.
 */
package com.renrilin.pyyx.user.module.base;

public interface ModuleCacheListener<R> extends ModuleListener<R> {

    void onCacheSuccess(R data);
}
