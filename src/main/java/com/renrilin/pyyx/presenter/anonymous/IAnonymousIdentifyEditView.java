/*
 * Callbacks used by AnonymousIdentifyEditPresenter, together with toast and progress control. A
 * random-name failure has its own callback besides the toast.
 */
package com.renrilin.pyyx.presenter.anonymous;

import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.IToastView;

public interface IAnonymousIdentifyEditView extends IToastView, IProgressView {
    void onGetRandomAnonymousName(String name);

    void getRandomAnonymousNameFailure();

    void onSuccessUpdateAnonymousIdentify(AnonymousPerson person);
}
