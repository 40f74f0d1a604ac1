/*
 * Declares channel activation, which takes no listener and reports no outcome.
 */
package com.brivivan.module.channel;

import com.brivivan.module.IModule;

public interface IChannelModule extends IModule {
  public abstract void channelActivate(String clientId, String channel);

}
