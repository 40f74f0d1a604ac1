/*
 * Requests an IM token for the chat list screen, ignoring repeat calls while a request is pending,
 * and forwards the result to the view.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.user.api.model.IMToken;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.person.IPersonModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class MainChatListPresenter extends BasePresenter {

    private IPersonModule mPersonModule;
    private IMainChatListView mChatListView;

    /**
     * Cleared before the view is called in both outcomes, so a view callback can start a new
     * request at once.
     */
    private boolean mLoading;

    public MainChatListPresenter(IPersonModule personModule, IMainChatListView mainChatListView) {
        super(personModule);
        this.mPersonModule = personModule;
        this.mChatListView = mainChatListView;
    }

    public void getIMToken() {
        if (mLoading) return;

        mLoading = true;
        mPersonModule.getIMToken(new ModuleListener<IMToken>() {
            @Override
            public void onSuccess(IMToken result) {
                mLoading = false;
                mChatListView.onGetIMTokenSucceeded(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                mLoading = false;
                // On failure the message is shown as a toast, and onGetIMTokenFailed is then
                // called as well.
                mChatListView.showToast(msg);
                mChatListView.onGetIMTokenFailed();
            }
        });
    }

}
