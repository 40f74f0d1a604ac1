/*
 * Wraps the settings endpoints of a remote API. Each public method fills a RequestParamBuilder
 * with its arguments and builds a Gson TypeToken for the expected APIResult shape. It then hands
 * the path, type, listener and parameters to the get or post inherited from BaseRemote. Results
 * arrive only through the ResponseListener, so every method returns void and the class holds no
 * state besides the tag given to with(tag).
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APIResultHasMoreList;
import com.renrilin.pyyx.api.APIResultList;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BlockedUser;
import com.renrilin.pyyx.models.PyQuestion;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.models.PyVersion;
import com.renrilin.pyyx.models.Setting;
import com.brivivan.data.model.SettingResult;
import com.renrilin.pyyx.models.TextMessage;

import java.lang.reflect.Type;

public class SettingRemote extends BaseRemote {

    protected SettingRemote(String tag) {
        super(tag);
    }


    /**
     * Builds a fresh instance on each call; nothing is cached or shared between instances here.
     */
    public static SettingRemote with(String tag) {
        return new SettingRemote(tag);
    }

    public void getLatestVersion(final ResponseListener<APIResult<PyVersion>> listener) {
        String action = "/setting/versions";
        // The anonymous subclass is what lets TypeToken keep the full generic type
        // APIResult<PyVersion>, which a class literal would lose to erasure; every method below
        // repeats this pattern.
        Type type = new TypeToken<APIResult<PyVersion>>() {
        }.getType();
        get(action, type, listener);
    }


    public void getAppShareInfo(ResponseListener<APIResult<PyShare.PyShareCategory>> listener) {
        String action = "/setting/app_share";
        Type type = new TypeToken<APIResult<PyShare.PyShareCategory>>() {
        }.getType();
        get(action, type, listener);
    }

    public void getQAList(ResponseListener<APIResultList<PyQuestion>> listener) {
        String action = "/setting/qa";
        Type type = new TypeToken<APIResultList<PyQuestion>>() {
        }.getType();
        get(action, type, listener);
    }

    public void setDisturb(int disturb, ResponseListener<APIResult<TextMessage>> listener) {
        String action = "/setting/set_disturb";

        // The disturb value is sent as given under key disturb; no range is checked here.
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putInt("disturb", disturb);

        Type type = new TypeToken<APIResult<TextMessage>>() {
        }.getType();

        post(action, type, listener, params);
    }

    public void setNearBy(int nearBy, ResponseListener<APIResult<TextMessage>> listener) {


        String action = "/setting/set_nearby";

        // The key sent is toggle, so the server sees this argument under that name and not under
        // nearby.
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putInt("toggle", nearBy);

        Type type = new TypeToken<APIResult<TextMessage>>() {
        }.getType();

        post(action, type, listener, params);
    }


    /**
     * Values for the source argument of block and reportUser; both take a plain String, so other
     * values are not rejected here.
     */
    public static final String SOURCE_CHAT = "chat";
    public static final String SOURCE_COMMENT = "comment";

    /**
     * Identifies what to block by kind and id, e.g. block(SOURCE_CHAT, 42, l) sends source=chat
     * and source_id=42 through get.
     */
    public void block(String source, long sourceId, ResponseListener<APIResult<Object>> listener) {
        String action = "/setting/block";
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putString("source", source);
        paramBuilder.putLong("source_id", sourceId);

        Type type = new TypeToken<APIResult<Object>>() {

        }.getType();
        get(action, type, listener, paramBuilder);
    }

    /**
     * page is sent unchanged, so the caller tracks which page to ask for next.
     */
    public void loadBlackList(int page, ResponseListener<APIResult<APIResultHasMoreList<BlockedUser>>> listener) {
        String action = "/setting/blocked_list";
        Type type = new TypeToken<APIResult<APIResultHasMoreList<BlockedUser>>>() {
        }.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putInt("page", page);
        get(action, type, listener, paramBuilder);
    }

    /**
     * One of two unBlock overloads on the same path: this one names the user by userId plus two
     * int flags, sent as am_i_anonymous and is_blocked_user_anonymous.
     */
    public void unBlock(long userId, int amIAnonymous, int isUserAnonymous, ResponseListener<APIResult<Object>> listener) {
        String action = "/setting/unblock";
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("user_id", userId);
        paramBuilder.putInt("am_i_anonymous", amIAnonymous);
        paramBuilder.putInt("is_blocked_user_anonymous", isUserAnonymous);

        Type type = new TypeToken<APIResult<Object>>() {

        }.getType();
        get(action, type, listener, paramBuilder);
    }

    /**
     * Second overload on /setting/unblock: it sends only chat_id and none of the user or anonymity
     * keys of the overload above.
     */
    public void unBlock(long chatId, ResponseListener<APIResult<Object>> listener) {
        String action = "/setting/unblock";
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("chat_id", chatId);

        Type type = new TypeToken<APIResult<Object>>() {
        }.getType();
        get(action, type, listener, paramBuilder);
    }

    /**
     * The report kind is named type1 because the local Type variable below takes the name type,
     * and Java forbids a local sharing a parameter's name; it is still sent under key type.
     */
    public void reportUser(String source, long sourceId, int type1, int block, ResponseListener<APIResult<Object>> listener) {
        String action = "/setting/report";
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putString("source", source);
        paramBuilder.putLong("source_id", sourceId);
        paramBuilder.putInt("block", block);
        paramBuilder.putInt("type", type1);

        Type type = new TypeToken<APIResult<Object>>() {
        }.getType();
        get(action, type, listener, paramBuilder);
    }

    /**
     * Sets one notification entry per call: key and value go as a pair, and the reply is parsed as
     * SettingResult.
     */
    public void setting(String key, int value, ResponseListener<APIResult<SettingResult>> listener) {
        String action = "/setting/notification_settings";

        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putString("key", key)
                .putInt("value", value);

        Type type = new TypeToken<APIResult<SettingResult>>() {
        }.getType();

        post(action, type, listener, params);
    }


    public void loadSettings(final ResponseListener<APIResult<Setting>> listener) {
        String action = "/setting/list";

        Type type = new TypeToken<APIResult<Setting>>() {
        }.getType();

        get(action, type, listener);
    }
}
