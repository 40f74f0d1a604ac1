/*
 * Builds request objects for the impression and impression-comment endpoints, and sends nothing
 * itself. Each method picks a path, chooses GetRequest or PostRequest, names the result class the
 * response is parsed into, and chains addParam calls. The caller then runs the returned
 * ApiRequest. addImpression and editImpression first read the fields of an Impression and then
 * hand them to createPostRequest. That shared builder leaves out text, tag and subject parameters
 * that are empty or not positive, so both methods send the same set of fields.
 */
package api

import com.renrilin.common.result.Result
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.util.StringUtils
import java.io.File

/**
 * @类名 ImpressionApi
 * @描述 印象相关API
 */
object ImpressionApi {

    /**
     * 添加印象
     *
     * @param impression Impression
     * @param personId Long
     * @param file File
     * @return ApiRequest<ImpressionResult>
     */
    @JvmStatic
    fun addImpression(impression: Impression?, personId: Long?, file: File?): ApiRequest<ImpressionResult> {
        //subjectId，subjectType 表示印象的主体对象
        var subjectId: Long = if (impression?.subject != null) {
            // Only reached when subject is non-null. The 0 in the else branch never reaches the
            // server, because createPostRequest sends subject_id only when it is greater than 0.
            impression.subject!!.id
        } else {
            0
        }
        // A null subjectType makes createPostRequest leave out subject_type, so an impression with
        // no subject sends neither subject field.
        var subjectType: String? = if (impression?.subject != null) {
            impression.subject!!.type
        } else {
            null
        }
        //印象内容
        var content: String? = impression?.text
        //是否匿名
        var anonymous: Int? = impression?.anonymous
        //二级印象id
        var tagId: Long? = if (impression?.tag != null) {
            // A null tagId here, or a tag id of 0, means createPostRequest sends no tag_id.
            impression.tag!!.id
        } else {
            null
        }
        //二级印象名字
        var tagName: String? = if (impression?.tag != null) {
            impression.tag!!.name
        } else {
            null
        }
        var apiRequest: ApiRequest<ImpressionResult> =
            createPostRequest("/v2/impression/add", content, anonymous, tagId, tagName, subjectId, subjectType, file)
        // person_id is added after the shared parameters and without any check, unlike the tag and
        // subject fields.
        apiRequest.addParam("person_id", personId)

        return apiRequest
    }

    /**
     * 更新印象
     */
    @JvmStatic
    fun editImpression(impression: Impression, attachIds: String?, file: File?): ApiRequest<ImpressionResult> {
        //印象主体ID
        var subjectId: Long = 0
        var subjectType: String? = null
        // Keeps the same defaults as addImpression (0 and null) when there is no subject, so the
        // subject fields are left out of the request.
        if (impression.subject != null) {
            subjectId = impression.subject!!.id
            subjectType = impression.subject!!.type
        }
        var content: String? = impression.text
        var anonymous: Int = impression.anonymous
        // Unlike addImpression, tag is dereferenced with !!, so the impression passed in must have
        // a tag, or a NullPointerException is thrown before any request is built.
        var apiRequest: ApiRequest<ImpressionResult> =
            createPostRequest(
                "/v2/impression/update",
                content,
                anonymous,
                impression.tag!!.id,
                impression.tag!!.name,
                subjectId,
                subjectType,
                file
            )
        // attach_ids is sent only when StringUtils.isEmpty says it has content, while imp_id is
        // always added.
        if (!StringUtils.isEmpty(attachIds)) {
            apiRequest.addParam("attach_ids", attachIds)
        }
        apiRequest.addParam("imp_id", impression.id)
        return apiRequest
    }

    @JvmStatic
    private fun createPostRequest(
        url: String, content: String?, anonymous: Int?,
        tagId: Long?, tagName: String?, subjectId: Long?,
        subjectType: String?, file: File?
    ): ApiRequest<ImpressionResult> {
        // file and anonymous are added without a check, even when null. Every other field is
        // conditional: for example, tagId 0 sends no tag_id and tagId 5 sends tag_id=5.
        var apiRequest: ApiRequest<ImpressionResult> = PostRequest(url, ImpressionResult::class.java)
        apiRequest.addParam("file", file)
        if (!StringUtils.isEmpty(content)) {
            apiRequest.addParam("text", content)
        }
        apiRequest.addParam("anonymous", anonymous)
        //大于0才加上
        if (tagId != null && tagId > 0) {
            apiRequest.addParam("tag_id", tagId);
        }
        //可以为null,不为空才加
        if (!StringUtils.isEmpty(tagName)) {
            apiRequest.addParam("tag_name", tagName)
        }
        //大于0才传
        if (subjectId != null && subjectId > 0) {
            apiRequest.addParam("subject_id", subjectId);
        }
        //可以为null
        if (!StringUtils.isEmpty(subjectType)) {
            apiRequest.addParam("subject_type", subjectType)
        }
        return apiRequest
    }

    /**
     * 举报印象
     *
     * @param impressionId Long
     * @param reportType Int 举报类型
     * @return ApiRequest<Result>
     */
    @JvmStatic
    fun reportImpression(impressionId: Long?, reportType: Int?): ApiRequest<Result> {
        // Reporting is sent as a GET, with the report kind under the name type.
        return GetRequest("/v1/impression/report", Result::class.java).addParam("imp_id", impressionId).addParam("type", reportType)
    }

    /**
     * 删除印象
     */
    @JvmStatic
    fun deleteImpression(impressionId: Long?): ApiRequest<Result> {
        return GetRequest("/v2/impression/delete", Result::class.java).addParam("imp_id", impressionId)
    }

    /**
     * 加载印象内容
     */
    @JvmStatic
    fun loadImpression(impressionId: Long?): ApiRequest<ImpressionResult> {
        return GetRequest("/v2/impression/getinfo", ImpressionResult::class.java).addParam("imp_id", impressionId)
    }

    /**
     * 喜欢印象
     * @param impressionId Long
     * @return ApiRequest<Result>
     */
    @JvmStatic
    fun likeImpression(impressionId: Long?): ApiRequest<Result> {
        // Liking uses POST, unlike report and delete, which use GET.
        return PostRequest("/v1/impression/like", Result::class.java).addParam("imp_id", impressionId)
    }

    @JvmStatic
    fun deleteComment(commentId: Long?, impressionId: Long?): ApiRequest<Result> {
        // Sends both the impression id and the comment id; the delete path is under impcomment,
        // not impression.
        var apiRequest: ApiRequest<Result> = PostRequest("/v1/impcomment/delete", Result::class.java)
            .addParam("imp_id", impressionId)
            .addParam("comment_id", commentId)

        return apiRequest
    }

    @JvmStatic
    fun addComment(
        impressionId: Long?, content: String?,
        anonymous: Boolean?, atCommentId: Long?
    ): ApiRequest<CommentResult> {
        // anonymous is turned into a number: true gives 1, and false or null gives 0. atCommentId
        // is sent as comment_id.
        var apiRequest: ApiRequest<CommentResult> = PostRequest("/v1/impcomment/add", CommentResult::class.java)
            .addParam("imp_id", impressionId)
            .addParam("text", content)
            .addParam("anonymous", if (anonymous == true) 1 else 0)
            .addParam("comment_id", atCommentId)
        return apiRequest
    }

    /**
     * 根据类型加载印象id列表，personId大于0时按人和类型加载
     * @return
     */
    @JvmStatic
    fun loadImpressionIds(tagId: Long?, personId: Long?): ApiRequest<ImpressionIdResult> {
        var url: String = ""
        // A null personId counts as 0 through the elvis operator. For example, personId 12 picks
        // idsByPersonTag and sends person_id=12 plus tag_id, while null or 0 picks idsByTag and
        // sends tag_id only.
        if ((personId ?: 0) > 0) {
            url = "/v1/impression/idsByPersonTag"
        } else {
            url = "/v1/impression/idsByTag"
        }
        var apiRequest: ApiRequest<ImpressionIdResult> = GetRequest(url, ImpressionIdResult::class.java)
        // Repeats the same test as the path choice, so person_id is sent only to the per-person
        // path.
        if ((personId ?: 0) > 0) {
            apiRequest.addParam("person_id", personId)
        }
        apiRequest.addParam("tag_id", tagId)
        return apiRequest
    }

    /**
     * 根据类型加载热门印象id
     *
     * @return
     */
    @JvmStatic
    fun loadHotImpressionIds(tagId: Long?): ApiRequest<ImpressionIdResult> {
        return GetRequest("/v1/impression/idsByHotTag", ImpressionIdResult::class.java).addParam("tag_id", tagId)
    }

    /**
     * 加载印象评论列表
     * @param impressionId Long
     * @param page Int
     * @return ApiRequest<CommentPageResult>
     */
    @JvmStatic
    fun loadCommentList(impressionId: Long?, page: Int?): ApiRequest<CommentPageResult> {
        val apiRequest: ApiRequest<CommentPageResult> =
            GetRequest("/v2/impcomment/list", CommentPageResult::class.java)
                .addParam("imp_id", impressionId).addParam("page", page)
        return apiRequest
    }

    /**
     * 印象移动
     * @return ApiRequest<Result>
     */
    @JvmStatic
    fun move(tagId: Long?, impressionId: Long?): ApiRequest<Result> {
        var apiRequest: ApiRequest<Result> = GetRequest("/v1/impression/move", Result::class.java)
            .addParam("tag_id", tagId)
            .addParam("imp_id", impressionId)
        return apiRequest
    }


    /**
     * 用户印象列表页
     * @return ApiRequest<ImpressionListPageResult>
     */
    @JvmStatic
    fun loadPersonsImpressionsByTag(tagId: Long?, personId: Long?, page: Int?): ApiRequest<ImpressionListPageResult> {
        var apiRequest: ApiRequest<ImpressionListPageResult> =
            GetRequest("/v1/impression/byPerson", ImpressionListPageResult::class.java)
                .addParam("page", page)
                .addParam("person_id", personId)
                .addParam("tag_id", tagId)
        return apiRequest
    }

    /**
     * 印象首页 热门列表
     *
     * @param page Int
     * @return ApiRequest<ImpressionTagPageDataResult>
     */
    @JvmStatic
    fun getHotImpressionList(page: Int?): ApiRequest<ImpressionTagPageDataResult> {
        // Uses the GetRequest form that takes only a path, with the result type given as a type
        // argument instead of a class object.
        val apiRequest = GetRequest<ImpressionTagPageDataResult>("/v1/discovery/index");
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * 印象首页 关注列表
     *
     * @param page Int
     * @return ApiRequest<FriendImpressionPageDataResult>
     */
    @JvmStatic
    fun loadFriendImpressionList(page: Int?): ApiRequest<FriendImpressionPageDataResult> {
        val apiRequest = GetRequest<FriendImpressionPageDataResult>("/v1/feed/index");
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * 加载印象列表(随机推荐)
     *
     * @return ApiRequest<ImpressionPageResult>
     */
    @JvmStatic
    fun loadRecommendImpressionList(page: Int?): ApiRequest<ImpressionPageResult> {
        val apiRequest = GetRequest<ImpressionPageResult>("/v1/impression/imptop");
        // The page argument is sent under the name init, not page.
        apiRequest.addParam("init", page);
        return apiRequest;
    }

    /**
     * 加载印象评论列表
     *
     * @return ApiRequest<ImpressionCommentListResult>
     */
    @JvmStatic
    fun loadCommentListById(
        impressionId: Long?,
        page: Int?
    ): ApiRequest<ImpressionCommentListResult> {
        // Same path and parameters as loadCommentList, but the response is parsed into
        // ImpressionCommentListResult.
        var apiRequest: ApiRequest<ImpressionCommentListResult> =
            GetRequest("/v2/impcomment/list");
        apiRequest.addParam("imp_id", impressionId).addParam("page", page)
        return apiRequest;
    }

    /**
     * 发表印象评论
     *
     * @return ApiRequest<CommentResult>
     */
    @JvmStatic
    fun addCommentById(
        impressionId: Long?, content: String?,
        anonymous: Boolean?, atCommentId: Long?
    ): ApiRequest<CommentResult> {
        // Same path and parameters as addComment, including the 1/0 mapping of anonymous, built
        // through the type-argument PostRequest form.
        var apiRequest: ApiRequest<CommentResult> = PostRequest<CommentResult>("/v1/impcomment/add")
            .addParam("imp_id", impressionId)
            .addParam("text", content)
            .addParam("anonymous", if (anonymous == true) 1 else 0)
            .addParam("comment_id", atCommentId)
        return apiRequest
    }

    /**
     * 用户印象列表页, as the list model of the java impression lists
     */
    @JvmStatic
    fun loadPersonImpressions(page: Int?, tagId: Long?, personId: Long?): ApiRequest<TagImpressionListPageResult> {
        // Same path and parameters as loadPersonsImpressionsByTag, but the response is parsed into
        // TagImpressionListPageResult.
        return GetRequest("/v1/impression/byPerson", TagImpressionListPageResult::class.java)
            .addParam("page", page)
            .addParam("person_id", personId)
            .addParam("tag_id", tagId)
    }

    /**
     * 某个印象列表(活动)下的印象; page and list id are sent only when positive
     */
    @JvmStatic
    fun loadImpressionMomentsList(listId: Long, page: Int): ApiRequest<MomentsResult> {
        val apiRequest: ApiRequest<MomentsResult> = GetRequest("/v1/impression/list", MomentsResult::class.java)
        // Values that are 0 or negative are left out. For example, listId 0 and page 2 send only
        // page=2.
        if (page > 0) apiRequest.addParam("page", page)
        if (listId > 0) apiRequest.addParam("list_id", listId)
        return apiRequest
    }
}
