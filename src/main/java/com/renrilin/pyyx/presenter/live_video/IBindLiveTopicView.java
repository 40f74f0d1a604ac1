/*
 * View callback that receives loaded topic data for a live session and shows toast messages on
 * failure.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveTopicData;
import com.renrilin.pyyx.presenter.IToastView;

public interface IBindLiveTopicView extends IToastView {

    void bindLiveTopicList(LiveTopicData liveTopicData);
}
