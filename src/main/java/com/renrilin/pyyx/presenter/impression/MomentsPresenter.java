/*
 * Loads moments pages from the tag module. Binding and paging come from the shared impression list
 * base, and only the fetch call is chosen here.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.MomentsPageData;
import com.renrilin.pyyx.module.tag.ITagModule;

public class MomentsPresenter extends ImpressionListBasePresenter<MomentsPageData> {

    private ITagModule mTagModule;

    public MomentsPresenter(ITagModule tagModule, IImpressionListView view) {
        super(tagModule, view);
        mTagModule = tagModule;
    }

    @Override
    public void loadData(int page) {
        mTagModule.loadMomentsData(page, getPageModuleListener());
    }
}
