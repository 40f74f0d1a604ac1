/*
 * Loads hot impressions for one tag, page by page, from the tag module. The tag id is fixed at
 * construction and sent with every page request.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.module.tag.ITagModule;

public class HotImpressionListPresenter extends ImpressionListBasePresenter<ImpressionPageData> {

    private ITagModule mTagModule;
    private long mTagId;

    public HotImpressionListPresenter(ITagModule tagModule, IImpressionListView impressionListView, long tagId) {
        super(tagModule, impressionListView);
        mTagId = tagId;
        mTagModule = tagModule;
    }

    @Override
    public void loadData(int page) {
        mTagModule.hotImpressions(page, mTagId, getPageModuleListener());
    }
}
