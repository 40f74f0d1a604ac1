/*
 * Gives API listeners default UI handling through EventBus. Every error is posted as a show-error
 * event, and code 10106 also posts a logout event. Progress show and hide events are posted around
 * the call only if a subclass overrides useProgress to return true.
 */
package com.renrilin.pyyx.api;

import com.renrilin.pyyx.activities.ActionBarActivity;

import de.greenrobot.event.EventBus;

public abstract class DefaultResponseListener<T> extends ResponseListener<T> {

    @Override
    public void beforeResponse() {
        if (useProgress()) {
            EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.showProgress());
        }
    }

    @Override
    public void afterResponse() {
        if (useProgress()) {
            EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.hideProgress());
        }
    }

    @Override
    public void onError(String message, int code) {
        EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.showError(message));
        // Transport failures arrive from ResponseListener with code 500, so a logout follows only
        // from a backend result carrying this code.
        if (code == ResponseListener.ERR_CODE_NOT_LOGIN) {
            EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.logout());
        }
    }

    protected boolean useProgress() {
        return false;
    }
}
