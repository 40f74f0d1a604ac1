/*
 * Runs paged tag searches through the tag-search module and keeps the current key in a field that
 * both loadData and bindData read. Hot search sends a null key, and any page bound while the key
 * is empty goes to bindHotSearchData. A non-empty key is stamped onto the result before binding.
 */
package com.renrilin.pyyx.presenter.tag;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.SearchData;
import com.brivivan.module.tag.ITagSearchModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.presenter.PagePresenter;

public class TagGlobalSearchPresenter extends PagePresenter<SearchData<ImpressionTag>> {

    private ITagSearchModule mITagSearchModule;
    private ITagGlobalSearchView mITagGlobalSearchView;

    private String mSearchKey;

    public TagGlobalSearchPresenter(ITagSearchModule iTagSearchModule, ITagGlobalSearchView iTagGlobalSearchView) {
        super(iTagSearchModule, iTagGlobalSearchView);
        mITagSearchModule = iTagSearchModule;
        mITagGlobalSearchView = iTagGlobalSearchView;
    }

    public void search(String key) {
        mSearchKey = key;
        loadFirstData();
    }

    /**
     * Hot search is simply a search with a null key.
     */
    public void loadHotSearch() {
        search(null);
    }

    @Override
    public void loadData(int page) {
        mITagSearchModule.search(mSearchKey, page, getPageModuleListener());
    }

    @Override
    public void bindData(SearchData<ImpressionTag> data) {
        // The key is read at bind time, so a response that arrives after search is called again is
        // routed and labelled by the newer key.
        if (StringUtils.isNotEmpty(mSearchKey)) {
            data.setSearchKey(mSearchKey);
            mITagGlobalSearchView.bindSearchData(data);
        } else {
            mITagGlobalSearchView.bindHotSearchData(data);
        }
    }
}
