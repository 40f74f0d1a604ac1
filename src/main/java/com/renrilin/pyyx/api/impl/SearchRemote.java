/*
 * Searches the movie and book catalogues through the inherited get. Both methods build the same q
 * and page parameters and parse the result as a BasePage of ImpressionSubject, so they differ only
 * in the path. The class has no fields of its own, and instances come from with(tag).
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.api.model.ImpressionSubject;

import java.lang.reflect.Type;

public class SearchRemote extends BaseRemote {
    protected SearchRemote(String tag) {
        super(tag);
    }

    public static SearchRemote with(String mTag) {
        return new SearchRemote(mTag);
    }

    /**
     * 搜索电影接口
     *
     * @param key
     * @param listener
     */
    public void movieSearch(String key, int page, ResponseListener<APIResult<BasePage<ImpressionSubject>>> listener) {
        final String action = "/movie/search";
        RequestParamBuilder param = RequestParamBuilder.newInstance();
        // Only null is filtered out: an empty string is still sent as q. The page is added in
        // every case.
        if (key != null) {
            param.putString("q", key);
        }
        param.putInt("page", page);
        final Type type = new TypeToken<APIResult<BasePage<ImpressionSubject>>>() {}.getType();
        get(action, type, listener, param);
    }

    /**
     * 搜索图书接口
     *
     * @param key
     * @param listener
     */
    public void bookSearch(String key, int page, ResponseListener<APIResult<BasePage<ImpressionSubject>>> listener) {
        final String action = "/book/search";
        RequestParamBuilder param = RequestParamBuilder.newInstance();
        // This has the same rules as movieSearch: q is left out only for a null key, and page is
        // always sent, so bookSearch(null, 1, l) sends just page=1.
        if (key != null) {
            param.putString("q", key);
        }
        param.putInt("page", page);
        final Type type = new TypeToken<APIResult<BasePage<ImpressionSubject>>>() {}.getType();
        get(action, type, listener, param);
    }
}
