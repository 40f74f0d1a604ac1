/*
 * Runs tag search and tag creation requests through the base Module and relays the outcomes to
 * listeners. The two methods typed with DataResult forward the whole response object, not only its
 * data. The paged search forwards only its SearchData payload.
 */
package com.renrilin.pyyx.module.tag;

import api.ImpressionTagResult;
import api.SearchImpressionResult;
import api.SearchTagResult;
import api.TagApi;

import com.renrilin.pyyx.api.model.tag.search.TagSearchResult;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

import request.DataResult;

public class TagSearchModule extends Module implements ITagSearchModule {

    @Override
    public void search(long userId, String keyword, final ModuleListener<DataResult<TagSearchResult>> listener) {
        executeRequestTaskOnSync(TagApi.createTagSearchRequest(userId,keyword), new RequestListener<SearchTagResult>() {
            @Override
            public void onRequestSuccess(SearchTagResult result) {
                // SearchTagResult is handed over whole, so it must be a DataResult of
                // TagSearchResult.
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void addTag(long userId, String tag, final ModuleListener<DataResult<ImpressionTag>> listener) {
        executeRequestTaskOnSync(TagApi.createAddTagRequest(userId,tag), new RequestListener<ImpressionTagResult>() {
            @Override
            public void onRequestSuccess(ImpressionTagResult result) {
                // Likewise, ImpressionTagResult is passed whole as a DataResult of ImpressionTag.
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * The two overloads differ by argument types: (String, int) selects this paged variant and
     * (long, String) selects the user-scoped one.
     */
    @Override
    public void search(String keyword, final int page, final ModuleListener<SearchData<ImpressionTag>> listener) {
        // TagApi.search takes the page before the keyword, the reverse of this method's parameter
        // order.
        executeRequestTaskOnSync(TagApi.search(page,keyword), new RequestListener<SearchImpressionResult>() {


            @Override
            public void onRequestSuccess(SearchImpressionResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }
}
