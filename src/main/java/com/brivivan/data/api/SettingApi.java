/*
 * Builds request objects for account settings, block lists, reporting, sharing, version checks,
 * password changes and feedback. Each static method pairs a path with a GetRequest or PostRequest,
 * adds parameters with addParam, and returns it unsent. The anonymous ResultType subclasses fix
 * each expected response shape, from a bare Result to a DataResult wrapping a page of BlockedData.
 * No state is kept, so the methods can be called in any order.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.BlockedData;
import com.brivivan.data.model.CommonMessage;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Setting;
import com.brivivan.data.model.SettingResult;
import com.brivivan.data.model.Share;
import com.brivivan.data.model.Version;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class SettingApi {
    /**
     * 获取设置页面的相关数据
     */
    public static ApiRequest<DataResult<Setting>> loadSettings() {
        // No parameters are needed, so the request is returned straight from the constructor.
        return new GetRequest<>("/v1/setting/list",
                new ResultType<DataResult<Setting>>() {
                });
    }

    /**
     * 是否隐身
     */
    public static ApiRequest<Result> setStealth(boolean isStealth) {
        ApiRequest<Result> request = new PostRequest<>("/v1/person/stealth",
                new ResultType<Result>() {
                });
        // The flag travels as an integer: true becomes 1 and false 0.
        request.addParam("stealth", isStealth ? 1 : 0);
        return request;
    }

    /**
     * 开启/关闭推送消息通知
     */
    public static ApiRequest<DataResult<SettingResult>> setNotification(String key, int value) {
        ApiRequest<DataResult<SettingResult>> request = new PostRequest<>("/v1/setting/setNotification",
                new ResultType<DataResult<SettingResult>>() {
                });
        // Both key and value are forwarded as given; nothing here limits which keys or values are
        // accepted.
        request.addParam("key", key);
        request.addParam("value", value);
        return request;
    }

    /**
     * 查看屏蔽名单
     */
    public static ApiRequest<DataResult<PageData<BlockedData>>> loadBlackList(int page) {
        ApiRequest<DataResult<PageData<BlockedData>>> apiRequest = new GetRequest<>(
                "/v1/setting/blockedList",
                new ResultType<DataResult<PageData<BlockedData>>>() {
                });
        // page is passed through unchecked, and the response is typed as PageData<BlockedData> for
        // that page.
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * 解除屏蔽
     */
    public static ApiRequest<Result> unBlock(BlockedData blockedData) {
        ApiRequest<Result> apiRequest = new PostRequest<>("/v1/setting/unblock",
                new ResultType<Result>() {
                });
        // blockedData is dereferenced directly, so it must not be null; all three of its fields
        // are sent, including both anonymity flags.
        apiRequest.addParam("user_id", blockedData.getBlockingUserId());
        apiRequest.addParam("am_i_anonymous", blockedData.getUserAnonymous());
        apiRequest.addParam("is_blocked_user_anonymous", blockedData.getIsBlockedUserAnonymous());
        return apiRequest;
    }

    /**
     * 开启/关闭消息免打扰
     */
    public static ApiRequest<DataResult<CommonMessage>> setDisturb(int disturb) {
        // disturb is forwarded as an int with no range check.
        ApiRequest<DataResult<CommonMessage>> request = new PostRequest<>("/v1/setting/setDisturb",
                new ResultType<DataResult<CommonMessage>>() {
                });
        request.addParam("disturb", disturb);
        return request;
    }

    /**
     * 开启/关闭对我可见
     */
    public static ApiRequest<DataResult<CommonMessage>> setNearBy(int nearby) {
        ApiRequest<DataResult<CommonMessage>> request = new PostRequest<>("/v1/setting/setNearby",
                new ResultType<DataResult<CommonMessage>>() {
                });
        // The argument is sent under the key toggle, not nearby, so callers pass the int state
        // directly.
        request.addParam("toggle", nearby);
        return request;
    }

    /**
     * 获取App分享信息
     */
    public static ApiRequest<DataResult<Share>> getAppShareInfo() {
        // Like getLatestVersion below, this request takes no parameters at all.
        return new GetRequest<>("/v1/setting/appShare", new ResultType<DataResult<Share>>() {
        });
    }

    /**
     * 获取最新版本信息
     */
    public static ApiRequest<DataResult<Version>> getLatestVersion() {
        return new GetRequest<>("/v1/setting/versions", new ResultType<DataResult<Version>>() {
        });
    }

    /**
     * 修改密码
     */
    public static ApiRequest<Result> changePassword(String oldPwd, String newPwd) {
        ApiRequest<Result> apiRequest = new PostRequest<>("/v1/user/changepassword",
                new ResultType<Result>() {
                });

        // The current password goes under password and the replacement under new_password; neither
        // is checked or altered here.
        apiRequest.addParam("password", oldPwd);
        apiRequest.addParam("new_password", newPwd);
        return apiRequest;
    }

    /**
     * 意见反馈
     */
    public static ApiRequest<Result> feedBack(String content) {
        ApiRequest<Result> apiRequest = new PostRequest<>("/v1/setting/addFeedback",
                new ResultType<Result>() {
                });
        apiRequest.addParam("content", content);
        return apiRequest;
    }

    /**
     * 屏蔽
     *
     * @param source   屏蔽来源
     * @param sourceId 来源id
     * @param impId    屏蔽动态，评论或答案id
     */
    public static ApiRequest<Result> block(final String source, final long
            sourceId, final long impId) {
        ApiRequest<Result> apiRequest = new PostRequest<>("/v1/setting/block",
                new ResultType<Result>() {
                });
        // Blocking uses POST, while report below uses GET; all three values are always sent here,
        // even a zero impId.
        apiRequest.addParam("source", source);
        apiRequest.addParam("source_id", sourceId);
        apiRequest.addParam("imp_id", impId);
        return apiRequest;
    }

    /**
     * 举报
     *
     * @param source   举报来源
     * @param sourceId 来源id
     * @param type     举报类型
     * @param block    是否屏蔽举报的内容
     * @param impId    举报的动态id，评论或答案id，大于0时才传递
     */
    public static ApiRequest<Result> report(final String source, final long sourceId, final int type,
                                            final int block, final long impId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v1/setting/report",
                new ResultType<Result>() {
                });
        apiRequest.addParam("source", source);
        apiRequest.addParam("source_id", sourceId);
        apiRequest.addParam("block", block);
        apiRequest.addParam("type", type);
        // imp_id is added only for positive ids, so report(source, 12, 1, 0, 0) sends source,
        // source_id, block and type but no imp_id.
        if (impId > 0) {
            apiRequest.addParam("imp_id", impId);
        }
        return apiRequest;
    }

    /**
     * 解除屏蔽
     *
     * @param chatId 会话id
     * @param userId 被操作用户id
     */
    public static ApiRequest<Result> unBlock(long chatId, long userId) {
        // Same unblock path as the BlockedData overload, but the target is named by chat_id and
        // user_id instead of the anonymity flags.
        ApiRequest<Result> apiRequest = new PostRequest<>("/v1/setting/unblock",
                new ResultType<Result>() {
                });
        apiRequest.addParam("chat_id", chatId);
        apiRequest.addParam("user_id", userId);
        return apiRequest;
    }
}
