/*
 * Declares one paged search operation whose results arrive only through the ModuleListener, as
 * PageData of ImpressionSubject for the given type, keyword and page.
 */
package com.renrilin.pyyx.module.search;

import api.model.MovieBookType;

import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public interface IDouBanSearchModule extends IModule {

    void getSearchResult(MovieBookType type, String keyword, int pageIndex, ModuleListener<PageData<ImpressionSubject>> listener);

}
