/*
 * Sends a channel activation request with filtering turned off and no listener, so its outcome
 * never reaches the caller.
 */
package com.renrilin.pyyx.module.channel;

import api.ApiRequest;
import api.ChannelApi;

import com.renrilin.pyyx.user.module.base.Module;

public class ChannelModule extends Module implements IChannelModule {

    @Override
    public void channelActivate(String channelId, String deviceId) {
        ApiRequest request = ChannelApi.channelActivate(channelId, deviceId);
        request.setEnableFilter(false);
        executeRequestTaskOnSync(request, null);
    }

}
