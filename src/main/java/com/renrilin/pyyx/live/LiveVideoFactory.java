/*
 * Returns a new Zego-backed live-video SDK object on every call, with no caching.
 */
package com.renrilin.pyyx.live;

import com.renrilin.pyyx.live.zego.ZegoLiveVideoSdk;

public class LiveVideoFactory {

    /**
     * 创建LiveVideoSdk对象
     */
    public static ILiveVideoSdk createLiveVideoSdk() {
        return new ZegoLiveVideoSdk();
    }
}
