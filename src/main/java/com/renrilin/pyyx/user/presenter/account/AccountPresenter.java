/*
 * Drives the third-party account section of the profile edit screen through IAccountModule,
 * listing bound accounts and unbinding them. Each operation reports success through its own
 * IProfileEditView method. Every failure is shown as a toast of the server message.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.user.module.account.IAccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class AccountPresenter extends BasePresenter {

    private IAccountModule mIAccountModule;

    private IProfileEditView mIProfileEditView;

    public AccountPresenter(IAccountModule moduleInterface, IProfileEditView displayView) {
        super(moduleInterface);
        mIAccountModule = moduleInterface;
        mIProfileEditView = displayView;
    }

    /**
     * bindType is final so the success callback can hand the same value back to the view, letting
     * one view method handle any account type.
     */
    public void unbindThirdPartyAccount(final BindType bindType) {
        mIAccountModule.unbindThirdPartyAccount(bindType, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mIProfileEditView.unbindThirdPartySuccess(bindType);
            }

            @Override
            public void onFailure(int code, String msg) {
                mIProfileEditView.showToast(msg);
            }
        });
    }

    /**
     * Returns nothing; the ThirdPartyBind arrives later through getBindThirdPartyAccountResult on
     * the view.
     */
    public void getBindThirdPartyAccount() {
        mIAccountModule.getBindThirdPartyInfo(new ModuleListener<ThirdPartyBind>() {
            @Override
            public void onSuccess(ThirdPartyBind thirdPartyBind) {
                mIProfileEditView.getBindThirdPartyAccountResult(thirdPartyBind);
            }

            @Override
            public void onFailure(int code, String msg) {
                mIProfileEditView.showToast(msg);
            }
        });
    }

    /**
     * Sends the same request as unbindThirdPartyAccount(BindType.WECHAT), but reports success
     * through unbindWeChatSuccess instead of unbindThirdPartySuccess, so a caller uses whichever
     * view callback it handles.
     */
    public void unbindWeChat() {
        mIAccountModule.unbindThirdPartyAccount(BindType.WECHAT, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mIProfileEditView.unbindWeChatSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mIProfileEditView.showToast(msg);
            }
        });
    }
}
