/*
 * Builds a JSON object from added parameters or from a whole JSON string, and sends its text as
 * the body of an HTTP PUT. The header and parameter maps passed to executeRequest are not used.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PutRequest<T extends Result> extends ApiRequest<T> {
    private JSONObject mJSONObject = new JSONObject();

    public PutRequest(String path) {
        super(path);
    }

    public PutRequest(String path, ResultType<T> resultType) {
        super(path, resultType);
    }

    @Override
    public void addParam(String key, Object param) {
        try {
            // A JSONException from put is printed and swallowed, so that key is simply missing
            // from the body.
            mJSONObject.put(key, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IRequestParams getRequestParams() {
        return RequestParamsProvider.getOldRequestParams();
    }

    public void setJson(String json) {
        try {
            // Replaces every value added earlier through addParam; on malformed JSON the
            // constructor throws before assignment, so the previous object is kept.
            mJSONObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected HttpResponse executeRequest(String url, Map<String, String> headerMap, Map<String, String> paramsMap)
            throws IOException {
        return createHttpClient().doPut(url, mJSONObject.toString());
    }
}
