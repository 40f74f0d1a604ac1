/*
 * Binds a third-party platform account through the account module and sends the outcome to the
 * bind view. Success passes the platform and result on. A WeChat failure with code 10116 goes to
 * onWxBindOther along with the original bind data, so the view can act on it. Every other failure
 * shows the error as a toast and then reports onBindError.
 */
package com.renrilin.pyyx.user.presenter.platformbind;

import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

/**
 * 平台绑定
 * ***/
public class PlatformBindPresenter extends BasePresenter {

    private IAccountModule mAccountModule;
    private IPlatformBindView mPlatformBindView;

    private static final int CODE_BIND_OTHER = 10116;//微信已绑定其他账号


    public PlatformBindPresenter(IAccountModule iAccountModule,IPlatformBindView iPlatformBindView) {
        super(iAccountModule);
        mAccountModule = iAccountModule;
        mPlatformBindView = iPlatformBindView;
    }

    /***
     *
     * @param bindType  绑定账号信息  即第三方平台
     * @param bindData  第三方数据
     */
    public void bindThirdPartAccount(final BindType bindType, final BindData bindData, boolean forceBind) {

        mAccountModule.bindThirdPartyAccount(bindType, bindData, forceBind, new ModuleListener<BindResult>() {
            @Override
            public void onSuccess(BindResult result) {
                mPlatformBindView.bindThirdPartySuccess(bindType,result);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Both conditions must hold: code 10116 from another platform, or any other WeChat
                // code, falls into the toast-and-error branch.
                if(bindType==BindType.WECHAT && code == CODE_BIND_OTHER){
                    mPlatformBindView.onWxBindOther(errorMsg,bindData);
                }else{
                    mPlatformBindView.showToast(errorMsg);
                    mPlatformBindView.onBindError(bindType);
                }


            }
        });
    }
}
