/*
 * Drives paged list loading. loadFirstData and loadNextData set the page and a busy flag, then
 * call the subclass's loadData, which passes getPageModuleListener to a module. The result comes
 * back through loadSuccess or loadFailure, which clear the busy flag, settle the page and has-next
 * state, and report to the view via loadComplete. While a load is in flight, every further load
 * request is ignored.
 */
package com.renrilin.pyyx.user.presenter.base;

import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public abstract class PagePresenter<T extends PageData> extends BasePresenter {

    private IPageView mIPageView;
    private boolean mIsLoading = false;
    private int mPage = 0;
    private boolean hasNextPage = false;

    private ModuleListener<T> mPageModuleListener = new ModuleListener<T>() {
        @Override
        public void onSuccess(T bean) {
            loadSuccess(bean);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            loadFailure(errorCode, errorMessage);
        }
    };

    public PagePresenter(IModule iModule, IPageView iPageView) {
        super(iModule);
        this.mIPageView = iPageView;
    }

    public void loadFirstData() {

        if (mIsLoading) {
            return;
        }

        // A reload always starts from page 1 and forgets any earlier has-next state.
        mPage = 1;
        hasNextPage = false;
        mIsLoading = true;
        loadData(mPage);

    }

    public void loadNextData() {

        if (mIsLoading) {
            return;
        }

        // With no next page, no request is sent, and the view still receives loadComplete with the
        // current page and false.
        if (hasNextPage) {
            mIsLoading = true;
            mPage++;
            loadData(mPage);
        } else {
            mIPageView.loadComplete(getPage(), hasNextPage);
        }

    }

    public void loadSuccess(T bean) {
        mIsLoading = false;
        // A positive page from the response replaces the local page, while zero or less keeps the
        // page advanced locally. For example, if page 3 is requested and the reply reports
        // currentPage 0, the page stays at 3.
        if (bean.getCurrentPage() > 0) {
            mPage = bean.getCurrentPage();
        }
        hasNextPage = bean.hasNext();
        mIPageView.loadComplete(getPage(), hasNextPage);
        bindData(bean);
    }

    public void loadFailure(int errorCode, String errorMessage) {
        mIsLoading = false;
        // This undoes the increment made by loadNextData. A failure on page 3 steps back to 2, so
        // the next attempt requests 3 again. A failure on page 1 leaves it at 1, never 0.
        if (mPage > 1) {
            mPage--;
        }
        mIPageView.loadComplete(getPage(), hasNextPage);
        loadFailureHandler(errorCode, errorMessage);
    }

    public void loadFailureHandler(int errorCode, String errorMessage) {
        mIPageView.showToast(errorMessage);
    }

    public int getPage() {
        return mPage;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isFirstPage() {
        return mPage <= 1;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public abstract void bindData(T bean);

    /**
     * Must start a request for the given page and deliver its result through
     * getPageModuleListener, because the busy flag is cleared only in loadSuccess or loadFailure.
     */
    public abstract void loadData(int Page);

    public ModuleListener<T> getPageModuleListener() {
        return mPageModuleListener;
    }
}
