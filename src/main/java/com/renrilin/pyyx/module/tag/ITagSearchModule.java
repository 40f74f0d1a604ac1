/*
 * Declares tag search and tag creation, each answered through a ModuleListener.
 */
package com.renrilin.pyyx.module.tag;

import com.renrilin.pyyx.api.model.tag.search.TagSearchResult;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import request.DataResult;

public interface ITagSearchModule extends IModule {
    void search(final long userId, final String keyword, ModuleListener<DataResult<TagSearchResult>> listener);
    void addTag(final long userId, final String tagName, ModuleListener<DataResult<ImpressionTag>> listener);

    /**
     * This overloads search by parameter types. This form pages by an int, takes no user id, and
     * yields SearchData rather than a DataResult.
     */
    void search(String keyword, int page, ModuleListener<SearchData<ImpressionTag>> listener);

}
