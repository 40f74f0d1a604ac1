/*
 * Builds the channel activation GET request and signs it with an md5 auth_token.
 */
package api

import com.renrilin.common.result.Result
import com.renrilin.common.util.SecurityUtil

/**
 * 渠道相关
 */
object ChannelApi {


    @JvmStatic
    fun channelActivate(clientId: String?, channel: String?): ApiRequest<Result> {
        val request = GetRequest<Result>(ApiUrl.V1_CHANNEL_ACTIVATE, Result::class.java)
        request.addParam("client_id", clientId)
        request.addParam("channel_key", channel)
        request.addParam("os_type", 2)
        // auth_token = md5(salt#channel#clientId#osType)
        val sb = StringBuilder()
        // The trailing 2 must equal the os_type sent above, or the token covers a different value;
        // a null channel or clientId appends the text null.
        sb.append("YOUR_CHANNEL_SALT#").append(channel).append("#").append(clientId).append("#2")
        val token = SecurityUtil.md5(sb.toString())
        request.addParam("auth_token", token)
        return request
    }
}
