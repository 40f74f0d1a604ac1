/*
 * View contract for search results: it receives the keyword, the page number, whether another page
 * exists and that page's items, plus toast calls for errors.
 */
package com.renrilin.pyyx.presenter.search;

import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.presenter.base.IToastView;

import java.util.List;

public interface IBindSearchResultView extends IToastView {
    void bindSearchResult(String keyword, int page, boolean hasNext, List<ImpressionSubject> disCoverList);
}
