/*
 * Holds static filtering state shared by the whole process: one FilterRequestEvent and a map of
 * per-code listeners, both gated by one global switch. filterResult first notifies any listener
 * registered for the result's code, then asks the filter whether it handled the result.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;

import java.util.HashMap;
import java.util.Map;

public class RequestFilter {
    private static FilterRequestEvent requestFilter;

    /**
     * Holds one listener per code; adding again for the same code replaces the earlier listener.
     */
    private static Map<Integer, ResultCodeFilterListener> mResultListenerMap = new HashMap<>();

    private static boolean mIsNeedFilterResult = true;

    public static void setRequestFilter(FilterRequestEvent filter) {
        RequestFilter.requestFilter = filter;
    }

    /**
     * true:需要经过过滤取到的API的结果，如果一但被过滤需要修改
     * false:不需要经过过滤器过滤取到的API的结果
     * @param isNeedFilterResult 是否需要进行过滤API的结果
     */
    public static void setIsNeedFilterResult(boolean isNeedFilterResult) {
        RequestFilter.mIsNeedFilterResult = isNeedFilterResult;
    }

    public static void clear() {
        mResultListenerMap.clear();
    }

    /**
     * 过滤结果
     * @return true表示过滤使用，false表示未过滤使用
     */
    protected static boolean filterResult(Result result) {
        // Code listeners run here even when the method then returns false, for example when no
        // filter has been set.
        filterResultCode(result.getCode(), result.getErrorMessage());
        // Returns false whenever filtering is switched off or no filter is set, whatever the
        // result holds.
        return mIsNeedFilterResult && requestFilter != null &&
                requestFilter.filterRequestResult(result);
    }

    /**
     * 根据code进行过滤Result
     */
    protected static void filterResultCode(int code, String message) {
        if (mIsNeedFilterResult) {
            for (int filterCode : mResultListenerMap.keySet()) {
                if (filterCode == code) {
                    mResultListenerMap.get(filterCode).filterCodeResult(code, message);
                }
            }
        }
    }

    public static void addResultCodeFilterListener(int code, ResultCodeFilterListener listener) {
        mResultListenerMap.put(code, listener);
    }

    public static void removeResultCodeFilterListener(int code) {
        mResultListenerMap.remove(code);
    }

}
