/*
 * Backs the anonymous identity edit screen. It fetches a random anonymous name and saves a chosen
 * one through IPersonModule, reporting results to the bound view. Both calls are asynchronous, and
 * each ends in either a success callback or a toast carrying the module's error message.
 */
package com.renrilin.pyyx.presenter.anonymous;

import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.person.IPersonModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AnonymousIdentifyEditPresenter extends BasePresenter {
    private IPersonModule mPersonModule;
    private IAnonymousIdentifyEditView mAnonymousIdentifyEditView;


    public AnonymousIdentifyEditPresenter(IPersonModule personModule, IAnonymousIdentifyEditView view) {
        super(personModule);
        this.mPersonModule = personModule;
        this.mAnonymousIdentifyEditView = view;
    }

    public void getRandomName() {
        mPersonModule.getRandomName(new ModuleListener<String>() {
            @Override
            public void onSuccess(String result) {
                mAnonymousIdentifyEditView.onGetRandomAnonymousName(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // On failure the view gets two signals: the dedicated failure callback and then a
                // toast of the error message.
                mAnonymousIdentifyEditView.getRandomAnonymousNameFailure();
                mAnonymousIdentifyEditView.showToast(errorMessage);
            }
        });
    }

    public void updateAnonymousName(String name) {
        // The progress bar shown here is hidden in both the success and failure branches, so every
        // completed request clears it.
        mAnonymousIdentifyEditView.showProgressBar();
        mPersonModule.setAnonymousHomeData(name, new ModuleListener<AnonymousPerson>() {
            @Override
            public void onSuccess(AnonymousPerson result) {
                // The result is delivered to the view before the progress bar is hidden.
                mAnonymousIdentifyEditView.onSuccessUpdateAnonymousIdentify(result);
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
