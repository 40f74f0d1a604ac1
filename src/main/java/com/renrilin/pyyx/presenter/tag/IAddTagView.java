/*
 * Callbacks a tag-adding screen implements so the presenter can report recommended tags, a single
 * added tag, a finished batch, toasts and progress.
 */
package com.renrilin.pyyx.presenter.tag;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.TagList;
import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.IToastView;

public interface IAddTagView extends IToastView,IProgressView {
    void onLoadRecommendTagsSuccess(TagList list);
    void onAddTagSuccess(ImpressionTag tag);
    void onBatchAddTagSuccess();
}
