/*
 * Completes a new user's profile and checks avatar photos. On success, finishProfile's shared
 * listener stores the returned person, marks the user logged in, copies the register cache and
 * then loads the global configuration. The private finishProfile overload saves that
 * configuration, or null if loading failed, and only then hides progress and reports completion.
 * The progress bar therefore stays visible across both network steps. Avatar recognition uses a
 * separate API request kept in a field so that onDestroy can cancel it.
 */
package com.renrilin.pyyx.presenter.profile;

import android.support.annotation.Nullable;

import api.ApiExecutor;
import api.ApiRequest;
import com.renrilin.pyyx.user.api.RecognitionDataResult;
import com.renrilin.pyyx.user.api.UserApi;

import com.renrilin.pyyx.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.api.model.RecognitionData;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.configuration.IConfigurationModule;
import com.renrilin.pyyx.module.profile.IProfileModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

import java.io.File;

import request.DataResult;

public class ProfilePresenter extends BasePresenter {

    private IProfileModule mIProfileModule;
    private IConfigurationModule mConfigurationModule;
    private IProfileView mIProfileView;

    public ProfilePresenter(IProfileModule iProfileModule, IConfigurationModule configurationModule, IProfileView profileView) {
        super(iProfileModule);
        this.mIProfileModule = iProfileModule;
        this.mConfigurationModule = configurationModule;
        this.mIProfileView = profileView;
    }

    public void finishProfile(String nickname, Integer gender, File mAvatarFile, String birthday, LocationData location) {
        mIProfileView.showProgressBar();
        mIProfileModule.finishProfile(nickname, gender, mAvatarFile, birthday, location, mPersonModuleListener);
    }


    /**
     * Shared by every finishProfile call. A failure leaves the login status untouched and ends the
     * flow at the toast.
     */
    private ModuleListener<Person> mPersonModuleListener = new ModuleListener<Person>() {
        @Override
        public void onSuccess(Person person) {
            //更新当前用户
            UserPreferences.updateCurrentPerson(person);
            UserPreferences.setLoginStatus(true);
            UserPreferences.copyRegisterCache();
            //获取全局配置
            loadUserConfig();
        }

        @Override
        public void onFailure(int errorCode, String message) {
            mIProfileView.hideProgressBar();
            mIProfileView.showToast(message);
        }
    };

    /**
     * Both callbacks continue to the private finishProfile, so a configuration error never blocks
     * profile completion; the true flag is passed straight to the configuration module.
     */
    private void loadUserConfig() {
        mConfigurationModule.getGlobalConfiguration(true, new ModuleListener<DataResult<GlobalConfigData>>() {
            @Override
            public void onSuccess(DataResult<GlobalConfigData> globalConfigDataDataResult) {
                finishProfile(globalConfigDataDataResult.getData());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                finishProfile(null);
            }
        });
    }

    private void finishProfile(@Nullable GlobalConfigData globalConfigData) {
        // UserConfigSetting receives null here whenever configuration loading failed.
        UserConfigSetting.setUserConfig(globalConfigData);
        mIProfileView.hideProgressBar();
        mIProfileView.onSuccessFinishProfile();
    }

    /**
     * 头像鉴定
     */
    public void recognitionUserAvatarFile(final File realAvatarFile) {
        mIProfileView.showProgressBar();
        // Stored so that onDestroy can cancel it. A second call overwrites the field, so only the
        // latest request stays cancelable.
        mApiRequest = UserApi.recognitionUserAvatar(realAvatarFile);
        mApiRequest.executeAsyncOnJava()
                .successCallback(result -> {
                    mIProfileView.hideProgressBar();
                    RecognitionData data = result.getData();
                    // A missing data object counts as failing the audit, the same as an explicit
                    // rejection.
                    if (null != data && data.isAuditPass()) {
                        mIProfileView.avatarRecognitionSuccess(realAvatarFile);
                    } else {
                        mIProfileView.avatarRecognitionFailure(realAvatarFile);
                    }
                })
                .failureCallback((errorCode, message) -> {
                    mIProfileView.hideProgressBar();
                    mIProfileView.showToast(message);
                });
    }

    private ApiRequest<RecognitionDataResult> mApiRequest;

    @Override
    public void onDestroy() {
        if (null != mApiRequest) {
            // The avatar request is cancelled before the base cleanup. The configuration module's
            // tasks are cancelled separately because it is not the module passed to the base
            // class.
            ApiExecutor.INSTANCE.cancelExecute(mApiRequest);
        }
        super.onDestroy();
        mConfigurationModule.cancelAllExecuteTask();
    }
}
