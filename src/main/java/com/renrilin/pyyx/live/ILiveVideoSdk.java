/*
 * Contract for a video SDK wrapper: init it with a context, create live-video objects from it,
 * then destroy it.
 */
package com.renrilin.pyyx.live;

import android.content.Context;

public interface ILiveVideoSdk<T> {
    /**
     * 初始化
     */
    void init(Context context);

    /**
     * 反初始化释放资源
     */
    void destroy();

    /**
     * 创建LiveVideo对象
     */
    T createLiveVideo();
}
