/*
 * View callback that receives the loaded user, with toasts for errors.
 */
package com.renrilin.pyyx.user.presenter.user;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IUserView extends IToastView {

    void bindUser(User user);

}
