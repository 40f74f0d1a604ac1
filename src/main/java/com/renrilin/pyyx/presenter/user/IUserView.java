/*
 * View contract that shows a loaded user and can also show toast messages.
 */
package com.renrilin.pyyx.presenter.user;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.presenter.IToastView;

public interface IUserView extends IToastView {
    void bindUser(User user);
}
