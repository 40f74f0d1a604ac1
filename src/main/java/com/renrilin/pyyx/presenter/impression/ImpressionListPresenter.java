/*
 * Pages through the impressions under one tag, with the tag id fixed at construction.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.module.tag.ITagModule;

public class ImpressionListPresenter extends ImpressionListBasePresenter<ImpressionListPageData>{
    private ITagModule mTagModule;
    private long mTagId;

    public ImpressionListPresenter(ITagModule tagModule, IImpressionListView iImpressionListView, long tagId) {
        super(tagModule, iImpressionListView);
        mTagModule = tagModule;
        mTagId = tagId;
    }

    @Override
    public void loadData(int page) {
        // Each page request goes through the tag module with the stored tag id; the base class's
        // page listener receives the result.
        mTagModule.tagImpressions(page, mTagId, getPageModuleListener());
    }
}
