/*
 * Searches people by keyword, either through the base PagePresenter paging or as a one-off
 * request. Paging uses the stored keyword, so setKeyword must be called before loadData; bindData
 * routes results by that stored keyword. search takes its keyword directly, uses its own listener
 * and neither reads nor updates the stored keyword.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.Person;
import com.brivivan.data.model.SearchData;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.person.IPersonModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.presenter.PagePresenter;

public class PersonGlobalSearchPresenter extends PagePresenter<SearchData<Person>> {

    private IPersonModule mIPersonModule;
    private IPersonGlobalSearchView mIPersonGlobalSearchView;
    /**
     * Null until setKeyword is called; a null keyword counts as empty only as far as
     * StringUtils.isEmpty treats it so.
     */
    private String mKeyword;

    public PersonGlobalSearchPresenter(IPersonModule iPersonModule, IPersonGlobalSearchView iPersonGlobalSearchView) {
        super(iPersonModule, iPersonGlobalSearchView);
        mIPersonModule = iPersonModule;
        mIPersonGlobalSearchView = iPersonGlobalSearchView;
    }

    public void setKeyword(String keyWord) {
        mKeyword = keyWord;
    }

    @Override
    public void loadData(int page) {
        mIPersonModule.search(page, mKeyword, getPageModuleListener());
    }

    @Override
    public void bindData(SearchData<Person> data) {
        // Branches on the stored keyword at bind time, so changing it after a request was sent
        // changes which view callback receives that page.
        if (StringUtils.isEmpty(mKeyword)) {
            mIPersonGlobalSearchView.onEmptyKeySearchSuccess(data);
        } else {
            mIPersonGlobalSearchView.onSearchSuccess(data);
        }
    }

    /**
     * Bypasses the paging listener, so results are not tracked as pages by the base class;
     * failures go to a toast.
     */
    public void search(int page,final String keyword){
        mIPersonModule.search(page, keyword, new ModuleListener<SearchData<Person>>() {
            @Override
            public void onSuccess(SearchData<Person> data) {
                // Uses the final parameter captured by the listener, not mKeyword, so a later
                // setKeyword does not affect this response.
                if (StringUtils.isEmpty(keyword)) {
                    mIPersonGlobalSearchView.onEmptyKeySearchSuccess(data);
                } else {
                    mIPersonGlobalSearchView.onSearchSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mIPersonGlobalSearchView.showToast(msg);
            }
        });
    }
}
