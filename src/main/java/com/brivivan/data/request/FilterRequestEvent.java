/*
 * Single-method hook that decides for each Result whether it is intercepted.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;

/**
 * 过滤请求结果，返回true，表示请求结果被拦截(不丢给界面处理)
 */
@FunctionalInterface
public interface FilterRequestEvent {
    boolean filterRequestResult(Result result);
}
