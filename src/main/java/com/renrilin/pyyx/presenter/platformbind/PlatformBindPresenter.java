/*
 * Sends a third-party account bind request through the account module and routes the asynchronous
 * outcome to the view. Success goes to bindThirdPartySuccess. A WeChat-specific conflict code goes
 * to onWxBindOther, which receives the message and the bind data unchanged. Every other failure
 * first shows the message as a toast and then calls onBindError with the same bind type.
 */
package com.renrilin.pyyx.presenter.platformbind;

import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.account.IAccountModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class PlatformBindPresenter extends BasePresenter {

    private IPlatformBindView mPlatformBindView;
    private IAccountModule mAccountModule;
    /**
     * Server error code that counts as a conflict only when the bind type is WECHAT. For other
     * bind types the same code falls through to the generic toast-and-error path.
     */
    private static final int CODE_BIND_OTHER = 10116;

    public PlatformBindPresenter(IAccountModule platformBindModule, IPlatformBindView platformBindView) {
        super(platformBindModule);
        this.mAccountModule = platformBindModule;
        this.mPlatformBindView = platformBindView;
    }

    /**
     * 绑定第三方帐号
     */
    public void bindThirdPartAccount(final BindType bindType, final BindData bindData, boolean replaceOldAccount) {
        mAccountModule.bindThirdPartyAccount(bindType, bindData, replaceOldAccount, new ModuleListener<BindResult>() {
            @Override
            public void onSuccess(BindResult bindResult) {
                mPlatformBindView.bindThirdPartySuccess(bindType, bindResult);
            }


            @Override
            public void onFailure(int errorCode, String message) {
                if (bindType == BindType.WECHAT && errorCode == CODE_BIND_OTHER) {
                    //微信被其他人绑定过
                    mPlatformBindView.onWxBindOther(message, bindData);
                } else {
                    mPlatformBindView.showToast(message);
                    mPlatformBindView.onBindError(bindType);
                }
            }
        });

    }
}
