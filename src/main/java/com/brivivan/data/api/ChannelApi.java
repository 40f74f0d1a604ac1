/*
 * Builds the channel activation GET request, signed with an MD5 hash of a fixed prefix joined by
 * "#" to the channel, device and a trailing 2.
 */
package com.brivivan.data.api;

import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.renrilin.common.util.SecurityUtil;

public class ChannelApi {

    public static ApiRequest<Result> channelActivate(String deviceId, String channelId) {

        // Segment order is prefix#channelId#deviceId#2. Changing the order or the separator
        // changes the MD5 value sent as auth_token.
        String token = "CHANNEL_SALT_PLACEHOLDER#" + channelId + "#" + deviceId + "#2";
        ApiRequest<Result> request = new GetRequest<>("/v1/channel/activate", new ResultType<Result>() {});
        request.addParam("client_id", deviceId);
        request.addParam("channel_key", channelId);
        // This is the same literal 2 that ends the signed token, so the two values must change
        // together.
        request.addParam("os_type", 2);
        request.addParam("auth_token", SecurityUtil.md5(token));
        return request;
    }
}
