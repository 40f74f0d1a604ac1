/*
 * View for a paged answer list.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IAnswerListView extends IPageView {
    /**
     * The raw List is untyped; isFirstPage tells the view whether the page is the first one.
     */
    void bindAnswerData(List datas, boolean isFirstPage);
}
