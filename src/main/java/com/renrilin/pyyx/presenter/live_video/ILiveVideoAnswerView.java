/*
 * View callbacks for a call-answer screen: person info, session data for a request, acceptance
 * success, and closing the screen.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.presenter.IToastView;

public interface ILiveVideoAnswerView extends IToastView{

    void bindPerson(Person data);

    void bindLiveResponse(LiveVideoData data);

    void onSuccessAcceptRequest();

    void finishActivity();
}
