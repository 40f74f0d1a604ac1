/*
 * Pages through person categories. The base class picks the page number and calls loadData, and
 * each page's item list is forwarded to the view.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.PersonCategory;
import com.brivivan.module.person.IPersonModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class PersonPresenter extends PagePresenter<PageData<PersonCategory>> {

    private IPersonModule mIPersonModule;
    private IPersonView mIPersonView;

    public PersonPresenter(IPersonModule iPersonModule, IPersonView iPersonView){
        super(iPersonModule, iPersonView);
        mIPersonModule = iPersonModule;
        mIPersonView = iPersonView;
    }

    @Override
    public void loadData(int page) {
        // Unlike PersonListPresenter, no list id is needed; only the page number drives the
        // request.
        mIPersonModule.personCategoryList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<PersonCategory> data) {
        mIPersonView.bindPersonList(data.getDataList());
    }
}
