/*
 * View callback that receives a live system notice to display, while failures to load it arrive as
 * toast messages.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveSystemNotice;
import com.renrilin.pyyx.presenter.IToastView;

public interface IBindLiveSystemNoticeView extends IToastView {

    void bindLiveSystemNotice(LiveSystemNotice liveSystemNotice);
}
