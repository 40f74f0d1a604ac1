/*
 * View that shows toasts and receives live topic data together with an Impression that already
 * exists.
 */
package com.renrilin.pyyx.presenter.impression;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.LiveTopicData;
import com.renrilin.pyyx.presenter.IToastView;

public interface IBindImpressionTopicView extends IToastView {
    void bindImpressionTopic(LiveTopicData liveTopicData, Impression existedImpression);
}
