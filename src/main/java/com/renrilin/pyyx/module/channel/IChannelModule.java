/*
 * Declares the single call that reports a channel activation.
 */
package com.renrilin.pyyx.module.channel;

import com.renrilin.pyyx.user.module.base.IModule;

public interface IChannelModule extends IModule {

    /**
     * 渠道激活
     */
    void channelActivate(String accessUserId, String clientId);

}
