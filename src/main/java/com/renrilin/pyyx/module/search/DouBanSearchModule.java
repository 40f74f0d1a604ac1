/*
 * Runs a paged keyword search by building the request with DouBanSearchApi.searchDouBan and
 * executing it through the inherited executeRequestTaskOnSync. The anonymous RequestListener hands
 * the caller the PageData of ImpressionSubject unwrapped from ImpressionSubjectDataResult, or
 * forwards the error code and message on failure.
 */
package com.renrilin.pyyx.module.search;

import api.DouBanSearchApi;
import api.ImpressionSubjectDataResult;
import api.model.MovieBookType;

import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class DouBanSearchModule extends com.renrilin.pyyx.user.module.base.Module implements IDouBanSearchModule {

    @Override
    public void getSearchResult(MovieBookType type, String keyword, int pageIndex, final ModuleListener<PageData<ImpressionSubject>> listener) {
        // keyword is passed as is, with no trimming or empty check, together with type and
        // pageIndex.
        executeRequestTaskOnSync(DouBanSearchApi.searchDouBan(type, keyword, pageIndex), new RequestListener<ImpressionSubjectDataResult>() {
            @Override
            public void onRequestSuccess(ImpressionSubjectDataResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }
}
