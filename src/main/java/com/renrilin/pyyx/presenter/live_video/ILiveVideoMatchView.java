/*
 * Tip view extended with callbacks for match data and for the other side leaving.
 */
package com.renrilin.pyyx.presenter.live_video;

public interface ILiveVideoMatchView  extends ILiveTipView{

    void bindMatchData(LiveVideoData data);

    void receiveOppositeExit();
}
