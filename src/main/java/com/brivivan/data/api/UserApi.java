/*
 * Builds an unsent GET request for the current user's full profile, typed to DataResult<User>.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.User;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class UserApi {
    /**
     * 获取用户完整资料
     */
    public static ApiRequest<DataResult<User>> getUserProflie() {

        ApiRequest<DataResult<User>> apiRequest =
                new GetRequest<>("/v1/person/getprofile",
                        new ResultType<DataResult<User>>() {
                        });
        // fields is sent as a literal JSON array string holding the single name anonymous_person.
        apiRequest.addParam("fields", "[\"anonymous_person\"]");
        return apiRequest;
    }

}
