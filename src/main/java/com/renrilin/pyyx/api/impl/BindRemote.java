/*
 * Builds third-party account binding requests and hands each one to BaseRemote's post or get,
 * together with the Gson type the reply is parsed into. Instances come from with(tag), which
 * passes the tag on to the BaseRemote constructor.
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BindInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description:第三方绑定的相关接口
 */
public class BindRemote extends BaseRemote {
    protected BindRemote(String tag) {
        super(tag);
    }

    public static BindRemote with(String tag) {
        return new BindRemote(tag);
    }

    /**
     * The app name is appended to the path, so appName "x" posts to /account/bind/x.
     */
    public void bind(String appName, BindInfo bindInfo, ResponseListener<APIResult<BindInfo>> listener) {
        String action = "/account/bind/" + appName;
        // The anonymous TypeToken subclass keeps the generic type APIResult<BindInfo> at run time,
        // which a plain class literal would lose.
        Type type = new TypeToken<APIResult<BindInfo>>(){}.getType();
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        // A null bindInfo still posts to the bind path, just with no fields in the body.
        if (bindInfo != null) {
            params.putString("openid", bindInfo.getUser_id());
            params.putString("access_token", bindInfo.getToken());
            params.putString("user_nickname", bindInfo.getNick_name());
            params.putString("user_header", bindInfo.getUser_header());
            params.putInt("user_gender", bindInfo.getGender());
            params.putString("user_city", bindInfo.getCity());
        }
        post(action, type, listener, params);
    }

    public void unBind(final String appName, ResponseListener<APIResult<BindInfo>> listener) {
        String action = "/account/unbind/" + appName;
        Type type = new TypeToken<APIResult<BindInfo>>(){}.getType();
        // Unlike bind, no parameters go with this request; the app name travels only in the path.
        post(action, type, listener);
    }

    public void getBindInfo(ResponseListener<APIResult<ArrayList<BindInfo>>> listener) {
        String action = "/account/getbindinfo";
        Type type = new TypeToken<APIResult<ArrayList<BindInfo>>>(){}.getType();
        get(action, type, listener);
    }

}
