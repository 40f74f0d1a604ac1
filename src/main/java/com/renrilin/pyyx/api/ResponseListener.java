/*
 * Turns Volley's two callbacks into a success/error pair plus before/after hooks. A Volley failure
 * is mapped to a user message by its error class and reported with code 500. A response that is a
 * BaseResult goes to onSuccess when success() holds, after any server message is posted. Otherwise
 * it goes to onError with the server's message and code. Both paths end with afterResponse, while
 * beforeResponse is left for the request sender to call.
 */
package com.renrilin.pyyx.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.NetUtils;

import de.greenrobot.event.EventBus;

public abstract class ResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    /**
     * Server code for "not logged in"; DefaultResponseListener posts a logout event when it sees
     * it.
     */
    public static final int ERR_CODE_NOT_LOGIN = 10106;

    @Override
    public void onErrorResponse(VolleyError error) {
        ELog.printStackTrace("onErrorResponse", error);

        // Stays empty for VolleyError types not matched below, so onError then receives an empty
        // message.
        String message = "";
        if (error instanceof NetworkError) {
            // NetworkError is split by connectivity: a weak-network message when a connection is
            // available, otherwise a message asking the user to check the internet connection.
            if (NetUtils.isAvailable()) {
                message = "网络不给力";
            } else {
                message = "设备未接入互联网，请检查后重试";
            }

        } else if (error instanceof ServerError) {
            message = "网络不给力";
        } else if (error instanceof AuthFailureError) {
            message = "授权信息错误。";
        } else if (error instanceof ParseError) {
            message = "网络不给力";
        } else if (error instanceof TimeoutError) {
            message = "网络不给力";
        }

        // Every transport failure reports code 500; e.g. a TimeoutError leads to onError("网络不给力",
        // 500) and then afterResponse.
        onError(message, 500);
        afterResponse();
    }

    @Override
    public void onResponse(T response) {
        // Only BaseResult responses are handled; any other type triggers none of onSuccess,
        // onError or afterResponse.
        if (response instanceof BaseResult) {
            BaseResult result = (BaseResult) response;
            if(result.success()){
                // A non-empty message on a successful result is still shown, through the same
                // showError event, before onSuccess runs.
                if (!TextUtils.isEmpty(result.getMessage())) {// 此处统一处理后端返回的信息
                    EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.showError(result.getMessage()));
                }
                onSuccess(response);
            }else {
                onError(result.getMessage(),result.getCode());
            }
            afterResponse();
        }
    }

    /**
     * No-op hooks for subclasses. beforeResponse is called by senders such as BaseRemote, and
     * afterResponse by the two callbacks above.
     */
    public void beforeResponse() {

    }

    public void afterResponse() {

    }

    public abstract void onSuccess(T response);

    public abstract void onError(String message,int errCode);
}
