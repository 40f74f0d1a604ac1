/*
 * Implements the settings module by turning each call into an ApiRequest from SettingApi or
 * UserApi, running it through the inherited executeRequestTaskOnSync, and relaying the
 * RequestListener outcome to the caller's ModuleListener. Most methods unwrap getData() from a
 * typed result wrapper before passing it on, while the account actions hand the raw Result through
 * one shared adapter. Only the question list consults CacheManager, so it alone can answer from
 * stored JSON before the network replies.
 */
package com.renrilin.pyyx.module.setting;

import android.support.annotation.NonNull;

import api.ApiRequest;
import com.renrilin.pyyx.setting.api.MessageResult;
import com.renrilin.pyyx.setting.api.NotificationResult;
import com.renrilin.pyyx.setting.api.QuestionListResult;
import com.renrilin.pyyx.setting.api.SettingApi;
import com.renrilin.pyyx.setting.api.SettingResult;
import com.renrilin.pyyx.user.api.UserApi;
import api.ShareResult;
import api.VersionResult;
import com.renrilin.common.result.Result;

import com.google.gson.Gson;
import com.renrilin.pyyx.setting.model.CommonMessage;
import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.setting.model.Setting;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.api.model.Version;
import com.renrilin.pyyx.cache.CacheManager;
import com.renrilin.pyyx.cache.CacheResult;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;
import com.renrilin.util.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class SettingModule extends Module implements ISettingModule {

    /**
     * 获取问题列表
     *
     * @param moduleListener 接口回调
     */
    @Override
    public void getQuestionList(@NonNull final ModuleListener<List<QuestionData>> moduleListener) {
        // Kept final so the anonymous listener below can reuse its hash key as the cache key when
        // storing the fresh response.
        final ApiRequest api = SettingApi.getQuestionList();
        CacheResult cacheResult = CacheManager.getInstance().get(api.getRequestHashKey());
        // A cached entry counts only if its JSON is non-empty, and the network request below still
        // runs afterwards, so a caller can receive onSuccess twice (cached, then fresh) or
        // onSuccess followed by onFailure.
        if (cacheResult != null && StringUtils.isNotEmpty(cacheResult.getJson())) {
            QuestionListResult questionListResult = new Gson().fromJson(cacheResult.getJson(), QuestionListResult.class);
            moduleListener.onSuccess(questionListResult.getData());
        }
        executeRequestTaskOnSync(api, new RequestListener<QuestionListResult>() {
            @Override
            public void onRequestSuccess(QuestionListResult questionListResult) {
                // The whole wrapper, not just the list, is serialized with Gson and stamped with
                // the current Date, so the read path above can parse it back into
                // QuestionListResult.
                CacheManager.getInstance().put(api.getRequestHashKey(), new CacheResult(new Gson().toJson(questionListResult), new Date()));
                moduleListener.onSuccess(questionListResult.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                moduleListener.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 上传日志文件
     *
     * @param userId         用户id
     * @param deviceId       设备号
     * @param file           文件
     * @param moduleListener 接口回调
     */
    @Override
    public void uploadLog(String userId, String deviceId, File file, @NonNull final ModuleListener<Void> moduleListener) {
        ApiRequest api = SettingApi.uploadLog(userId, deviceId, file);
        executeRequestTaskOnSync(api, new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                // The server's Result is dropped; the Void listener gets null on success.
                moduleListener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                moduleListener.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取最新版本信息
     *
     * @param moduleListener 接口回调
     */
    @Override
    public void getLatestVersionInfo(@NonNull final ModuleListener<Version> moduleListener) {
        executeRequestTaskOnSync(SettingApi.loadLatestVersion(), new RequestListener<VersionResult>() {
            @Override
            public void onRequestSuccess(VersionResult versionResult) {
                moduleListener.onSuccess(versionResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        });
    }

    /**
     * 获取设置信息
     *
     * @param moduleListener 接口回调
     */
    @Override
    public void getSettingsDatas(@NonNull final ModuleListener<Setting> moduleListener) {
        // Settings are fetched from the network on every call; nothing is cached here, unlike the
        // question list.
        executeRequestTaskOnSync(SettingApi.loadSettings(), new RequestListener<SettingResult>() {
            @Override
            public void onRequestSuccess(SettingResult setting) {
                moduleListener.onSuccess(setting.getData());
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        });
    }

    /**
     *  设置是否屏蔽消息
     * @param disturb 是否屏蔽消息
     * @param moduleListener 接口回调
     */
    @Override
    public void setDisturb(int disturb, @NonNull final ModuleListener<CommonMessage> moduleListener) {
        // The int flag is forwarded unchanged, and the CommonMessage handed on is unwrapped from
        // the MessageResult.
        executeRequestTaskOnSync(SettingApi.setDisturb(disturb), new RequestListener<MessageResult>() {
            @Override
            public void onRequestSuccess(MessageResult messageResult) {
                moduleListener.onSuccess(messageResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        });
    }

    /**
     *  设置附近的人可见
     * @param nearBy 是否对附近的人可见
     * @param moduleListener 接口回调
     */
    @Override
    public void setNearBy(int nearBy, @NonNull final ModuleListener<CommonMessage> moduleListener) {
        executeRequestTaskOnSync(SettingApi.setNearBy(nearBy), new RequestListener<MessageResult>() {
            @Override
            public void onRequestSuccess(MessageResult messageResult) {
                moduleListener.onSuccess(messageResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        });
    }

    /**
     *  设置新消息通知
     * @param action 新消息通知类型
     * @param state 新消息通知状态
     * @param moduleListener 接口回调
     */
    @Override
    public void setNotification(String action, int state, @NonNull final ModuleListener<NotificationData> moduleListener) {
        ApiRequest apiRequest = SettingApi.setNotification(action, state);
        // This is the only request in this class whose filter flag is switched off before
        // execution; the other methods leave the ApiRequest as built.
        apiRequest.setEnableFilter(false);
        executeRequestTaskOnSync(apiRequest, new RequestListener<NotificationResult>() {
            @Override
            public void onRequestSuccess(NotificationResult notificationResult) {
                moduleListener.onSuccess(notificationResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        });
    }

    /**
     * 移除黑名单
     *
     * @param uerId          用户id
     * @param blockId        黑名单id
     * @param moduleListener 接口回调
     */
    @Override
    public void unBlock(long uerId, long blockId, @NonNull final ModuleListener<Result> moduleListener) {
        // Both ids go to UserApi as longs, unlike block and report, which convert the user id to a
        // String first.
        executeRequestTaskOnSync(UserApi.unBlock(uerId, blockId), createResultCallback(moduleListener));
    }

    /**
     * 获取应用分享信息
     *
     * @param moduleListener 接口回调
     */
    @Override
    public void getAppShareInfo(@NonNull final ModuleListener<Share> moduleListener) {
        executeRequestTaskOnSync(SettingApi.loadAppShareInfo(), new RequestListener<ShareResult>() {
            @Override
            public void onRequestSuccess(ShareResult result) {
                moduleListener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        });
    }

    /**
     * 黑名单
     *
     * @param action         黑名单
     * @param uerId          用户id
     * @param blockId        黑名单id
     * @param moduleListener 接口回调
     */
    @Override
    public void block(String action, long uerId, long blockId, @NonNull final ModuleListener<Result> moduleListener) {
        // String.valueOf turns the numeric id into its decimal text, e.g. 1024L becomes "1024";
        // blockId stays a long.
        executeRequestTaskOnSync(UserApi.block(action, String.valueOf(uerId), blockId), createResultCallback(moduleListener));
    }

    /**
     * 用户举报
     *
     * @param action         举报动作
     * @param userId         用户id
     * @param type           举报类型
     * @param reportId       被举报的用户id
     * @param topicId        帖子id
     * @param moduleListener 接口回调
     */
    @Override
    public void report(String action, long userId, @NonNull ReportType type, int reportId, long topicId, @NonNull final ModuleListener<Result> moduleListener) {
        // Same id conversion as block; type, reportId and topicId are forwarded unchanged.
        executeRequestTaskOnSync(UserApi.report(action, String.valueOf(userId), type, reportId, topicId), createResultCallback(moduleListener));
    }

    /**
     * 修改密码
     *
     * @param password       旧密码
     * @param npassword      新密码
     * @param moduleListener 接口回调
     */
    @Override
    public void changePassword(String password, String npassword, @NonNull final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(UserApi.changePassword(password, npassword), createResultCallback(moduleListener));
    }

    /**
     * Shared adapter for calls whose payload is the plain Result: it forwards the Result object
     * itself on success and the code and message on failure, with no unwrapping. As a result,
     * unBlock, block, report, changePassword, setStealth and feedBack differ only in the request
     * they send.
     */
    @NonNull
    private RequestListener<Result> createResultCallback(final ModuleListener<Result> moduleListener) {
        return new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                moduleListener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        };
    }

    /**
     * 设置隐身
     *
     * @param stealth        是否隐身
     * @param moduleListener 接口回调
     */
    @Override
    public void setStealth(boolean stealth, @NonNull final ModuleListener<Result> moduleListener) {
        // Stealth goes to UserApi as a boolean, whereas setDisturb and setNearBy pass int flags.
        executeRequestTaskOnSync(UserApi.setStealth(stealth), createResultCallback(moduleListener));
    }

    /***
     *  用户反馈
     * @param content 反馈内容
     * @param moduleListener 接口回调
     */
    @Override
    public void feedBack(String content, @NonNull final ModuleListener<Result> moduleListener) {
        // The feedback request is built by SettingApi but answered through the same Result adapter
        // as the UserApi account calls.
        executeRequestTaskOnSync(SettingApi.feedBack(content), createResultCallback(moduleListener));
    }

}
