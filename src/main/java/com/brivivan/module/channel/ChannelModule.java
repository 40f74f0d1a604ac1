/*
 * Sends a channel activation request for a client id and channel with filtering disabled and a
 * null callback, so no outcome reaches the caller.
 */
package com.brivivan.module.channel;

import com.brivivan.data.api.ChannelApi;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.module.BaseModule;

public class ChannelModule extends BaseModule implements IChannelModule {

  @Override
  public void channelActivate(String clientId, String channel) {
    ApiRequest apiRequest = ChannelApi.channelActivate(clientId, channel);
    apiRequest.setFilterEnable(false);
    executeRequestTaskOnSync(apiRequest, null);
  }
}
