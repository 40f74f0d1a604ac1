/*
 * Builds an unsent POST request that records one visit, forwarding the source type and id, the
 * viewing duration and the entry and leave times.
 */
package com.brivivan.data.api;

import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class UserVisitApi {
    /**
     * 添加访客或轨迹记录
     *
     * @param type     来源类型
     * @param id       来源id
     * @param duration 浏览时长
     * @param visitAt  进入时间
     * @param leaveAt  离开时间
     */
    public static ApiRequest<Result> addUserVisit(final String type, final long id, long duration, long visitAt,
                                                  long leaveAt) {
        ApiRequest<Result> apiRequest = new PostRequest<>("/v1/user/addVisit",
                new ResultType<Result>() {
                });
        // Nothing ties duration to leaveAt minus visitAt; all five values are sent exactly as
        // passed, in whatever units the caller uses.
        apiRequest.addParam("src_type", type);
        apiRequest.addParam("src_id", id);
        apiRequest.addParam("duration", duration);
        apiRequest.addParam("visit_at", visitAt);
        apiRequest.addParam("leave_at", leaveAt);
        return apiRequest;
    }
}
