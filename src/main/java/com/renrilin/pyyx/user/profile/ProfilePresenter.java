/*
 * Completes a new user's profile and screens avatars before use. The public finishProfile sends
 * the data through the profile module. On success it stores the person, sets login status, copies
 * the register cache and requests the global configuration. Either outcome of that request ends in
 * the private finishProfile, which saves the configuration and tells the view; failure of the
 * first request instead hides progress and shows a toast. Avatar recognition uses a direct API
 * request held in a field, so onDestroy can cancel it along with configuration tasks.
 */
package com.renrilin.pyyx.user.profile;

import android.support.annotation.Nullable;

import api.ApiExecutor;
import api.ApiRequest;

import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.RecognitionDataResult;
import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.RecognitionData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.configuration.IConfigurationModule;
import com.renrilin.pyyx.user.module.profile.IProfileModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import java.io.File;

import request.DataResult;

/**
 * 完善用户信息
 */

public class ProfilePresenter extends BasePresenter {

    private IProfileModule mIProfileModule;
    private IProfileView mIProfileView;
    private IConfigurationModule mConfigurationModule;

    public ProfilePresenter(IProfileModule iProfileModule, IConfigurationModule config, IProfileView profileView) {
        super(iProfileModule);
        mIProfileModule = iProfileModule;
        mConfigurationModule = config;
        mIProfileView = profileView;
    }

    public void finishProfile(String nickname, Integer gender, File avatar, String signature, LocationData location) {
        mIProfileView.showProgressBar();
        mIProfileModule.finishProfile(nickname,gender,avatar,signature,location,new ModuleListener<Person>() {
            @Override
            public void onSuccess(Person result) {

                // These run before the config request, so the stored person and login state are
                // already set when the view hears of completion.
                UserPreferences.updateCurrentPerson(result);
                UserPreferences.setLoginStatus(true);
                UserPreferences.copyRegisterCache();
                loadUserConfig();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mIProfileView.hideProgressBar();
                mIProfileView.showToast(errorMsg);
            }
        });
    }

    /**
     * 得到用户配置
     */
    private void loadUserConfig(){
        // The progress bar stays visible through this request. Both callbacks end in the private
        // finishProfile, so a failed config load still completes the flow with a null config.
        mConfigurationModule.getGlobalConfiguration(true, new ModuleListener<DataResult<GlobalConfigData>>() {
            @Override
            public void onSuccess(DataResult<GlobalConfigData> result) {
                finishProfile(result.getData());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                finishProfile(null);
            }
        });
    }

    /***
     * 保存用户配置并通知完善完成
     */
    private void finishProfile( @Nullable  GlobalConfigData configuration) {
        // Configuration may be null here when loading failed; it is saved as given.
        UserConfigSetting.setUserConfig(configuration);
        mIProfileView.hideProgressBar();
        mIProfileView.onSuccessFinishProfile();
    }

    //取消人脸识别
    private ApiRequest<RecognitionDataResult> mApiRequest;

    /**
     * 用户头像识别
     */
    public void recognitionUserAvatarFile(final File file){
        mIProfileView.showProgressBar();
        // Kept in a field so onDestroy can cancel it; a later call replaces the stored request, so
        // only the latest one is cancelled.
        mApiRequest = UserApi.recognitionUserAvatar(file);
        mApiRequest.executeAsyncOnJava()
                .successCallback(s -> {
                    mIProfileView.hideProgressBar();
                    RecognitionData recognitionData = s.getData();
                    // Missing recognition data counts as a failure, the same as a failed audit.
                    if(recognitionData != null && recognitionData.isAuditPass()){
                        mIProfileView.avatarRecognitionSuccess(file);
                    }else{
                        mIProfileView.avatarRecognitionFailure(file);
                    }
                })
                .failureCallback((code, error) -> {
                    mIProfileView.hideProgressBar();
                    mIProfileView.showToast(error);
                });
    }


    @Override
    public void onDestroy() {

        if(mApiRequest!=null){
            ApiExecutor.INSTANCE.cancelExecute(mApiRequest);
        }

        super.onDestroy();
        // This stops a pending config request started by finishProfile.
        mConfigurationModule.cancelAllExecuteTask();
    }
}
