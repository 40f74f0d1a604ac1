/*
 * Groups the discovery endpoints. Each method picks a path and a response Type, optionally fills a
 * RequestParamBuilder, and calls BaseRemote get or post. The two index overloads hit the same
 * /discovery/index path but differ in parameters, priority and the page type the reply is parsed
 * into. A caller must therefore pick the overload whose result type matches what it reads.
 */
package com.renrilin.pyyx.api.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.renrilin.pyyx.api.APIListResult;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.models.CommonInterestCount;
import com.renrilin.pyyx.models.DiscoveryPage;
import com.renrilin.pyyx.models.MoreFriends;
import com.renrilin.pyyx.models.PyBanner;
import com.renrilin.pyyx.models.PySlide;
import com.renrilin.pyyx.models.PyTag;
import com.renrilin.pyyx.models.SlidePage;
import com.renrilin.pyyx.models.WechatTools;

import java.lang.reflect.Type;

public class DiscoveryRemote extends BaseRemote {
    protected DiscoveryRemote(String tag) {
        super(tag);
    }

    public static DiscoveryRemote with(String tag) {
        return new DiscoveryRemote(tag);
    }

    /**
     * 获得首页数据
     * @param listener
     */
    public void index(ResponseListener<APIResult<BasePage<MoreFriends>>> listener) {
        // No parameters go with this call (the builder is null), and it is queued with Volley's
        // IMMEDIATE priority. The paged overload instead uses the shorter get overload with no
        // priority argument.
        String action = "/discovery/index";
        Type type = new TypeReference<APIResult<BasePage<MoreFriends>>>(){}.getType();
        get(action, type, listener, null, Request.Priority.IMMEDIATE);
    }

    /**
     * 获取微信小工具
     * @param listener
     */
    public void wechatTools(ResponseListener<APIResult<BasePage<WechatTools>>> listener) {
        String action = "/discovery/wechat_tools";
        Type type = new TypeReference<APIResult<BasePage<WechatTools>>>(){}.getType();
        get(action, type, listener);
    }

    /**
     * 获得发现首页数据
     * @param page
     * @param listener
     */
    public void index(int page, ResponseListener<APIResult<DiscoveryPage<PyTag>>> listener) {
        // This uses the same path as index(listener), but sends page and parses the reply as
        // DiscoveryPage<PyTag> instead of BasePage<MoreFriends>.
        String action = "/discovery/index";
        Type type = new TypeReference<APIResult<DiscoveryPage<PyTag>>>(){}.getType();
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putInt("page", page);
        get(action, type, listener, params);
    }

    /**
     * 获取轮播广告
     * @param listener
     */
    public void banners(ResponseListener<APIListResult<PyBanner>> listener) {
        // The path lies under /person, and FigureRemote.getBanners requests the same path with the
        // same result type.
        String action = "/person/banner";
        Type type = new TypeReference<APIListResult<PyBanner>>(){}.getType();
        get(action, type, listener);
    }

    /**
     * 获得幻灯片
     * @param listener
     */
    public void slides(ResponseListener<APIResult<SlidePage<PySlide>>> listener) {
        String action = "/discovery/slides";
        Type type = new TypeReference<APIResult<SlidePage<PySlide>>>(){}.getType();
        get(action, type, listener);
    }

    /**
     * 幻灯片投票
     * @param vote
     * @param slideType
     * @param id
     * @param text 不为空时传递
     * @param listener
     */
    public void slideVote(int vote, String slideType, long id, String text, ResponseListener<APIResult<CommonInterestCount>> listener) {
        String action = "/discovery/slide_vote";
        Type type = new TypeReference<APIResult<CommonInterestCount>>(){}.getType();
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putInt("vote", vote);
        params.putString("type", slideType);
        params.putLong("id", id);
        // Only text is optional: null or empty leaves it out, while vote, type and id are always
        // sent. For example, vote 1, type "a", id 7 and text "" posts only vote, type and id.
        if(!TextUtils.isEmpty(text)) {
            params.putString("text", text);
        }
        post(action, type, listener, params);
    }

    /**
     * 幻灯片设置
     * @param sex
     * @param near
     */
    public void slideSetting(int sex, int near, ResponseListener<APIResult<Object>> listener) {
        String action = "/discovery/slide_setting";
        Type type = new TypeReference<APIResult<Object>>(){}.getType();
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        // Both values are sent as given; nothing here checks their range.
        params.putInt("sex", sex);
        params.putInt("near", near);
        post(action, type, listener, params);
    }

}
