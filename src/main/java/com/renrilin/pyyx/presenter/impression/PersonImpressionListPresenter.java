/*
 * Loads the impressions one person has under one tag, page by page, from the impression module.
 * Both ids are fixed at construction and sent with each page request, and binding comes from the
 * shared impression list base.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.module.impression.IImpressionModule;

public class PersonImpressionListPresenter extends ImpressionListBasePresenter<ImpressionListPageData> {

    private IImpressionModule mImpressionModule;
    private long mTagId;
    private long mPersonId;

    public PersonImpressionListPresenter(IImpressionModule impressionModule, IImpressionListView impressionListView, long tagId, long personId) {
        super(impressionModule, impressionListView);
        mTagId = tagId;
        mPersonId = personId;
        mImpressionModule = impressionModule;
    }

    @Override
    public void loadData(int page) {
        mImpressionModule.loadImpressions(page, mTagId, mPersonId, getPageModuleListener());
    }
}
