/*
 * Relays third-party account binding actions from a profile-edit screen to the account module and
 * routes each asynchronous outcome back to IProfileEditView. Each public method issues one module
 * request with an anonymous ModuleListener. On success it calls a view method specific to that
 * action, and on failure it shows the error message as a toast and ignores the code. The presenter
 * keeps no state beyond the two references fixed at construction.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.common.result.Result;

import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.account.IAccountModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AccountPresenter extends BasePresenter {
    private IAccountModule mIAccountModule;
    private IProfileEditView mIProfileEditView;

    public AccountPresenter(IAccountModule iAccountModule, IProfileEditView iProfileEditView) {
        super(iAccountModule);
        mIAccountModule = iAccountModule;
        mIProfileEditView = iProfileEditView;
    }

    /**
     * bindType is final so the listener can pass the same value back to unbindThirdPartySuccess,
     * which tells the view which binding was removed.
     */
    public void unbindThirdPartyAccount(final BindType bindType) {
        mIAccountModule.unbindThirdPartyAccount(bindType, new ModuleListener<Result>() {

            @Override
            public void onSuccess(Result result) {
                mIProfileEditView.unbindThirdPartySuccess(bindType);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mIProfileEditView.showToast(errorMsg);
            }
        });
    }

    public void getBindThirdPartyAccount() {
        mIAccountModule.getBindThirdPartyInfo(new ModuleListener<ThirdPartyBind>() {

            @Override
            public void onSuccess(ThirdPartyBind data) {
                mIProfileEditView.getBindThirdPartyAccountResult(data);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mIProfileEditView.showToast(errorMsg);
            }
        });
    }

    /**
     * Sends the same request as unbindThirdPartyAccount with BindType.WECHAT fixed, but reports
     * success through unbindWeChatSuccess instead of unbindThirdPartySuccess.
     */
    public void unbindWeChat() {
        mIAccountModule.unbindThirdPartyAccount(BindType.WECHAT, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                mIProfileEditView.unbindWeChatSuccess();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mIProfileEditView.showToast(errorMsg);
            }
        });
    }

}
