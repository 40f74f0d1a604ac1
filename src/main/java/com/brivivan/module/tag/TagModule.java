/*
 * Wraps each tag operation in a request from TagApi, runs it through the inherited
 * executeRequestTaskOnSync, and maps the outcome onto a ModuleListener. Success takes three
 * shapes. Most methods unwrap the DataResult and pass only getData(). batchAddTag and deleteTag
 * report success with null because their Void listener has no payload. moveTag hands over the raw
 * Result. Every method handles failure the same way, forwarding the Result's code and error
 * message. No method checks its listener for null, so every caller must supply one.
 */
package com.brivivan.module.tag;

import com.brivivan.data.api.TagApi;
import com.brivivan.data.model.ImpressionListPageData;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.MomentsPageData;
import com.brivivan.data.model.PersonTag;
import com.brivivan.data.model.TagList;
import com.brivivan.data.model.TagVisitorsPageData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

/**
 * TagModule
 */

public class TagModule extends BaseModule implements ITagModule {

    @Override
    public void recommendTags(long personId, final ModuleListener<TagList> listener) {
        // The TagList is unwrapped from its DataResult, so whatever getData() returns, null
        // included, is delivered as a success.
        executeRequestTaskOnSync(TagApi.createRecommendTagsRequest(personId),
                new RequestCallback<DataResult<TagList>>() {
                    @Override
                    public void onRequestSuccess(DataResult<TagList> dataResult) {

                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        // Only the code and error message reach the listener on failure; no
                        // payload is passed.
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void batchAddTag(String names, long personId, final ModuleListener<Void> listener) {
        // names is passed to TagApi unchanged, so the caller builds any comma-separated list; the
        // response is read as a bare Result, and its content is ignored on success.
        executeRequestTaskOnSync(TagApi.createBatchAddTagRequest(names, personId),
                new RequestCallback<Result>() {
                    @Override
                    public void onRequestSuccess(Result dataResult) {
                        // A Void listener can only receive null, so the call itself is the success
                        // signal.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void updateTag(long personId, long selectedTagId, String modifiedTagNames, final ModuleListener<ImpressionTag> listener) {
        // The arguments go to TagApi.createUpdateTagRequest in the same order, and only the
        // ImpressionTag payload from the response is passed on.
        executeRequestTaskOnSync(TagApi.createUpdateTagRequest(personId, selectedTagId, modifiedTagNames),
                new RequestCallback<DataResult<ImpressionTag>>() {
                    @Override
                    public void onRequestSuccess(DataResult<ImpressionTag> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void deleteTag(long tagId, long personId, final ModuleListener<Void> listener) {
        // tagId comes before personId here, both in this signature and in createDeleteTagRequest,
        // which is the reverse of updateTag and moveTag; as in batchAddTag, success carries null.
        executeRequestTaskOnSync(TagApi.createDeleteTagRequest(tagId, personId), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void moveTag(long personId, long tagId, int from, int to, final ModuleListener<Result> listener) {
        // from and to are forwarded unchanged, with no range or equality check in this method;
        // unlike batchAddTag and deleteTag, success passes the whole Result to the listener.
        executeRequestTaskOnSync(TagApi.createMoveTagRequest(personId, tagId, from, to),
                new RequestCallback<Result>() {
                    @Override
                    public void onRequestSuccess(Result dataResult) {
                        listener.onSuccess(dataResult);
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void getPersonTags(long personId, final ModuleListener<PersonTag> listener) {
        // personId names the user whose tags are viewed, and only the PersonTag payload is
        // forwarded.
        executeRequestTaskOnSync(TagApi.createPersonTagsRequest(personId),
                new RequestCallback<DataResult<PersonTag>>() {
                    @Override
                    public void onRequestSuccess(DataResult<PersonTag> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void tagImpressions(int page, long tagId, final ModuleListener<ImpressionListPageData> listener) {
        // page comes first both in this signature and in TagApi.tagImpressions, as in
        // hotImpressions and tagVisitors; only the ImpressionListPageData payload is forwarded.
        executeRequestTaskOnSync(TagApi.tagImpressions(page, tagId),
                new RequestCallback<DataResult<ImpressionListPageData>>() {
                    @Override
                    public void onRequestSuccess(DataResult<ImpressionListPageData> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void loadMomentsData(int page, final ModuleListener<MomentsPageData> listener) {
        // Unlike the other paged calls, moments are requested by page alone, with no tag or person
        // id.
        executeRequestTaskOnSync(TagApi.loadMomentsData(page),
                new RequestCallback<DataResult<MomentsPageData>>() {
                    @Override
                    public void onRequestSuccess(DataResult<MomentsPageData> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void hotImpressions(int page, long tagId, final ModuleListener<ImpressionListPageData> listener) {
        // Same request shape and result type as tagImpressions, but the request is built with
        // TagApi.hotImpressions.
        executeRequestTaskOnSync(TagApi.hotImpressions(page, tagId),
                new RequestCallback<DataResult<ImpressionListPageData>>() {
                    @Override
                    public void onRequestSuccess(DataResult<ImpressionListPageData> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void tagVisitors(int page, long tagId, final ModuleListener<TagVisitorsPageData> listener) {
        // Returns one page of visitors for a tag, unwrapped to TagVisitorsPageData; failures take
        // the shared code-and-message path.
        executeRequestTaskOnSync(TagApi.tagVisitors(page, tagId),
                new RequestCallback<DataResult<TagVisitorsPageData>>() {
                    @Override
                    public void onRequestSuccess(DataResult<TagVisitorsPageData> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }
}
