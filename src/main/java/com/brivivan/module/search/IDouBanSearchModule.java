/*
 * Declares the book-or-movie search contract, where a flag picks the kind and a paged DataResult
 * comes back through the listener.
 */
package com.brivivan.module.search;

import com.brivivan.data.model.ImpressionSubject;
import com.brivivan.data.model.PageData;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

/**
 * 豆瓣搜索的接口
 */
public interface IDouBanSearchModule extends IModule {

    void getSearchResult(boolean  isSearchBook,String queryStr, int nextPage, ModuleListener<DataResult<PageData<ImpressionSubject>>> listener);
}
