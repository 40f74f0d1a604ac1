/*
 * Loads one page of liker users for a given page number and sort type. PersonApi builds the
 * request, an anonymous callback adapts the response to the caller's listener, and the inherited
 * executeRequestTaskOnSync runs the pair. No state is kept between calls.
 */
package com.brivivan.module.praise;

import com.brivivan.data.api.PersonApi;
import com.brivivan.data.model.PraisePerson;
import com.brivivan.data.model.PraisePersonListSortType;
import com.brivivan.data.model.PraiseUserListPageData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

/**
 * 点赞的相关数据
 */
public class PraiseModule extends BaseModule implements IPraiseModule {

    @Override
    public void getPraiseUserList(int page, PraisePersonListSortType listType, final ModuleListener<PraiseUserListPageData<PraisePerson>> praisePersonModuleListener) {
        ApiRequest<DataResult<PraiseUserListPageData<PraisePerson>>> praiseUserListPageDataApiRequest = PersonApi.getLikerList(page, listType);
        RequestCallback<DataResult<PraiseUserListPageData<PraisePerson>>> requestCallback = new RequestCallback<DataResult<PraiseUserListPageData<PraisePerson>>>() {
            @Override
            public void onRequestSuccess(DataResult<PraiseUserListPageData<PraisePerson>> dataResult) {
                // Only the page payload from getData() reaches the listener; the DataResult
                // wrapper, and anything else it carries on success, is dropped here.
                praisePersonModuleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                praisePersonModuleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(praiseUserListPageDataApiRequest, requestCallback);

    }

}
