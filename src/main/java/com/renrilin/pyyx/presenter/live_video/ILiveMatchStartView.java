/*
 * View contract for live matching. Besides toast and progress callbacks, it toggles the like
 * buttons, receives the online-person list and is told when a right swipe produces a match with
 * room data.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveOnlineList;
import com.brivivan.data.model.Person;
import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.IToastView;

public interface ILiveMatchStartView extends IToastView, IProgressView{

    void showLikeButtons();

    void hideLikeButtons();

    void bindLiveOnlineList(LiveOnlineList data);

    void onBingo(Person person, LiveVideoData liveVideoData);
}
