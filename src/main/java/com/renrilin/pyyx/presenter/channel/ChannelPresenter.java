/*
 * Reports channel activation for this device by passing the Android ID, read through the
 * application context, and a fixed channel string to the channel module.
 */
package com.renrilin.pyyx.presenter.channel;

import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.module.channel.IChannelModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.util.DeviceUtils;

public class ChannelPresenter extends BasePresenter {

    private IChannelModule mIChannelModule;

    public ChannelPresenter(IChannelModule mIChannelModule) {
        super(mIChannelModule);
        this.mIChannelModule = mIChannelModule;
    }

    public void channelActivate() {
        mIChannelModule.channelActivate(DeviceUtils.readAndroidId(ApplicationHelper.getContext()), "tencent");
    }
}
