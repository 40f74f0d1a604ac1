/*
 * Maps each tag operation to a TagApi request, runs it through the base Module's
 * executeRequestTaskOnSync, and relays the outcome to the caller's listener. Every failure
 * callback forwards the error code and message unchanged. On success most methods pass only the
 * result's data, while batchAddTag and deleteTag report null. No listener is null-checked, so
 * callers must always supply one.
 */
package com.renrilin.pyyx.module.tag;

import api.ImpressionPageResult;
import api.ImpressionTagResult;
import api.MomentsResult;
import api.PersonTagResult;
import api.TagApi;
import api.TagImpressionListPageResult;
import api.TagListResult;
import api.TagVisitorPageResult;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.api.model.MomentsPageData;
import com.renrilin.pyyx.api.model.PersonTag;
import com.renrilin.pyyx.api.model.TagList;
import com.renrilin.pyyx.api.model.TagVisitorsPageData;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class TagModule extends Module implements ITagModule {
    @Override
    public void recommendTags(long userId, final ModuleListener<TagList> listener) {
        executeRequestTaskOnSync(TagApi.createRecommendTagsRequest(userId), new RequestListener<TagListResult>() {
            @Override
            public void onRequestSuccess(TagListResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void batchAddTag(String userId, long tags, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(TagApi.createBatchAddTagRequest(userId, tags), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                // The listener is typed Void, so success is signalled with null and the response
                // body is ignored.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void updateTag(long userId, long tagsId, String newTag, final ModuleListener<ImpressionTag> listener) {
        // The listener receives the ImpressionTag carried in the response, not a tag built locally
        // from newTag.
        executeRequestTaskOnSync(TagApi.createUpdateTagRequest(userId, tagsId, newTag), new RequestListener<ImpressionTagResult>() {
            @Override
            public void onRequestSuccess(ImpressionTagResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void deleteTag(long userId, long tagsId, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(TagApi.createDeleteTagRequest(userId, tagsId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                // As in batchAddTag, success carries only null.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void getPersonTags(long userId, final ModuleListener<PersonTag> listener) {
        executeRequestTaskOnSync(TagApi.createPersonTagsRequest(userId), new RequestListener<PersonTagResult>() {
            @Override
            public void onRequestSuccess(PersonTagResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }

    @Override
    public void loadMomentsData(final int targetId, final ModuleListener<MomentsPageData> listener) {
        // Only targetId goes to the request builder; no page or offset is passed.
        executeRequestTaskOnSync(TagApi.loadMomentsData(targetId), new RequestListener<MomentsResult>() {
            @Override
            public void onRequestSuccess(MomentsResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode,errMsg);
            }
        });
    }

    /**
     * The interface calls the second argument page; here it is named offset and passed as is to
     * loadHotImpressionsByTag.
     */
    @Override
    public void hotImpressions(final int userId, final long offset, final ModuleListener<ImpressionPageData> listener) {
        executeRequestTaskOnSync(TagApi.loadHotImpressionsByTag(userId,offset), new RequestListener<ImpressionPageResult>() {
            @Override
            public void onRequestSuccess(ImpressionPageResult result) {
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode,errMsg);
            }
        });
    }

    /**
     * tagId and limit fill the interface's userId and page slots by position and reach
     * TagApi.tagVisitors in that order.
     */
    @Override
    public void tagVisitors(final int tagId, final long limit, final ModuleListener<TagVisitorsPageData> listener) {
        executeRequestTaskOnSync(TagApi.tagVisitors(tagId,limit), new RequestListener<TagVisitorPageResult>() {
            @Override
            public void onRequestSuccess(TagVisitorPageResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode,errMsg);
            }
        });
    }

    @Override
    public void tagImpressions(int page, long tagId, final ModuleListener<ImpressionListPageData> listener) {
        // Argument order matches TagApi.tagImpressions, page first and then tag id, as declared on
        // the interface.
        executeRequestTaskOnSync(TagApi.tagImpressions(page, tagId), new RequestListener<TagImpressionListPageResult>() {
            @Override
            public void onRequestSuccess(TagImpressionListPageResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }
}
