/*
 * Receives the built Share so the view can start sharing; errors arrive as toasts.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.presenter.IToastView;

public interface IAnonymousChatListView extends IToastView {
    void startShareWhenBindWechatSuccess(Share share);
}
