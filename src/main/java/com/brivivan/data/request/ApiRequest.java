/*
 * Base for one HTTP call. Subclasses choose the request-params provider (domain, common headers,
 * user id) and the HTTP verb. This class stores the URL action, headers, parameters, cache policy
 * and filter flag, and turns a JSON reply into the configured Result type. execute() joins the
 * provider's domain and the action, merges common headers with caller headers, and hands them with
 * the parameter map to the subclass's executeRequest. generateRequestKey derives a cache key from
 * the URL with parameters plus the user id; both it and execute read the maps at call time, so
 * headers and parameters must be added first.
 */
package com.brivivan.data.request;

import android.net.Uri;
import android.util.Log;

import com.brivivan.data.cache.CachePolicy;
import com.brivivan.data.converter.ConverterFactory;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpClient;
import com.brivivan.sdk.http.HttpRequest;
import com.brivivan.sdk.http.HttpResponse;
import com.brivivan.sdk.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : http 请求类，负责构建请求url 和网络请求
 * </pre>
 */

public abstract class ApiRequest<T extends Result> {

    private static final String TAG = ApiRequest.class.getSimpleName();

    ///////////////////////////////////////////////////////////////////////////
    // fields
    ///////////////////////////////////////////////////////////////////////////
    private ResultType<T> mResultType;

    /**
     * LinkedHashMap keeps insertion order, so parameters appear in the cache-key URL in the order
     * they were added; the same parameters added in another order give a different URL string and
     * normally a different key.
     */
    private Map<String, String> mHeaderMap = new LinkedHashMap<>();
    private Map<String, String> mParamMap = new LinkedHashMap<>();
    private String mUrlAction;

    /**
     * 缓存策略
     */
    private CachePolicy mCachePolicy;

    /**
     * 是否对请求结果进行过滤（默认开启，如果不需要请使用setFilterEnable(false)进行关闭）
     */
    private boolean mIsFilterEnable = true;

    ///////////////////////////////////////////////////////////////////////////
    // protected methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * ApiRequest 创建时，所必须得urlAction
     *
     * @param urlAction
     */
    public ApiRequest(String urlAction, ResultType resultType) {
        // Only this constructor sets mResultType; convert and createResultInstance dereference it,
        // so requests built with the one-argument constructor cannot use them.
        this(urlAction);
        mResultType = resultType;
    }

    public ApiRequest(String urlAction) {
        mUrlAction = urlAction;
    }

    /**
     * Supplies domain, common headers and user id; getRequestUrl and generateRequestKey call it
     * without a null check, while addCommonRequestHeader tolerates null.
     */
    protected abstract IRequestParams getRequestParams();

    protected HttpClient createHttpClient() {
        // A new client is made for each call and gets the certificates from RequestParamsProvider
        // before the subclass sends anything with it.
        HttpClient httpClient = HttpRequest.create();
        httpClient.setCertificates(RequestParamsProvider.getCertificates());
        return httpClient;
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////
    public T convert(String json) {
        // Passes mResultType.getType() to the converter and casts the outcome to T unchecked;
        // ApiRequestExecutor.handleResult treats a null return as a parse failure.
        return (T) ConverterFactory.create().convertObject(json, mResultType.getType());
    }

    /**
     * 创建当前result 类型的实例
     *
     * @param code
     * @param errorMsg
     * @param httpResult
     * @return
     */
    public T createResultInstance(int code, String errorMsg, HttpResult httpResult) {
        // Fills code, message and raw HttpResult into a reflectively built instance; handleResult
        // uses it with code -2 for unparsable JSON and -1 for HTTP or transport failures. If
        // reflection fails, null is returned untouched.
        T result = createResultInstance();
        if (result != null) {
            result.setCode(code);
            result.setErrorMessage(errorMsg);
            result.setHttpResult(httpResult);
        }
        return result;
    }

    /**
     * 创建当前result 类型的实例
     *
     * @return
     */
    public T createResultInstance() {
        T resultEntity = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor on the raw result
            // class; without one the exception is printed and null is returned.
            resultEntity = (T) mResultType.getRawType().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return resultEntity;
    }


    /**
     * 添加头部
     *
     * @param name
     * @param value
     */
    public void addHeader(String name, String value) {
        mHeaderMap.put(name, value);
    }

    public void addParam(String key, Object value) {
        // Empty keys and null values are dropped silently. Other values are stored as
        // String.valueOf, e.g. addParam("page", 2) stores "2". A value whose string form is empty
        // is also dropped, leaving any earlier entry for that key in place, while a repeated key
        // with a non-empty value overwrites it.
        if (StringUtils.isEmpty(key) || value == null) {
            return;
        }
        String val = String.valueOf(value);
        if (!StringUtils.isEmpty(val)) {
            mParamMap.put(key, val);
        }

    }

    public Map<String, String> getParams() {
        return mParamMap;
    }

    private Map<String, String> getAllHeaderMap() {
        // Common headers go in first and caller headers are put after them, so a caller header
        // with the same name replaces the common one; being a HashMap, the merged map does not
        // keep insertion order.
        Map<String, String> paramsMap = new HashMap<>();
        //add default header params
        addCommonRequestHeader(paramsMap);

        //add user added header params
        if (mHeaderMap != null) {
            paramsMap.putAll(mHeaderMap);
        }

        return paramsMap;
    }


    /**
     * 添加通用头部。公共请求头部由{@link RequestParamsProvider}提供
     *
     * @param paramsMap
     */
    protected void addCommonRequestHeader(Map<String, String> paramsMap) {
        //add requestParams to header
        if (getRequestParams() != null) {
            // The provider receives this request's parameter map, so common headers can depend on
            // the parameters added so far; getRequestParams is called twice here, once for the
            // null check and once for the headers.
            Map<String, String> requestParams = getRequestParams().getRequestHeader(mParamMap);
            if (requestParams != null && requestParams.size() > 0) {
                paramsMap.putAll(requestParams);
            }
        }
    }

    /**
     * 执行具体的http请求
     *
     * @return
     */
    protected abstract HttpResponse executeRequest(String requestUrl, Map<String, String> headersMap, Map<String, String> paramsMap) throws IOException;

    /**
     * 使用完整url、全部头部和参数执行请求
     *
     * @return
     * @throws IOException
     */
    public HttpResponse execute() throws IOException {
        // The URL and merged headers are rebuilt on every call; the parameter map itself is passed
        // to the subclass.
        return executeRequest(getRequestUrl(), getAllHeaderMap(), mParamMap);
    }

    /**
     * 获取接口的域名加Action(url)
     *
     * @return
     */
    public String getRequestUrl() {
        // Plain concatenation with no separator added, so the domain or the action has to supply
        // the slash between them.
        return getRequestParams().getRequestDomainUrl() + mUrlAction;
    }

    /**
     * 生成请求key，用于缓存
     */
    public int generateRequestKey() {
        // Hashes the full URL with query parameters followed directly by the user id, so the same
        // request for two users gives two keys. If the built URL is empty, this object's
        // hashCode() is used instead.
        int hashCode;
        String urlKey = buildFullUrl();
        if (!StringUtils.isEmpty(urlKey)) {
            //添加用户id，区分不同用户的数据
            String requestKey = urlKey + getRequestParams().getUserId();
            Log.v(TAG, " generateRequestKey = +" + requestKey);
            //使用hashCode区分各个相同的url
            hashCode = requestKey.hashCode();
        } else {
            //url组装出现异常，使用对象hashCode
            hashCode = hashCode();
        }

        return hashCode;
    }

    /**
     * 组装完整url地址
     *
     * @return
     */
    private String buildFullUrl() {
        // Parameters are appended as encoded query parameters in insertion order; the resulting
        // string only feeds generateRequestKey and is not the URL sent by executeRequest.
        Uri.Builder uriBuilder = Uri.parse(getRequestUrl()).buildUpon();
        if (mParamMap != null) {
            for (Map.Entry<String, String> entry : mParamMap.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return uriBuilder.toString();
    }

    public CachePolicy getCachePolicy() {
        return mCachePolicy;
    }

    public boolean isFilterEnable() {
        return mIsFilterEnable;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.mCachePolicy = cachePolicy;
    }

    public void setFilterEnable(boolean filterEnable) {
        this.mIsFilterEnable = filterEnable;
    }
}
