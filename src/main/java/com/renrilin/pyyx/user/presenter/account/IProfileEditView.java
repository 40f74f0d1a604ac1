/*
 * Screen contract for profile editing. AccountPresenter drives only the binding callbacks and
 * toasts; the avatar and person update callbacks carry the updated Person on success.
 */
package com.renrilin.pyyx.user.presenter.account;

import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IProfileEditView extends IToastView, IProgressView {

    void onSuccessUploadAvatar(Person person);

    void onPersonUpdated(Person person);

    void onPersonUpdatedFailed();

    void unbindThirdPartySuccess(BindType bindType);

    void getBindThirdPartyAccountResult(ThirdPartyBind thirdPartyBind);

    void unbindWeChatSuccess();
}
