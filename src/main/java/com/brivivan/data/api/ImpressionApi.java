/*
 * Builds request objects for impressions and their comments: listing, id paging, adding, editing,
 * liking, reporting, moving, deleting and searching. addImpression and editImpression both pull
 * the text, anonymity, tag and optional subject out of an Impression and pass them to
 * createPostRequest. That helper creates a file-carrying PostRequest and adds only the fields that
 * are present. Other methods build a single GetRequest or PostRequest each, and report, delete and
 * move go out as GetRequest. Nothing is shared between calls, and every method returns the request
 * unsent to its caller.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.Comment;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionIdPage;
import com.brivivan.data.model.ImpressionListPageData;
import com.brivivan.data.model.ImpressionSubject;
import com.brivivan.data.model.MomentsPageData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;
import com.brivivan.sdk.util.StringUtils;

import java.io.File;

public class ImpressionApi {

    public static ApiRequest<DataResult<MomentsPageData>> loadImpressionMomentsList(long listId, int page) {
        ApiRequest<DataResult<MomentsPageData>> request = new GetRequest<DataResult<MomentsPageData>>(
                "/v1/impression/list",
                new ResultType<DataResult<MomentsPageData>>() {}
        );
        // Page and list id are both optional and dropped when 0 or below. For example,
        // loadImpressionMomentsList(0, 1) sends only page=1, and (0, 0) sends no parameters.
        if (page > 0) {
            request.addParam("page", page);
        }
        if (listId > 0) {
            request.addParam("list_id", listId);
        }
        return request;
    }


    /**
     * The impression's tag id and name reach createPostRequest through its listId/listName slots
     * and go out as tag_id and tag_name. This method's own listId argument is sent separately as
     * person_id. getTag() is dereferenced with no check, so the impression must carry a non-null
     * tag.
     */
    public static ApiRequest<DataResult<Impression>> addImpression(Impression impression, long listId, File file) {
        long subjectId = 0;
        String typeId = null;
        ImpressionSubject subject = impression.getSubject();
        // The subject is optional. When it is null, subjectId stays 0, which createPostRequest's >
        // 0 check then leaves out of the request.
        if (subject != null) {
            subjectId = impression.getSubject().getId();
            typeId = impression.getSubject().getType();
        }
        ApiRequest<DataResult<Impression>> request = createPostRequest("/v2/impression/add",
                impression.getText(),
                impression.getAnonymous(),
                impression.getTag().getId(), impression.getTag().getName(), subjectId, typeId, file);
        // Added after the shared fields and always sent, even when listId is 0.
        request.addParam("person_id", listId);
        return request;
    }

    /**
     * Edits reuse the add path through createPostRequest, then add imp_id and, only when attachIds
     * is not empty, attach_ids. As in addImpression, a null tag on the impression throws.
     */
    public static ApiRequest<DataResult<Impression>> editImpression(Impression impression,
                                                                    String attachIds, File file) {
        long subjectId = 0;
        String typeId = null;
        ImpressionSubject subject = impression.getSubject();
        if (subject != null) {
            subjectId = impression.getSubject().getId();
            typeId = impression.getSubject().getType();
        }
        ApiRequest<DataResult<Impression>> request = createPostRequest("/v2/impression/update",
                impression.getText(),
                impression.getAnonymous(),
                impression.getTag().getId(), impression.getTag().getName(), subjectId, typeId, file);
        if (!StringUtils.isEmpty(attachIds)) {
            request.addParam("attach_ids", attachIds);
        }
        request.addParam("imp_id", impression.getId());
        return request;
    }

    /**
     * Shared body for add and edit. The file goes to the PostRequest constructor as its third
     * argument. anonymous is always sent. Ids are added only when above 0, and strings only when
     * StringUtils.isEmpty rejects them as empty. For example, a tag id of 0 with name "x" sends
     * tag_name=x and no tag_id.
     */
    private static ApiRequest<DataResult<Impression>> createPostRequest(String url,
                                                                        String text, int anonymous,
                                                                        long listId, String listName,
                                                                        long subjectId, String typeId, File file) {
        ApiRequest<DataResult<Impression>> request = new PostRequest<DataResult<Impression>>(url,
                new ResultType<DataResult<Impression>>() {}, file);
        if (!StringUtils.isEmpty(text)) {
            request.addParam("text", text);
        }
        request.addParam("anonymous", anonymous);
        if (listId > 0) {
            request.addParam("tag_id", listId);
        }
        if (!StringUtils.isEmpty(listName)) {
            request.addParam("tag_name", listName);
        }
        if (subjectId > 0) {
            request.addParam("subject_id", subjectId);
        }
        if (!StringUtils.isEmpty(typeId)) {
            request.addParam("subject_type", typeId);
        }
        return request;
    }

    /**
     * The report goes out as a GET with the impression id and a numeric report type, and expects
     * only a status Result.
     */
    public static ApiRequest<Result> reportImpression(long id, int type) {
        ApiRequest<Result> apiRequest = new GetRequest<Result>(
                "/v1/impression/report",
                new ResultType<Result>() {}
        );
        apiRequest.addParam("imp_id", id);
        apiRequest.addParam("type", type);
        return apiRequest;
    }

    /**
     * Deletion uses a GET on a v2 path. DataResult<Void> carries the status with no payload.
     */
    public static ApiRequest<DataResult<Void>> deleteImpression(long impId) {
        ApiRequest<DataResult<Void>> apiRequest = new GetRequest<DataResult<Void>>(
                "/v2/impression/delete",
                new ResultType<DataResult<Void>>() {}
        );
        apiRequest.addParam("imp_id", impId);
        return apiRequest;
    }

    public static ApiRequest<DataResult<Impression>> loadImpression(long id) {
        ApiRequest<DataResult<Impression>> apiRequest = new GetRequest<DataResult<Impression>>(
                "/v2/impression/getinfo",
                new ResultType<DataResult<Impression>>() {}
        );
        apiRequest.addParam("imp_id", id);
        return apiRequest;
    }

    /**
     * A like on an impression parses as a plain Result, while likeComment below uses
     * DataResult<Void>.
     */
    public static ApiRequest<Result> likeImpression(long impId) {
        ApiRequest<Result> apiRequest = new PostRequest<Result>(
                "/v1/impression/like",
                new ResultType<Result>() {}
        );
        apiRequest.addParam("imp_id", impId);
        return apiRequest;
    }

    public static ApiRequest<DataResult<Void>> likeComment(long commentId, long impId) {
        ApiRequest<DataResult<Void>> apiRequest = new PostRequest<DataResult<Void>>(
                "/v1/impcomment/like",
                new ResultType<DataResult<Void>>() {}
        );
        // Both ids are always sent, the impression id first and then the comment id.
        apiRequest.addParam("imp_id", impId);
        apiRequest.addParam("comment_id", commentId);
        return apiRequest;
    }
    public static ApiRequest<DataResult<Void>> deleteComment(long commentId, long impId) {
        ApiRequest<DataResult<Void>> apiRequest = new PostRequest<DataResult<Void>>(
                "/v1/impcomment/delete",
                new ResultType<DataResult<Void>>() {}
        );
        apiRequest.addParam("imp_id", impId);
        apiRequest.addParam("comment_id", commentId);
        return apiRequest;
    }
    public static ApiRequest<DataResult<Comment>> addComment(long impId, String text,
                                                             boolean anonymous, long toCommentId) {
        ApiRequest<DataResult<Comment>> apiRequest = new PostRequest<DataResult<Comment>>(
                "/v1/impcomment/add",
                new ResultType<DataResult<Comment>>() {}
        );
        apiRequest.addParam("imp_id", impId);
        apiRequest.addParam("text", text);
        // The boolean is mapped to 1 or 0, the same integer form createPostRequest sends for
        // anonymous.
        apiRequest.addParam("anonymous", anonymous ? 1 : 0);
        // toCommentId is always added, including when it is 0.
        apiRequest.addParam("comment_id", toCommentId);
        return apiRequest;
    }

    /**
     * 加载帖子id列表
     * @param tagId 帖子所在标签
     * @param personId 大于0时表示加载个人帖子id列表，否则为加载全部帖子id列表
     */
    public static ApiRequest<DataResult<ImpressionIdPage>> loadImpressionIds(long tagId, long personId) {
        // personId picks the endpoint. A value above 0 uses idsByPersonTag and adds person_id;
        // otherwise idsByTag is used without it. For example, loadImpressionIds(5, 0) sends only
        // tag_id=5 to idsByTag.
        boolean setPersonId = personId > 0;
        ApiRequest<DataResult<ImpressionIdPage>> apiRequest = new GetRequest<DataResult<ImpressionIdPage>>(
                setPersonId ? "/v1/impression/idsByPersonTag" : "/v1/impression/idsByTag",
                new ResultType<DataResult<ImpressionIdPage>>() {}
        );
        if (setPersonId) {
            apiRequest.addParam("person_id", personId);
        }
        apiRequest.addParam("tag_id", tagId);
        return apiRequest;
    }

    /**
     * 加载最热帖子id列表
     * @param tagId 帖子所在标签
     */
    public static ApiRequest<DataResult<ImpressionIdPage>> loadHotImpressionIds(long tagId) {
        // Same id-page response as loadImpressionIds, but on the hot-tag path with tag_id as the
        // only filter.
        ApiRequest<DataResult<ImpressionIdPage>> apiRequest = new GetRequest<DataResult<ImpressionIdPage>>(
                "/v1/impression/idsByHotTag",
                new ResultType<DataResult<ImpressionIdPage>>() {}
        );
        apiRequest.addParam("tag_id", tagId);
        return apiRequest;
    }

    /**
     * Comment pages for one impression come from a v2 path; the impression id and page are always
     * sent.
     */
    public static ApiRequest<DataResult<PageData<Comment>>> loadCommentList(long impId,
                                                                            int page) {
        ApiRequest<DataResult<PageData<Comment>>> apiRequest = new GetRequest<DataResult<PageData<Comment>>>(
                "/v2/impcomment/list",
                new ResultType<DataResult<PageData<Comment>>>() {}
        );
        apiRequest.addParam("imp_id", impId);
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * The keyword is passed as it is under key, and page is always sent, unlike PersonApi.search.
     */
    public static ApiRequest<DataResult<SearchData<Impression>>> search(int page, String searchKeyword) {
        ApiRequest<DataResult<SearchData<Impression>>> apiRequest = new GetRequest<DataResult<SearchData<Impression>>>(
                "/v1/impression/search",
                new ResultType<DataResult<SearchData<Impression>>>() {}
        );
        apiRequest.addParam("page", page);
        apiRequest.addParam("key", searchKeyword);
        return apiRequest;
    }

    /**
     * Moving uses a GET that carries the target tag id and the impression id.
     */
    public static ApiRequest<DataResult<Void>> move(long newTagId, long impId) {
        ApiRequest<DataResult<Void>> apiRequest = new GetRequest<DataResult<Void>>(
                "/v1/impression/move",
                new ResultType<DataResult<Void>>() {}
        );
        apiRequest.addParam("tag_id", newTagId);
        apiRequest.addParam("imp_id", impId);
        return apiRequest;
    }

    /**
     * All three filters are always sent, with no > 0 checks, unlike loadImpressionMomentsList.
     */
    public static ApiRequest<DataResult<ImpressionListPageData>> loadImpressions(long tagId,
                                                                                 long personId,
                                                                                 int page) {
        ApiRequest<DataResult<ImpressionListPageData>> apiRequest = new GetRequest<DataResult<ImpressionListPageData>>(
                "/v1/impression/byPerson",
                new ResultType<DataResult<ImpressionListPageData>>() {}
        );
        apiRequest.addParam("page", page);
        apiRequest.addParam("person_id", personId);
        apiRequest.addParam("tag_id", tagId);
        return apiRequest;
    }
}
