/*
 * Loads the "my questions" list for one category through the soul question module and forwards the
 * results to the view. The category id is held as state and read only when loadQuestionList runs,
 * so setCategoryId must be called before loading for it to take effect. Each callback calls
 * loadComplete before anything else, so the view's loading state ends whether the data came from
 * cache, from the network, or the request failed.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.renrilin.pyyx.api.model.MyQuestionData;
import com.renrilin.pyyx.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.user.module.base.ModuleCacheListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class MyQuestionListPresenter extends BasePresenter {
    private ISoulQuestionModule mSoulQuestionModule;
    private IMyQuestionListView mMyQuestionListView;
    /**
     * Until setCategoryId is called, -1 is passed unchanged to the module; what it selects there
     * is up to the module.
     */
    private long mCategoryId = -1L;

    public MyQuestionListPresenter(ISoulQuestionModule soulQuestionModule, IMyQuestionListView myQuestionListView) {
        super(soulQuestionModule);
        mSoulQuestionModule = soulQuestionModule;
        mMyQuestionListView = myQuestionListView;
    }

    public void setCategoryId(long id) {
        mCategoryId = id;
    }

    public long getCategoryId() {
        return mCategoryId;
    }

    public void loadQuestionList() {
        // Cached and network results arrive on separate callbacks, so the view can treat a cached
        // bind differently from a fresh one.
        mSoulQuestionModule.getMyQuestionList(mCategoryId, new ModuleCacheListener<MyQuestionData>() {
            @Override
            public void onCacheSuccess(MyQuestionData myQuestionData) {
                mMyQuestionListView.loadComplete();
                mMyQuestionListView.bindCachedQuestionData(myQuestionData);
            }

            @Override
            public void onSuccess(MyQuestionData myQuestionData) {
                mMyQuestionListView.loadComplete();
                mMyQuestionListView.bindQuestionData(myQuestionData);
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the message is only toasted; data already bound stays on screen.
                mMyQuestionListView.loadComplete();
                mMyQuestionListView.showToast(message);
            }
        });
    }
}
