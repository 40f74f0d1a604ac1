/*
 * Builds a POST request that uploads the contact list as one pre-serialized JSON string.
 */
package com.brivivan.data.api;

import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class ContactApi {
    public static ApiRequest<Result> uploadContacts(String contactListJsonString) {

        ApiRequest<Result> request = new PostRequest<Result>("/v1/user/uploadcontacts",new ResultType<Result>() {});
        // The JSON is sent as a plain string parameter, so the caller must serialize the contacts
        // first.
        request.addParam("contacts",contactListJsonString);
        return request;
    }
}
