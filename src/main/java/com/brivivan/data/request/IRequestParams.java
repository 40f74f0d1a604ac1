package com.brivivan.data.request;

import java.util.Map;

/**
 * <pre>
 *     desc   : http 请求的请求头部及域名基础信息
 * </pre>
 */
public interface IRequestParams {
    /**
     * 获取接口的基础域名
     *
     * @return
     */
    String getRequestDomainUrl();

    /**
     * 获取要添加到请求头部中的公共参数
     *
     * @param apiParamMap 此次接口请求的参数map, 其中有些需要的信息可以从这里面拿
     * @return
     */
    Map<String, String> getRequestHeader(Map<String, String> apiParamMap);

    /**
     * Appended to the full URL before hashing, so each user gets separate cache entries.
     */
    long getUserId();
}
