/*
 * Runs tag search and tag-adding requests from TagApi through the inherited
 * executeRequestTaskOnSync and relays the outcome to a ModuleListener. The person-scoped search
 * and addTag give the listener the full DataResult, while the paged search unwraps it to
 * SearchData. On failure, every method passes the Result's code and error message.
 */
package com.brivivan.module.tag;

import com.brivivan.data.api.TagApi;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.model.tag.search.TagSearchResult;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class TagSearchModule extends BaseModule implements ITagSearchModule {

    @Override
    public void search(long personId, String key, final ModuleListener<DataResult<TagSearchResult>> listener) {
        // This overload searches in the context of one person and keeps the DataResult wrapper, so
        // callers unwrap the TagSearchResult themselves.
        executeRequestTaskOnSync(TagApi.createTagSearchRequest(personId, key),
                new RequestCallback<DataResult<TagSearchResult>>() {
                    @Override
                    public void onRequestSuccess(DataResult<TagSearchResult> dataResult) {

                        listener.onSuccess(dataResult);
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void addTag(long personId, String keys, final ModuleListener<DataResult<ImpressionTag>> listener) {
        // keys goes to createAddTagRequest unchanged, so the caller must join several keys into
        // one string.
        executeRequestTaskOnSync(TagApi.createAddTagRequest(personId, keys),
                new RequestCallback<DataResult<ImpressionTag>>() {
                    @Override
                    public void onRequestSuccess(DataResult<ImpressionTag> dataResult) {

                        listener.onSuccess(dataResult);
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void search(String key, int page, final ModuleListener<SearchData<ImpressionTag>> listener) {
        // TagApi.search takes page before key, the reverse of this method's own parameters, so the
        // swap here keeps each value in its slot; only the SearchData payload is forwarded.
        executeRequestTaskOnSync(TagApi.search(page, key),
                new RequestCallback<DataResult<SearchData<ImpressionTag>>>() {
                    @Override
                    public void onRequestSuccess(DataResult<SearchData<ImpressionTag>> dataResult) {

                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }
}
