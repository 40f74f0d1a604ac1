/*
 * View contract for a paged list of users who gave praise.
 */
package com.renrilin.pyyx.presenter.praise;

import com.brivivan.data.model.PraisePerson;
import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IPraiseView extends IPageView {
    /**
     * maxPraiseNum travels with each page so the view can scale or label entries.
     */
    void bindPraiseUserList(List<PraisePerson> praisePersons, boolean isFirstPage, int maxPraiseNum);
}
