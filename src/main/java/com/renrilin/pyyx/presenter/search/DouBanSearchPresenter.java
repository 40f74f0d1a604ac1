/*
 * Runs a paged keyword search for a given MovieBookType through the search module and passes each
 * result page to the result view, along with its keyword and whether more pages exist. Failures
 * become a toast. searchInfo restarts at page 1, and loadNextPage asks for the page after the last
 * one the server reported. The page counter is the only mutable state shared between these calls.
 */
package com.renrilin.pyyx.presenter.search;

import api.model.MovieBookType;

import com.renrilin.pyyx.module.search.IDouBanSearchModule;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class DouBanSearchPresenter extends BasePresenter {

    private IDouBanSearchModule mIDouBanSearchModule;

    private IBindSearchResultView mIBindSearchResultView;

    public DouBanSearchPresenter(IDouBanSearchModule IDouBanSearchModule, IBindSearchResultView IDouBanSearchResultView) {
        super(IDouBanSearchModule);
        mIDouBanSearchModule = IDouBanSearchModule;
        mIBindSearchResultView = IDouBanSearchResultView;
    }

    /**
     * Starts at 1 and changes only in onSuccess, so a failed request leaves it as it was and a
     * repeated loadNextPage asks for the same page again.
     */
    private int mPage = 1;

    public void searchInfo(MovieBookType type, final String keyword) {
        mPage = 1;
        search(type, keyword, mPage);
    }

    public void loadNextPage(MovieBookType type, String keyword) {
        // Requests the page after the current one. onSuccess then sets it to the page the server
        // reports as current.
        search(type, keyword, mPage + 1);
    }

    private void search(MovieBookType type, final String keyword, int page) {
        mIDouBanSearchModule.getSearchResult(type, keyword, page, new ModuleListener<PageData<ImpressionSubject>>() {
            @Override
            public void onSuccess(PageData<ImpressionSubject> data) {
                mPage = data.getCurrentPage();
                // The keyword is the one captured from this call, so the view can tell which query
                // produced the page.
                mIBindSearchResultView.bindSearchResult(keyword, data.getCurrentPage(), data.hasNext(), data.getDataList());
            }

            @Override
            public void onFailure(int error, String msg) {
                mIBindSearchResultView.showToast(msg);
            }
        });
    }
}
