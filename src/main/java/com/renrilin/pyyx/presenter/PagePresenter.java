/*
 * Tracks paging state for a list screen. loadFirstData and loadNextData set the page and call the
 * subclass's loadData, whose module reports back through getPageModuleListener into loadSuccess or
 * loadFailure. Those two methods clear the loading flag, update the page and has-next state, and
 * call loadComplete before binding data or showing an error.
 */
package com.renrilin.pyyx.presenter;

import com.brivivan.data.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.presenter.base.IPageView;
import com.brivivan.module.ModuleListener;

public abstract class PagePresenter<T extends PageData> extends BasePresenter {

    /**
     * Blocks overlapping loads. It is cleared only in loadSuccess and loadFailure, so if loadData
     * never reaches either of them, every later load call returns early.
     */
    private boolean mIsLoading = false;
    private int mPage = 0;
    private boolean hasNextPage = false;

    private IPageView mIPageView;

    private ModuleListener<T> mPageModuleListener = new ModuleListener<T>() {
        @Override
        public void onSuccess(T result) {
            loadSuccess(result);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            loadFailure(errorCode, errorMessage);
        }
    };

    public PagePresenter(IModule mIModule, IPageView mIPageView) {
        super(mIModule);
        this.mIPageView = mIPageView;
    }

    public void loadFirstData() {
        if (mIsLoading) {
            return;
        }
        mPage = 1;
        hasNextPage = false;
        mIsLoading = true;
        loadData(mPage);
    }

    public void loadNextData() {
        if (mIsLoading) {
            return;
        }
        if (hasNextPage) {
            mIsLoading = true;
            mPage = mPage + 1;
            loadData(mPage);
        } else {
            mIPageView.loadComplete(getPage(), hasNextPage);
        }
    }

    public void loadSuccess(T result) {
        mIsLoading = false;

        // A non-positive page from the server keeps the local count; for example, requesting page
        // 3 and getting currentPage 0 leaves mPage at 3.
        if (result.getCurrentPage() > 0) {
            mPage = result.getCurrentPage();
        }

        hasNextPage = result.hasNext();

        mIPageView.loadComplete(getPage(), hasNextPage);

        bindData(result);
    }

    public void loadFailure(int errorCode, String errorMessage) {
        mIsLoading = false;
        // Undoes the increment from loadNextData so a retry asks for the same page. For example, a
        // failed page 3 sets mPage to 2, and the next loadNextData requests 3 again; page 1 is
        // never lowered.
        if (mPage > 1) {
            mPage = mPage - 1;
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

    public ModuleListener<T> getPageModuleListener() {
        return mPageModuleListener;
    }

    public abstract void bindData(T result);

    public abstract void loadData(int page);

}
