/*
 * Builds request objects for impression tags: recommending, searching, associating, adding,
 * renaming, deleting and listing them, plus per-tag impression and visitor pages and the feed
 * index. Each method fixes a path and chooses GET or POST, adds the caller's parameters and
 * returns the request without executing it. Methods declared to return GetRequest give callers the
 * concrete type, and the rest return it as ApiRequest. Most requests pass a result class literal,
 * while recommendTags relies on the generic argument of its return type.
 */
package api

import com.renrilin.common.result.Result
import com.renrilin.util.StringUtils

import kotlin.jvm.JvmStatic

import model.RecommentTagListData

import request.DataResult

/**
 * 印象标签获取相关接口
 */
object TagApi {

    @JvmStatic
    fun recommendTags(): GetRequest<DataResult<RecommentTagListData>> {
        // No class literal is passed, so the DataResult type comes from the declared return type.
        return GetRequest("/v1/tag/recommend")
    }


    /**
     * 根据名字搜索tag
     *
     * @param personId
     * @param tagName
     */
    @JvmStatic
    fun createTagSearchRequest(personId: Long?, tagName: String?): ApiRequest<SearchTagResult> {
        val apiRequest = GetRequest("/v1/tag/matchedtaginfo", SearchTagResult::class.java)
        // The name search is scoped to one person through person_id.
        apiRequest.addParam("person_id", personId)
                .addParam("tag_name", tagName)
        return apiRequest
    }

    /**
     * 加载动态首页数据
     *
     * @param page
     */
    @JvmStatic
    fun loadMomentsData(page: Int?): ApiRequest<MomentsResult> {
        // This request hits the feed index endpoint, not a tag path.
        val apiRequest = GetRequest("/v1/feed/index", MomentsResult::class.java)
        apiRequest.addParam("page", page)
        return apiRequest
    }

    @JvmStatic
    fun createAddTagRequest(personId: Long?, tagName: String?): ApiRequest<ImpressionTagResult> {
        val addTagApiRequest = PostRequest("/v1/tag/add", ImpressionTagResult::class.java)
        addTagApiRequest
                .addParam("person_id", personId)
                .addParam("tag_name", tagName)
                .addParam("type", 0)
        return addTagApiRequest
    }


    /**
     * 拉取推荐印象标签
     *
     * @param personId 主页id
     */
    @JvmStatic
    fun createRecommendTagsRequest(personId: Long?): ApiRequest<TagListResult> {
        val addTagApiRequest = GetRequest("/v1/tag/suggest", TagListResult::class.java)
        addTagApiRequest.addParam("person_id", personId)
        return addTagApiRequest
    }


    /**
     * 根据输入的印象关键字联想标签列表
     *
     * @param inputContent
     */
    @JvmStatic
    fun createAssociateTagsByInputRequest(inputContent: String?): ApiRequest<AssociateTagResult> {
        // This uses the same path as search() but sends content and expects AssociateTagResult,
        // whereas search() sends page and key.
        val addTagApiRequest = GetRequest("/v1/tag/search", AssociateTagResult::class.java)
        addTagApiRequest.addParam("content", inputContent)
        return addTagApiRequest
    }

    /**
     * 批量添加标签
     *
     * @param tags
     * @param personId
     */
    @JvmStatic
    fun createBatchAddTagRequest(tags: String?, personId: Long?): ApiRequest<Result> {
        val result: PostRequest<Result> = PostRequest(
                "/v1/tag/batchadd", Result::class.java
        )
        // tags is one string passed through unchanged, so its format is set by the caller.
        result.addParam("tag_names", tags).addParam("person_id", personId)

        return result
    }

    /**
     * 印象发现标签联想搜索
     *
     * @param page
     * @param keywords
     */
    @JvmStatic
    fun search(page: Int?, keywords: String?): ApiRequest<SearchImpressionResult> {
        val result = GetRequest(
                "/v1/tag/search", SearchImpressionResult::class.java
        )
                .addParam("page", page)
        // key is added only when StringUtils.isNotEmpty accepts keywords. Otherwise only page is
        // sent.
        if (StringUtils.isNotEmpty(keywords)) {
            result.addParam("key", keywords)
        }

        return result
    }

    /**
     * 修改标签名字
     *
     * @param personId
     * @param tagId
     * @param tagName
     */
    @JvmStatic
    fun createUpdateTagRequest(personId: Long?, tagId: Long?, tagName: String?): ApiRequest<ImpressionTagResult> {
        // A rename posts the tag id, the new name and the owning person together.
        val updateTagApiRequest = PostRequest("/v1/tag/changepersontag", ImpressionTagResult::class.java)
        updateTagApiRequest
                .addParam("tag_name", tagName)
                .addParam("person_id", personId)
                .addParam("tag_id", tagId)
        return updateTagApiRequest
    }

    /**
     * 删除标签
     */
    @JvmStatic
    fun createDeleteTagRequest(tagId: Long?, personId: Long?): ApiRequest<Result> {
        // Deleting also needs person_id alongside tag_id.
        val updateTagApiRequest = PostRequest("/v1/tag/delete", Result::class.java)
        updateTagApiRequest
                .addParam("tag_id", tagId)
                .addParam("person_id", personId)
        return updateTagApiRequest
    }

    /**
     * 获取用户的印象标签列表
     *
     * @param personId
     */
    @JvmStatic
    fun createPersonTagsRequest(personId: Long?): ApiRequest<PersonTagResult> {
        val result = GetRequest(
                "/v1/person/tags", PersonTagResult::class.java
        )
                .addParam("person_id", personId)
        return result
    }

    /**
     * 听个印象 - 最受欢迎印象
     *
     * @param page
     * @param tagId
     */
    @JvmStatic
    fun loadHotImpressionsByTag(page: Int?, tagId: Long?): ApiRequest<ImpressionPageResult> {
        // The hot impressions for a tag are paged by the page parameter.
        val result = GetRequest(
                "/v1/tag/impsHot", ImpressionPageResult::class.java
        )
                .addParam("page", page)
                .addParam("tag_id", tagId)
        return result
    }


    /**
     * 听个印象 - 印象达人、最近到访
     *
     * @param page
     * @param tagId
     */
    @JvmStatic
    fun tagVisitors(page: Int?, tagId: Long?): ApiRequest<TagVisitorPageResult> {
        val result = GetRequest(
                "/v1/tag/visit", TagVisitorPageResult::class.java
        )
                .addParam("page", page)
                .addParam("tag_id", tagId)
        return result
    }

    /**
     * 听个印象，获取热门印象标签
     */
    @JvmStatic
    fun loadHotTags(): GetRequest<HotTagsPageResult> {
        return GetRequest("/v1/recommend/hotlabel", HotTagsPageResult::class.java)
    }

    /**
     * 某个标签下的印象列表
     */
    @JvmStatic
    fun tagImpressions(page: Int?, tagId: Long?): GetRequest<TagImpressionListPageResult> {
        // The declared type is GetRequest, so callers keep the concrete request type.
        val result = GetRequest("/v1/tag/imps", TagImpressionListPageResult::class.java)
        result.addParam("page", page)
        result.addParam("tag_id", tagId)
        return result
    }
}
