/*
 * Binds, reads and unbinds a WeChat account. bindingWechat copies five named entries from the
 * caller's map into a post, while wechatInfo and unboundWechat are parameterless gets. All three
 * pass a Gson TypeToken and the listener to BaseRemote.
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.PyWechatInfo;
import com.renrilin.pyyx.models.WechatMoment;

import java.lang.reflect.Type;
import java.util.Map;

public class WechatRemote extends BaseRemote {

    protected WechatRemote(String tag) {
        super(tag);
    }

    public static WechatRemote with(String tag) {
        return new WechatRemote(tag);
    }

    /**
     * The map must hold Strings under unionid, openid, nickname and headimgurl and an Integer
     * under sex; any other type there makes a cast throw ClassCastException before the request is
     * built. Other keys in the map are ignored.
     */
    public void bindingWechat(Map<String, Object> requestMap, ResponseListener<APIResult<WechatMoment>> responseListener) {
        String action = "/user/weixin_approve";
        Type type = new TypeToken<APIResult<WechatMoment>>() {
        }.getType();

        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putString("unionid", (String) requestMap.get("unionid"))
                .putString("openid", (String) requestMap.get("openid"))
                .putString("nickname", (String) requestMap.get("nickname"))
                .putInt("sex", (Integer) requestMap.get("sex"))
                .putString("headimgurl", (String) requestMap.get("headimgurl"));

        post(action, type, responseListener, params);
    }

    public void wechatInfo(ResponseListener<APIResult<PyWechatInfo>> responseListener) {
        String action = "/setting/weixin_info";
        Type type = new TypeToken<APIResult<PyWechatInfo>>() {
        }.getType();
        get(action, type, responseListener);
    }

    /**
     * Sends no parameters and parses the reply as a plain Object.
     */
    public void unboundWechat(ResponseListener<APIResult<Object>> listener) {
        String action = "/user/unbound_weixin";
        Type type = new TypeToken<APIResult<Object>>() {
        }.getType();
        get(action, type, listener);
    }
}
