/*
 * Searches either books or movies for a query string and page number, choosing the
 * DoubanSearchType from a boolean. It forwards the paged result to the listener through a callback
 * run by the inherited executeRequestTaskOnSync.
 */
package com.brivivan.module.search;

import com.brivivan.data.api.DouBanSearchApi;
import com.brivivan.data.model.DoubanSearchType;
import com.brivivan.data.model.ImpressionSubject;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class DouBanSearchModule extends BaseModule implements IDouBanSearchModule {

    @Override
    public void getSearchResult(boolean  isSearchBook,String queryStr, int nextPage, final ModuleListener<DataResult<PageData<ImpressionSubject>>> listener) {
        ApiRequest <DataResult<PageData<ImpressionSubject>>> searchDouBan = null;
        // Only two types are reachable: true gives BOOK and false gives MOVIE, so the null set
        // above is always replaced before use.
        if (isSearchBook){
            searchDouBan = DouBanSearchApi.searchDouBan(DoubanSearchType.BOOK, queryStr, nextPage);
        }else{
            searchDouBan = DouBanSearchApi.searchDouBan(DoubanSearchType.MOVIE, queryStr, nextPage);
        }
        RequestCallback<DataResult<PageData<ImpressionSubject>>> requestCallback = new RequestCallback<DataResult<PageData<ImpressionSubject>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<ImpressionSubject>> dataResult) {
                // The full DataResult is passed on rather than getData(), so the listener also
                // keeps the wrapper.
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(searchDouBan,requestCallback);
    }
}
