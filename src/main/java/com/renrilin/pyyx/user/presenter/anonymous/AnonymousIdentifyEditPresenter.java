/*
 * Manages editing of the anonymous identity through the person module. getRandomName asks for a
 * suggested name and passes it straight to the view. updateAnonymousName saves the chosen name
 * while the progress bar is shown. If either call fails, the module's message is shown as a toast,
 * and a failed random-name request also notifies the view through its own callback.
 */
package com.renrilin.pyyx.user.presenter.anonymous;

import com.renrilin.pyyx.user.api.AnonymousPersonResult;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.person.IPersonModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.widget.MyToast;

public class AnonymousIdentifyEditPresenter extends BasePresenter {

    private IPersonModule mPersonModule;
    private IAnonymousIdentifyEditView mAnonymousIdentifyEditView;

    public AnonymousIdentifyEditPresenter(IPersonModule personModule, IAnonymousIdentifyEditView anonymousIdentifyEditView) {
        super(personModule);
        this.mPersonModule = personModule;
        this.mAnonymousIdentifyEditView = anonymousIdentifyEditView;
    }

    /**
     * No progress bar is shown here, unlike the update. A success delivers the name to the view,
     * and nothing else is changed.
     */
    public void getRandomName() {
        mPersonModule.getRandomName(new ModuleListener<String>() {
            @Override
            public void onSuccess(String data) {
                mAnonymousIdentifyEditView.onGetRandomAnonymousName(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mAnonymousIdentifyEditView.getRandomAnonymousNameFailure();
                mAnonymousIdentifyEditView.showToast(errorMessage);
            }
        });
    }

    public void updateAnonymousName(String anonymousName) {
        mAnonymousIdentifyEditView.showProgressBar();
        mPersonModule.setAnonymousHomeData(anonymousName, new ModuleListener<AnonymousPersonResult>() {
            @Override
            public void onSuccess(AnonymousPersonResult anonymousPersonResult) {
                // On success the result's message is shown through the global MyToast rather than
                // the view's showToast. The payload then goes to the view, and the progress bar is
                // hidden last.
                MyToast.showMsg(anonymousPersonResult.getErrorMessage());
                mAnonymousIdentifyEditView.onSuccessUpdateAnonymousIdentify(anonymousPersonResult.getData());
                mAnonymousIdentifyEditView.hideProgressBar();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mAnonymousIdentifyEditView.showToast(errorMessage);
                mAnonymousIdentifyEditView.hideProgressBar();
            }
        });
    }
}
