/*
 * View callback that receives an online-number count to display and can show toast messages.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.renrilin.pyyx.presenter.IToastView;

public interface IBindLiveFriendOnlineNumberView extends IToastView {

    void bindLiveFriendOnlineNumber(int onLineNumber);
}
