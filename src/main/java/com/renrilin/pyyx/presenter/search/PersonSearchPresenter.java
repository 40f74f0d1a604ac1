/*
 * Loads pages of Person search results for the current search key through the person module.
 * Replies go to the paging base class through getPageModuleListener.
 */
package com.renrilin.pyyx.presenter.search;

import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.person.IPersonModule;

public class PersonSearchPresenter extends BaseSearchPresenter<Person> {

    private IPersonModule mIPersonModule;

    public PersonSearchPresenter(IPersonModule iPersonModule, ISearchView iSearchView) {
        super(iPersonModule, iSearchView);
        mIPersonModule = iPersonModule;
    }

    @Override
    public void loadData(int page) {
        mIPersonModule.search(page, getSearchKey(), getPageModuleListener());
    }
}
