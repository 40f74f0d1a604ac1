/*
 * Runs a Douban search for books or movies through the BaseModule request runner and hands the
 * outcome to a ModuleListener.
 */
package com.brivivan.module.search;

import com.brivivan.data.api.DouBanSearchApi;
import com.brivivan.data.model.DoubanSearchType;
import com.brivivan.data.model.ImpressionSubject;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class DouBanDouBanSearchModule extends BaseModule implements IDouBanSearchModule {

    @Override
    public void getSearchResult(boolean isSearchBook, String keyword, int page, final ModuleListener<DataResult<PageData<ImpressionSubject>>> listener) {

        // isSearchBook picks the search type, true giving BOOK and false MOVIE; keyword and page
        // go to the API unchanged.
        executeRequestTaskOnSync(DouBanSearchApi.searchDouBan(isSearchBook ? DoubanSearchType.BOOK : DoubanSearchType.MOVIE, keyword, page),
                new RequestCallback<DataResult<PageData<ImpressionSubject>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<ImpressionSubject>> dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                // The listener gets the failure as the Result's code and error message, not the
                // Result object, and must not be null.
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }
}
