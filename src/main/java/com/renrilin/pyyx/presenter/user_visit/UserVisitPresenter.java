/*
 * Sends one visit record (app flag, user id, entry, exit and on-screen times in milliseconds)
 * through the visit module, but only while a user is logged in. On success it calls the view's
 * callback. Failures are ignored, so the view hears nothing back. The module is also passed to the
 * base presenter.
 */
package com.renrilin.pyyx.presenter.user_visit;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.module.user_visit.IUserVisitModule;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class UserVisitPresenter extends BasePresenter {

    private IUserVisitModule mIUserVisitModule;
    private ISubmitUserVisitTimeView mISubmitUserVisitTimeView;

    public UserVisitPresenter(IUserVisitModule IUserVisitModule, ISubmitUserVisitTimeView ISubmitUserVisitTimeView) {
        super(IUserVisitModule);
        mIUserVisitModule = IUserVisitModule;
        mISubmitUserVisitTimeView = ISubmitUserVisitTimeView;
    }

    public void submitUserVisitTime(final String appFlag, final long userId, final long inTimeMill
            , final long outTimeMill, final long onShowTimeMill) {
        // Logged-out users send nothing, and the view callback never fires for them.
        if(!UserPreferences.isLogin()){
            return;
        }
        mIUserVisitModule.addUserVisit(appFlag, userId, inTimeMill, outTimeMill, onShowTimeMill, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mISubmitUserVisitTimeView.submitUserVisitTime();
            }

            // Failure is dropped silently, so the caller gets no signal and nothing retries the
            // upload.
            @Override
            public void onFailure(int code, String message) {

            }
        });
    }
}
