/*
 * Callbacks for a profile-edit screen with toast and progress support; of these, AccountPresenter
 * calls only showToast and the three binding-related methods.
 */
package com.renrilin.pyyx.presenter.account;

import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.IToastView;

public interface IProfileEditView extends IToastView, IProgressView {

    void onPersonUpdated(Person person);

    void onPersonUpdatedFailed();

    void onSuccessUploadAvatar(Person person);

    /**
     * Receives the same BindType that was passed to unbindThirdPartyAccount.
     */
    void unbindThirdPartySuccess(BindType bindType);

    void getBindThirdPartyAccountResult(ThirdPartyBind thirdPartyBind);

    /**
     * Called after the fixed WeChat unbind instead of unbindThirdPartySuccess.
     */
    void unbindWeChatSuccess();
}
