/*
 * Builds one unsent upload request carrying a log text, a description and an optional file, ready
 * for the caller to send.
 */
package com.brivivan.data.api;

import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.PostFileRequest;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

import java.io.File;

/**
 * Log upload request on the same endpoint and fields as the settings log upload.
 */
public class LogApi {

    public static ApiRequest<Result> uploadLog(String logInfo, String description, File file) {
        PostFileRequest<Result> request = new PostFileRequest<>("/v1/stat/log",
                new ResultType<Result>() {
                });
        // qa_id is the same fixed value on every upload.
        request.addParam("qa_id", 12001);
        request.addParam("cause", description);
        request.addParam("log_info", logInfo);
        // file_type tells the server whether a file part follows.
        request.addParam("file_type", file == null ? 0 : 1);
        // Without a file no file_info param is added at all, so the request carries only text
        // fields and file_type 0.
        if (file != null) {
            request.addParam("file_info", file);
        }
        return request;
    }
}
