/*
 * Each factory creates a GET or POST request for one tag, impression or feed endpoint, fills its
 * params from the arguments and returns it unsent. Every request gets an anonymous ResultType
 * subclass, so the full generic result type, for example DataResult<TagList>, is kept in that
 * subclass's superclass signature, which a plain Class object cannot hold. Params go out under
 * fixed snake_case names, whatever order they are added in.
 */
package com.brivivan.data.api;

import android.text.TextUtils;

import com.brivivan.data.model.ImpressionListPageData;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.MomentsPageData;
import com.brivivan.data.model.PersonTag;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.model.TagList;
import com.brivivan.data.model.TagVisitorsPageData;
import com.brivivan.data.model.tag.search.TagSearchResult;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

/**
 * Static factories for impression tag requests. Each returns a new, unsent ApiRequest.
 */
public class TagApi {

    /**
     * Asks for suggested tags for one person, sending only person_id.
     */
    public static ApiRequest<DataResult<TagList>> createRecommendTagsRequest(long personId) {
        ApiRequest<DataResult<TagList>> apiRequest = new GetRequest<DataResult<TagList>>(
                "/v1/tag/suggest",
                new ResultType<DataResult<TagList>>() {
                });
        apiRequest.addParam("person_id", personId);
        return apiRequest;
    }

    /**
     * names is one caller-built string and goes out unchanged as tag_names.
     */
    public static ApiRequest<Result> createBatchAddTagRequest(String names, long personId) {
        // The same person_id goes with every tag name in the one string.
        ApiRequest<Result> apiRequest = new PostRequest<Result>(
                "/v1/tag/batchadd",
                new ResultType<Result>() {
                });
        apiRequest.addParam("tag_names", names);
        apiRequest.addParam("person_id", personId);
        return apiRequest;
    }

    /**
     * Renames one of a person's tags by id; the reply is read as the updated ImpressionTag.
     */
    public static ApiRequest<DataResult<ImpressionTag>> createUpdateTagRequest(long personId, long tagId, String tagName) {
        ApiRequest<DataResult<ImpressionTag>> apiRequest = new PostRequest<DataResult<ImpressionTag>>(
                "/v1/tag/changepersontag",
                new ResultType<DataResult<ImpressionTag>>() {
                });
        apiRequest.addParam("tag_name", tagName);
        apiRequest.addParam("person_id", personId);
        apiRequest.addParam("tag_id", tagId);
        return apiRequest;
    }

    /**
     * Takes tagId before personId, the reverse of most factories here, and both are long, so
     * swapped arguments still compile.
     */
    public static ApiRequest<Result> createDeleteTagRequest(long tagId, long personId) {
        ApiRequest<Result> apiRequest = new PostRequest<Result>(
                "/v1/tag/delete",
                new ResultType<Result>() {
                });
        apiRequest.addParam("tag_id", tagId);
        apiRequest.addParam("person_id", personId);
        return apiRequest;
    }

    /**
     * Moves one of the person's tags from position from to position to.
     */
    public static ApiRequest<Result> createMoveTagRequest(long personId, long tagId, int from, int to) {
        // from and to pass through unchecked, so equal positions still send a request.
        ApiRequest<Result> apiRequest = new PostRequest<Result>(
                "/v1/tag/move",
                new ResultType<Result>() {
                });
        apiRequest.addParam("person_id", personId);
        apiRequest.addParam("tag_id", tagId);
        apiRequest.addParam("from", from);
        apiRequest.addParam("to", to);
        return apiRequest;
    }

    /**
     * Reads one person's whole tag list, with no page param.
     */
    public static ApiRequest<DataResult<PersonTag>> createPersonTagsRequest(long personId) {
        ApiRequest<DataResult<PersonTag>> apiRequest = new GetRequest<DataResult<PersonTag>>(
                "/v1/person/tags",
                new ResultType<DataResult<PersonTag>>() {
                });
        apiRequest.addParam("person_id", personId);
        return apiRequest;
    }

    /**
     * tagImpressions, hotImpressions and tagVisitors share the page plus tag_id shape and differ
     * only in path and result type.
     */
    public static ApiRequest<DataResult<ImpressionListPageData>> tagImpressions(int page, long tagId) {
        ApiRequest<DataResult<ImpressionListPageData>> apiRequest = new GetRequest<DataResult<ImpressionListPageData>>(
                "/v1/tag/imps",
                new ResultType<DataResult<ImpressionListPageData>>() {
                });
        apiRequest.addParam("page", page);
        apiRequest.addParam("tag_id", tagId);
        return apiRequest;
    }

    /**
     * A feed endpoint, kept here with the tag requests.
     */
    public static ApiRequest<DataResult<MomentsPageData>> loadMomentsData(int page) {
        // Takes only a page and no tag or person id.
        ApiRequest<DataResult<MomentsPageData>> apiRequest = new GetRequest<DataResult<MomentsPageData>>(
                "/v1/feed/index",
                new ResultType<DataResult<MomentsPageData>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * The same params as tagImpressions, sent to the impsHot path.
     */
    public static ApiRequest<DataResult<ImpressionListPageData>> hotImpressions(int page, long tagId) {
        ApiRequest<DataResult<ImpressionListPageData>> apiRequest = new GetRequest<DataResult<ImpressionListPageData>>(
                "/v1/tag/impsHot",
                new ResultType<DataResult<ImpressionListPageData>>() {
                });
        apiRequest.addParam("page", page);
        apiRequest.addParam("tag_id", tagId);
        return apiRequest;
    }

    public static ApiRequest<DataResult<TagVisitorsPageData>> tagVisitors(int page, long tagId) {
        ApiRequest<DataResult<TagVisitorsPageData>> apiRequest = new GetRequest<DataResult<TagVisitorsPageData>>(
                "/v1/tag/visit",
                new ResultType<DataResult<TagVisitorsPageData>>() {
                });
        apiRequest.addParam("page", page);
        apiRequest.addParam("tag_id", tagId);
        return apiRequest;
    }

    /**
     * tagName is always sent, unlike search, which drops an empty key.
     */
    public static ApiRequest<DataResult<TagSearchResult>> createTagSearchRequest(long personId, String tagName) {
        ApiRequest<DataResult<TagSearchResult>> apiRequest = new GetRequest<DataResult<TagSearchResult>>(
                "/v1/tag/matchedtaginfo",
                new ResultType<DataResult<TagSearchResult>>() {
                });
        apiRequest.addParam("person_id", personId);
        apiRequest.addParam("tag_name", tagName);
        return apiRequest;
    }

    /**
     * Adds one tag by name; type 0 is the plain tag type.
     */
    public static ApiRequest<DataResult<ImpressionTag>> createAddTagRequest(long personId, String tagName) {
        // Unlike createBatchAddTagRequest, the reply is read as the created ImpressionTag.
        ApiRequest<DataResult<ImpressionTag>> apiRequest = new PostRequest<DataResult<ImpressionTag>>(
                "/v1/tag/add",
                new ResultType<DataResult<ImpressionTag>>() {
                });
        apiRequest.addParam("person_id", personId);
        apiRequest.addParam("tag_name", tagName);
        apiRequest.addParam("type", 0);
        return apiRequest;
    }

    /**
     * An empty key is left out, so the request then carries only the page.
     */
    public static ApiRequest<DataResult<SearchData<ImpressionTag>>> search(int page, String key) {
        ApiRequest<DataResult<SearchData<ImpressionTag>>> apiRequest = new GetRequest<DataResult<SearchData<ImpressionTag>>>(
                "/v1/tag/search",
                new ResultType<DataResult<SearchData<ImpressionTag>>>() {
                });
        apiRequest.addParam("page", page);
        // TextUtils.isEmpty is also true for null, so a null key is left out as well.
        if (!TextUtils.isEmpty(key)) {
            apiRequest.addParam("key", key);
        }
        return apiRequest;
    }
}
