/*
 * Pages through users who gave praise, in a chosen sort order. The public load methods store the
 * sort type, then trigger the base class's first or next page load. loadData fetches that page
 * with the stored sort type. bindData passes the items, the first-page flag and the maximum praise
 * count to the view.
 */
package com.renrilin.pyyx.presenter.praise;

import com.brivivan.data.model.PraisePerson;
import com.brivivan.data.model.PraisePersonListSortType;
import com.brivivan.data.model.PraiseUserListPageData;
import com.brivivan.module.praise.IPraiseModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class PraisePresenter extends PagePresenter<PraiseUserListPageData<PraisePerson>> {

    private IPraiseModule mIPraiseModule;
    private IPraiseView mIPraiseView;
    /**
     * Set on every load call and read in loadData; if it stays null, the request is made with a
     * null sort type.
     */
    private PraisePersonListSortType mPraisePersonListSortType;

    public PraisePresenter(IPraiseModule IPraiseModule, IPraiseView IPraiseView) {
        super(IPraiseModule, IPraiseView);
        mIPraiseModule = IPraiseModule;
        mIPraiseView = IPraiseView;
    }


    public void loadFirstPagePraiseUserList(PraisePersonListSortType praisePersonListSortType) {
        mPraisePersonListSortType = praisePersonListSortType;
        loadFirstData();
    }

    /**
     * Passing a different sort type here changes the order mid-pagination, so callers should reuse
     * the one given for the first page.
     */
    public void loadNextPagePraiseUserList(PraisePersonListSortType praisePersonListSortType) {
        mPraisePersonListSortType = praisePersonListSortType;
        loadNextData();
    }

    @Override
    public void loadData(int page) {
        mIPraiseModule.getPraiseUserList(page, mPraisePersonListSortType, getPageModuleListener());
    }

    @Override
    public void bindData(PraiseUserListPageData<PraisePerson> data) {
        // The first-page flag comes from the response itself, letting the view decide whether to
        // replace or append.
        mIPraiseView.bindPraiseUserList(data.getDataList(), data.isFirstPage(), data.getMaxPraiseNum());
    }
}
