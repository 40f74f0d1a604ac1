/*
 * Requests pages from /impression/explore through BaseRemote get. Both methods send the same page
 * and relation parameters to the same path. They differ only in the Type the reply is parsed into,
 * ExplorePage<ExploreImp> or BasePage<PyImpression>.
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.ExplorePage;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.models.ExploreImp;
import com.renrilin.pyyx.models.PyImpression;

import java.lang.reflect.Type;

public class ExploreRemote extends BaseRemote {

    protected ExploreRemote(String tag) {
        super(tag);
    }

    public static ExploreRemote with(String tag) {
        return new ExploreRemote(tag);
    }

    /**
     * 获取发现数据
     * @param nowPage
     * @param relation
     * @param listener
     */
    public void explore(int nowPage, String relation, ResponseListener<APIResult<ExplorePage<ExploreImp>>> listener) {
        String action = "/impression/explore";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putInt("page", nowPage);
        params.putString("relation", relation);
        // The Type is built after the params, but the order does not matter since neither step
        // depends on the other.
        Type type = new TypeToken<APIResult<ExplorePage<ExploreImp>>>(){}.getType();
        get(action, type, listener, params);
    }

    /**
     * 获取发现印象数据
     * @param nowPage
     * @param relation
     * @param listener
     */
    public void exploreImp(int nowPage, String relation, ResponseListener<APIResult<BasePage<PyImpression>>> listener) {
        String action = "/impression/explore";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putInt("page", nowPage);
        params.putString("relation", relation);
        // Only this Type differs from explore, so an identical request is read into a different
        // page model.
        Type type = new TypeToken<APIResult<BasePage<PyImpression>>>(){}.getType();
        get(action, type, listener, params);
    }

}
