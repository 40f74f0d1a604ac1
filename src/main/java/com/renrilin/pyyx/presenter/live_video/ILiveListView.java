/*
 * View callback that receives channel live-list data and can show toast messages.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveData;
import com.renrilin.pyyx.presenter.IToastView;

public interface ILiveListView extends IToastView{

    void bindLiveList(LiveData data);
}
