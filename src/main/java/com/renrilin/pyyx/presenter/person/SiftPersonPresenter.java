/*
 * Wraps two person modules for the nearby-person filter screen. The sift module reads and saves
 * the filter setting through direct calls that return without a callback. The nearby module
 * receives an on/off value through an asynchronous call. Only that call reports back, and only on
 * failure, as a toast through the plain toast view.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.SiftNearbyPersonSetting;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.person.NearbyPersonModule;
import com.brivivan.module.person.SiftPersonModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.presenter.IToastView;

public class SiftPersonPresenter extends BasePresenter {

    private IToastView mIToastView;

    private SiftPersonModule mSiftPersonModule;

    private NearbyPersonModule mNearbyPersonModule;

    public SiftPersonPresenter(SiftPersonModule siftPersonModule, NearbyPersonModule nearbyPersonModule, IToastView iToastView) {
        // Only the sift module goes to the base class; the nearby module is held here alone.
        super(siftPersonModule);
        mNearbyPersonModule = nearbyPersonModule;
        mSiftPersonModule = siftPersonModule;
        mIToastView = iToastView;

    }

    /**
     * Returns whatever setting the module holds, with no view callback.
     */
    public SiftNearbyPersonSetting getSiftPersonSetting() {
        return mSiftPersonModule.getSiftPersonSetting();
    }

    /**
     * Saved through the module; nothing is reported back to the view.
     */
    public void setSiftPersonSetting(SiftNearbyPersonSetting siftPersonSetting) {
        mSiftPersonModule.saveSiftNearbyPersonSetting(siftPersonSetting);
    }

    /**
     * The onOff value is passed unchanged, and success leaves the view untouched.
     */
    public void isFindByNearbyPerson(int onOff) {
        mNearbyPersonModule.isFindByNearbyPerson(onOff, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {

            }

            @Override
            public void onFailure(int status, String message) {
                mIToastView.showToast(message);
            }
        });
    }

}
