/*
 * Gets the IM token on success, or a toast followed by a failure callback.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.user.api.model.IMToken;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IMainChatListView extends IToastView {
    void onGetIMTokenSucceeded(IMToken token);

    void onGetIMTokenFailed();
}
