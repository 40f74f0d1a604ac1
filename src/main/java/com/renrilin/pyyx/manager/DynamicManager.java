/*
 * Registers itself on the default EventBus when constructed and asks its DynamicPresenter to sync
 * dynamic data each time an EnterForegroundEvent arrives on the main thread. The synced result's
 * moments notification is rebroadcast as a NotifyMomentsEvent. onDestroy must be called to leave
 * the bus and release the presenter.
 */
package com.renrilin.pyyx.manager;

import com.brivivan.data.model.Dynamic;
import com.brivivan.module.dynamic.DynamicModule;
import com.renrilin.pyyx.event.EnterForegroundEvent;
import com.renrilin.pyyx.event.NotifyMomentsEvent;
import com.renrilin.pyyx.presenter.dynamic.DynamicPresenter;
import com.renrilin.pyyx.presenter.dynamic.IDynamicView;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

public class DynamicManager implements IDynamicView{

    private DynamicPresenter mDynamicPresenter;

    public DynamicManager() {
        mDynamicPresenter = new DynamicPresenter(new DynamicModule(), this);
        EventBus.getDefault().register(this);
    }


    public void onEventMainThread(EnterForegroundEvent event) {
        mDynamicPresenter.syncDynamicData();
    }

    @Override
    public void bindDynamicData(Dynamic dynamic) {
        EventBus.getDefault().post(new NotifyMomentsEvent(dynamic.getMomentsNotify()));
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    /**
     * Unregistering first means a late foreground event cannot start a sync on the destroyed
     * presenter.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mDynamicPresenter.onDestroy();
    }
}
