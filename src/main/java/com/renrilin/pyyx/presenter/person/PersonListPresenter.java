/*
 * Pages through the people in one list. The list id is stored first, then the base class's first
 * or next page load is started. Each page is fetched in loadData and its items are passed to the
 * view.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.module.person.IPersonModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class PersonListPresenter extends PagePresenter<PageData<Person>> {
    private long mListId;
    private IPersonModule mIPersonModule;
    private IPersonListView mIPersonListView;

    public PersonListPresenter(IPersonModule iPersonModule, IPersonListView iPersonListView) {
        super(iPersonModule, iPersonListView);
        mIPersonModule = iPersonModule;
        mIPersonListView = iPersonListView;
    }

    /**
     * The id must be stored before loading, because loadData reads mListId rather than taking it
     * as an argument.
     */
    public void loadFirstPersonList(long listId) {
        mListId = listId;
        loadFirstData();
    }

    public void loadNextPersonList(long listId) {
        mListId = listId;
        loadNextData();
    }

    @Override
    public void loadData(int page) {
        mIPersonModule.personList(mListId, page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<Person> data) {
        // Only the page's item list reaches the view; other page fields are dropped.
        mIPersonListView.bindPersonList(data.getDataList());
    }
}
