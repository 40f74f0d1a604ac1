/*
 * Callbacks used by the anonymous-name edit presenter, together with toast and progress-bar
 * control inherited from the two base interfaces.
 */
package com.renrilin.pyyx.user.presenter.anonymous;

import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IAnonymousIdentifyEditView extends IToastView, IProgressView {
    void onGetRandomAnonymousName(String name);

    void getRandomAnonymousNameFailure();

    void onSuccessUpdateAnonymousIdentify(AnonymousPerson result);
}
