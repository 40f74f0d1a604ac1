/*
 * View for person search, split by whether the keyword was empty.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.Person;
import com.brivivan.data.model.SearchData;
import com.renrilin.pyyx.presenter.IPageView;

public interface IPersonGlobalSearchView extends IPageView {
    /**
     * Chosen when the keyword is empty by StringUtils.isEmpty.
     */
    void onEmptyKeySearchSuccess(SearchData<Person> searchData);
    void onSearchSuccess(SearchData<Person> searchData);
}
