/*
 * Builds and enqueues the app's Volley HTTP calls for one screen. Each public method fills a
 * parameter map and picks the Gson response type through a TypeToken. It then either wraps these
 * in a GsonRequest added to a lazily created shared RequestQueue, or hands them to uploadFile,
 * which builds a multipart request for PyApplication's upload queue. Every request carries this
 * agent's tag, so cancelAll can drop the agent's pending calls on the shared queue. Methods that
 * take a single ResponseListener pass it as both success and error listener. Some calls first show
 * the hosting activity's loading dialog.
 */
package com.renrilin.pyyx.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.MultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.activities.BaseAddressActivity;
import com.renrilin.pyyx.models.Attachments;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyMessage;
import com.renrilin.pyyx.models.PyNotification;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.models.PyUser;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.widget.LoadingProgressDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class APIAgent {
    /**
     * Timeout in milliseconds (30 000). Both request builders use it in a DefaultRetryPolicy,
     * together with one retry and Volley's default backoff multiplier.
     */
    private static final int SOCKET_TIME_OUT = 30 * 1000;
    public static final String URL_SERVER_HOST = "https://server.example/api";
    public static final String URL_SERVER_HOST_TEST = "https://server.example/api";
    public static final String URL_SERVER_SEND_VERIFY_CODE = URL_SERVER_HOST + "/user/verify_code";
    public static final String URL_SERVER_RESET_PASSWORD = URL_SERVER_HOST + "/user/reset_password";
    public static final String URL_SERVER_SIGN_UP = URL_SERVER_HOST + "/signup";
    public static final String URL_SERVER_UPLOAD_AVATAR = URL_SERVER_HOST + "/person/upload_avatar";
    public static final String URL_SERVER_CHANGE_PASSWORD = URL_SERVER_HOST + "/user/change_password";
    /**
     * Format template whose %d is filled with the person ID in getImpressionList; e.g. 42 gives
     * URL_SERVER_HOST + "/impression/by_person/42".
     */
    public static final String URL_SERVER_GET_IMPRESSION_LIST = URL_SERVER_HOST + "/impression/by_person/%d";
    public static final String URL_SERVER_ADD_IMP = URL_SERVER_HOST + "/impression/add";
    public static final String URL_SERVER_EDIT_IMP = URL_SERVER_HOST + "/impression/edit";
    public static final String URL_SERVER_SEND_MESSAGE = URL_SERVER_HOST + "/chat/send_message";
    public static final String URL_SERVER_NOTIFICATION_LIST = URL_SERVER_HOST + "/notifications";
    /**
     * Process-wide queue shared by every APIAgent instance. getRequestQueue creates it on first
     * use and never replaces it afterwards.
     */
    private static volatile RequestQueue requestQueue;

    private final Context mContext;
    /**
     * Set on every request this agent creates, both GsonRequests and multipart uploads; cancelAll
     * cancels by it.
     */
    private final Object tag;

    public APIAgent( Object tag,Context context) {
        this.tag = tag;
        this.mContext = context;
    }

    /**
     * The context's simple class name becomes the tag, e.g. "MainActivity" for a MainActivity
     * context.
     */
    public static APIAgent with(Context context) {
        String tag = context.getClass().getSimpleName();
        return new APIAgent(tag,context);
    }

    /**
     * The first call creates the queue from the given context. Later calls return that same queue
     * whatever context they pass. The method-level lock plus the inner lock keep concurrent first
     * calls from creating two queues.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (APIAgent.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }
        return requestQueue;
    }

    /**
     * Returns null unless the context is a BaseAddressActivity, so the dialog step is skipped for
     * any other context, including null.
     */
    private LoadingProgressDialog getLoadingProgressDialog() {
        if (mContext != null && (mContext instanceof BaseAddressActivity)) {
            return ((BaseAddressActivity) mContext).getLoadingProgressDialog();
        }
        return null;
    }

    private void showLoadingProgressDialog() {
        LoadingProgressDialog dialog = getLoadingProgressDialog();
        // The isShowing check keeps repeated calls from showing an already open dialog again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sends a chat message as a multipart request. When file is null, only the chat_id and text
     * string parts are posted.
     */
    public void sendMessage(long chatID,String message,File file,ResponseListener<APIResult<PyMessage>> responseListener){
        Map<String,String> uploadData = new HashMap<String,String>();
        uploadData.put("chat_id",String.valueOf(chatID));
        uploadData.put("text",message);
        Type responseType = new TypeToken<APIResult<PyMessage>>(){}.getType();
        // One listener serves as both success and error callback, since ResponseListener
        // implements both Volley listener interfaces.
        uploadFile(URL_SERVER_SEND_MESSAGE,file,uploadData,responseType,responseListener,responseListener);
    }

    public void getNotificationList(long page,Response.Listener<APIResult<APITimeline<PyNotification>>> responseListener,Response.ErrorListener errorListener){
        APIParams params = createAPIParams(URL_SERVER_NOTIFICATION_LIST);
        // Page 1 or lower adds no page parameter; e.g. page 3 adds page=3.
        if (page > 1){
            params.setParams("page",String.valueOf(page));
        }
        Type responseType = new TypeToken<APIResult<APITimeline<PyNotification>>>(){}.getType();
        GsonRequest<APIResult<APITimeline<PyNotification>>> request = createGsonRequest(Request.Method.GET,params,responseType,responseListener,errorListener);
        getRequestQueue(mContext).add(request);
    }

    public void getImpressionList(int page,long personID,long tagID,Response.Listener<APIResult<APIResultHasMoreList<PyImpression>>> responseListener,Response.ErrorListener errorListener){
        // With personID 42, impUrl becomes the host plus "/impression/by_person/42".
        String impUrl = String.format(URL_SERVER_GET_IMPRESSION_LIST,personID);
        APIParams params = createAPIParams(impUrl);
        if (page > 1){
            params.setParams("page",String.valueOf(page));
        }
        // tag_id is always added, whatever its value, including 0.
        params.setParams("tag_id",String.valueOf(tagID));
        Type responseType = new TypeToken<APIResult<APIResultHasMoreList<PyImpression>>>(){}.getType();
        GsonRequest<APIResult<APIResultHasMoreList<PyImpression>>> request = createGsonRequest(Request.Method.GET, params, responseType, responseListener, errorListener);

        getRequestQueue(mContext).add(request);
    }

    /**
     * The current password is sent under "password" and the new one under "new_password", as a
     * POST.
     */
    public void changePassword(String oldPassword,String newPassword,Response.Listener<APIResult<EmptyContent>> responseListener,Response.ErrorListener errorListener){
        APIParams params = createAPIParams(URL_SERVER_CHANGE_PASSWORD);
        params.setParams("password",oldPassword);
        params.setParams("new_password",newPassword);
        Type responseType = new TypeToken<APIResult<EmptyContent>>(){}.getType();
        GsonRequest<APIResult<EmptyContent>> request = createGsonRequest(Request.Method.POST,params,responseType,responseListener,errorListener);
        getRequestQueue(mContext).add(request);
    }

    public void editImpression(PyImpression pyImpression, String attachIds, File file, ResponseListener<APIResult<PyImpression>> responseListener){
        Map<String, String> uploadData = new HashMap<String, String>();
        // Subject fields are added only when the impression has a subject object. The ID and type
        // are still read from the impression's own getters.
        if (pyImpression.getSubject() != null) {
            uploadData.put("subject_id", String.valueOf(pyImpression.getSubjectId()));
            uploadData.put("subject_type", String.valueOf(pyImpression.getSubjectType()));
        }
        // attach_ids is left out when the string is null or empty.
        if (!TextUtils.isEmpty(attachIds)) {
            uploadData.put("attach_ids", attachIds);
        }
        uploadData.put("tag_id", String.valueOf(pyImpression.getTag_id()));
        // imp_id names the impression being edited. Unlike addImpression, tag_id is sent
        // unconditionally, and no person_id or type is sent.
        uploadData.put("imp_id",String.valueOf(pyImpression.getId()));
        uploadData.put("anonymous", String.valueOf(pyImpression.getAnonymous()));
        uploadData.put("text", pyImpression.getText());

        Type responseType = new TypeToken<APIResult<PyImpression>>() {
        }.getType();
        uploadFile(APIAgent.URL_SERVER_EDIT_IMP, file, uploadData, responseType, responseListener, responseListener);
    }

    public void addImpression(PyImpression pyImpression, File file, ResponseListener<APIResult<PyImpression>> responseListener) {
        Map<String, String> uploadData = new HashMap<String, String>();
        if (pyImpression.getSubject() != null) {
            uploadData.put("subject_id", String.valueOf(pyImpression.getSubjectId()));
            uploadData.put("subject_type", String.valueOf(pyImpression.getSubjectType()));
        }
        // A tag ID of 0 or below is not sent. tag_name is sent on its own test, whenever it is
        // non-empty, so either field, both or neither may go out.
        if (pyImpression.getTag_id() > 0) {
            uploadData.put("tag_id", String.valueOf(pyImpression.getTag_id()));
        }
        if (!TextUtils.isEmpty(pyImpression.getTagName())) {
            uploadData.put("tag_name", pyImpression.getTagName());
        }
        uploadData.put("person_id", String.valueOf(pyImpression.getPerson_id()));
        uploadData.put("anonymous", String.valueOf(pyImpression.getAnonymous()));
        uploadData.put("text", pyImpression.getText());
        uploadData.put("type", String.valueOf(pyImpression.getType()));

        Type responseType = new TypeToken<APIResult<PyImpression>>() {
        }.getType();
        uploadFile(APIAgent.URL_SERVER_ADD_IMP, file, uploadData, responseType, responseListener, responseListener);
    }

    public void resetPassword(Long areaCode, String phoneNumber, String verifyCode,String password, Response.Listener<APIResult<EmptyContent>> responseListener, Response.ErrorListener errorListener) {
        // The loading dialog is shown before the request is built. area_code is omitted when
        // areaCode is null.
        showLoadingProgressDialog();
        APIParams params = createAPIParams(URL_SERVER_RESET_PASSWORD);
        if (areaCode != null) {
            params.setParams("area_code", String.valueOf(areaCode));
        }
        params.setParams("phone", phoneNumber);
        params.setParams("verify_code", verifyCode);
        params.setParams("password", password);

        Type responseType = new TypeToken<APIResult<EmptyContent>>() {
        }.getType();
        GsonRequest<APIResult<EmptyContent>> request = createGsonRequest(Request.Method.POST, params, responseType, responseListener, errorListener);
        getRequestQueue(mContext).add(request);
    }

    public void sendVerifyCode(Long areaCode, String phoneNumber, String verifyTag,String verifyPassword, Response.Listener<APIResult<EmptyContent>> responseListener, Response.ErrorListener errorListener) {
        showLoadingProgressDialog();
        APIParams params = createAPIParams(URL_SERVER_SEND_VERIFY_CODE);
        if (areaCode != null) {
            params.setParams("area_code", String.valueOf(areaCode));
        }

        if (!TextUtils.isEmpty(verifyPassword)) {
            params.setParams("password", verifyPassword);
        }

        params.setParams("phone", phoneNumber);
        params.setParams("for", verifyTag);

        Type responseType = new TypeToken<APIResult<EmptyContent>>() {
        }.getType();
        // An empty or null verifyPassword makes this a GET; a non-empty one adds the password
        // parameter and switches to POST.
        int method = TextUtils.isEmpty(verifyPassword) ? Request.Method.GET : Request.Method.POST;
        GsonRequest<APIResult<EmptyContent>> request = createGsonRequest(method, params, responseType, responseListener, errorListener);
        getRequestQueue(mContext).add(request);
    }

    public void sendVerifyCode(Long areaCode, String phoneNumber,String verifyTag,  Response.Listener<APIResult<EmptyContent>> responseListener, Response.ErrorListener errorListener){
        // Passes null as verifyPassword, so this overload always sends a GET without a password
        // parameter.
        sendVerifyCode(areaCode,phoneNumber,verifyTag,null,responseListener,errorListener);
    }

    /**
     * 注册
     */
    public void signup(Long areaCode, String phoneNumber, String verifyCode,String password, Response.Listener<APIResult<PyUser>> responseListener, Response.ErrorListener errorListener) {
        // Same parameters as resetPassword, but the response is parsed as a PyUser.
        showLoadingProgressDialog();
        APIParams params = createAPIParams(URL_SERVER_SIGN_UP);
        if (areaCode != null) {
            params.setParams("area_code", String.valueOf(areaCode));
        }
        params.setParams("phone", phoneNumber);
        params.setParams("verify_code", verifyCode);
        params.setParams("password", password);

        Type responseType = new TypeToken<APIResult<PyUser>>() {
        }.getType();
        GsonRequest<APIResult<PyUser>> request = createGsonRequest(Request.Method.POST, params, responseType, responseListener, errorListener);
        getRequestQueue(mContext).add(request);
    }

    public void finishProfile(String fullName, Integer sex, File avatar, String birthday, LocationData currentLocationData, ResponseListener<APIResult<PyPerson>> responseListener) {
        // Unlike the other upload methods here, this one calls beforeResponse itself before the
        // upload is queued.
        responseListener.beforeResponse();

        String url = URL_SERVER_HOST + "/person/finish_profile";
        Type responseType = new TypeToken<APIResult<PyPerson>>() {
        }.getType();
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        // putString skips null values, so a null fullName or birthday is simply not sent; sex is
        // passed to putInt(int).
        params.putString("fullname", fullName).putInt("sex", sex).putString("birthday", birthday);
        // Location fields are added only when location data exists. Each value is the ID of the
        // matching country, province, city or district.
        if (currentLocationData != null) {
            params.putString("country", currentLocationData.getCountry().getId());
            params.putString("province", currentLocationData.getProvince().getId());
            params.putString("city", currentLocationData.getCity().getId());
            params.putString("district", currentLocationData.getDistrict().getId());
        }
        uploadFile(url, avatar, params.build(), responseType, responseListener, responseListener);
    }

    public void uploadAvatar(File file, Response.Listener<APIResult<Attachments>> responseListener, Response.ErrorListener errorListener) {
        Type responseType = new TypeToken<APIResult<Attachments>>() {
        }.getType();
        // No extra form fields are passed: uploadFile receives null data and adds only the file
        // part.
        uploadFile(URL_SERVER_UPLOAD_AVATAR, file, null, responseType, responseListener, errorListener);
    }

    /**
     * Shared multipart path. It attaches the file under the part name "file" when present, and
     * each entry of uploadData as a string part. It then tags the request and adds it to
     * PyApplication.golobalUploadQueue rather than the queue from getRequestQueue.
     */
    private <T> void uploadFile(String url, File file, Map<String, String> uploadData, Type responseType, Response.Listener<APIResult<T>> responseListener, Response.ErrorListener errorListener) {
        APIParams params = createAPIParams(url);
        MultiPartRequest<APIResult<T>> multiPartRequest = MultiPartRequest.getInstance(responseType, params, responseListener, errorListener);
        // Same 30-second timeout and single retry as createGsonRequest.
        multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIME_OUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (file != null) {
            multiPartRequest.addUploadFile("file", file);
        }
        if (uploadData != null && !uploadData.isEmpty()) {
            for (String uploadKey : uploadData.keySet()) {
                multiPartRequest.addUploadString(uploadKey, uploadData.get(uploadKey));
            }
        }
        // Only cancelAll's queue is reached by cancelAll, so this tag matters for cancelling on
        // the upload queue itself.
        multiPartRequest.setTag(tag);
        PyApplication.golobalUploadQueue.add(multiPartRequest);
    }

    /**
     * Factory for the non-upload calls. It sets the timeout, one retry and this agent's tag, and
     * leaves enqueuing to the caller.
     */
    private <T> GsonRequest<T> createGsonRequest(int method, APIParams params, Type responseType, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        GsonRequest<T> request = GsonRequest.getInstance(method, responseType, params, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIME_OUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(tag);
        return request;
    }

    /**
     * 取消当前页面所有网络请求
     */
    public void cancelAll() {

        ELog.d("取消所有" + tag + "任务!");
        // Cancels, on the queue returned by getRequestQueue, the requests tagged with this agent's
        // tag; uploads sit in a separate queue field.
        getRequestQueue(mContext).cancelAll(tag);
    }

    private APIParams createAPIParams(String url) {
        return new APIParams(url);
    }

}
