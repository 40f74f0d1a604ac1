/*
 * View contract for TagSearchPresenter. bindAllTags receives the result of a search with a null
 * key, bindSearchResult receives keyword results, and onSuccessAddTag receives a newly created
 * tag.
 */
package com.renrilin.pyyx.presenter.tag;

import com.renrilin.pyyx.api.model.tag.search.TagSearchResult;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

/**
 * @Description: 搜索印象界面
 */
public interface ITagSearchView extends IProgressView, IToastView {
    void bindAllTags(TagSearchResult tagListResult);

    void bindSearchResult(TagSearchResult tagListResult);

    void onSuccessAddTag(ImpressionTag impressionTag);
}
