/*
 * Wraps the server's impression endpoints, plus a few person endpoints about likers, timelines and
 * praise. Every method follows the same three steps: it builds a path, fills a RequestParamBuilder
 * with query or form fields, and captures the generic response shape as a Gson TypeToken. It then
 * hands these to the inherited get or post together with the caller's listener, which receives the
 * parsed APIResult. The class has no fields of its own, so calls share no state here and can be
 * made in any order.
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APIResultHasMoreList;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.ImpressionListResult;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.models.ImpressionIds;
import com.renrilin.pyyx.models.PyComment;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyImpressionTagList;
import com.renrilin.pyyx.models.PyPraise;
import com.renrilin.pyyx.models.SearchResult;
import com.renrilin.pyyx.models.TabPage;
import com.renrilin.pyyx.models.WechatMoment;

import java.lang.reflect.Type;

public class ImpressionRemote extends BaseRemote {
    protected ImpressionRemote(String tag) {
        super(tag);
    }

    /**
     * Static factory used in place of the protected constructor; each call returns a new instance
     * that carries the given tag into BaseRemote.
     */
    public static ImpressionRemote with(String mTag) {
        return new ImpressionRemote(mTag);
    }

    /**
     * 印记列表(按标签分页)，仅在有标签ID时传页码
     *
     * @param listener
     */
    public void trends(Long bookmarkId, int page, ResponseListener<APIResult<TabPage<PyImpression>>> listener) {
        final String action = "/impression/index";
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance();
        // When bookmarkId is null, neither tab_id nor page is added, so page is ignored. For
        // example, trends(null, 3, l) sends no parameters, while trends(5L, 3, l) sends tab_id=5
        // and page=3.
        if (bookmarkId != null) {
            requestParamBuilder.putLong("tab_id", bookmarkId);
            requestParamBuilder.putInt("page", page);
        }
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, which a plain
        // class literal would lose; the response parser needs that Type to build
        // TabPage<PyImpression>.
        Type type = new TypeToken<APIResult<TabPage<PyImpression>>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 印记列表
     *
     * @param id
     * @param listener
     */
    public void loadImpressions(long id, long tagId, int page, ResponseListener<APIResult<ImpressionListResult>> listener) {
        // The person id goes into the path rather than the parameters; for example, id 42 gives
        // /impression/by_person/42.
        final String action = String.format("/impression/by_person/%d", id);
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance();
        // Unlike trends, tag_id and page are always sent here, whatever their values.
        requestParamBuilder.putLong("tag_id", tagId);
        requestParamBuilder.putInt("page", page);
        Type type = new TypeToken<APIResult<ImpressionListResult>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 印记详情
     *
     * @param id
     * @param listener
     */
    public void getImpressionById(long id, String from, ResponseListener<APIResult<PyImpression>> listener) {
        final String action = String.format("/impression/%d", id);
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance();
        // The from value is forwarded unchanged beside the id that is formatted into the path.
        requestParamBuilder.putString("from", from);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.PyImpression>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 点赞(印记)
     *
     * @param id
     * @param listener
     */
    public void like(long id, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/impression/toggle_like";
        // The impression is identified by imp_id, the same key that comment, delete, report and
        // move use.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("imp_id", id);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 评论点赞
     *
     * @param id
     * @param listener
     */
    public void likeComment(long id, ResponseListener<APIResult<EmptyContent>> listener) {
        // Comments are identified by imp_comment_id, the same key that deleteComment uses.
        final String action = "/imp_comment/toggle_like";
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("imp_comment_id", id);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 印记评论
     *
     * @param id
     * @param comment
     * @param listener
     */
    public void comment(long id, String comment, boolean anonymous, long commentId, ResponseListener<APIResult<PyComment>> listener) {
        final String action = "/imp_comment/add";
        // All four fields are always sent: comment_id is included whatever commentId holds, and
        // the anonymous flag goes through putBooleanNum instead of a string put.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance()
                .putLong("imp_id", id)
                .putString("text", comment)
                .putBooleanNum("anonymous", anonymous)
                .putLong("comment_id", commentId);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.PyComment>>() {
        }.getType();
        // Unlike the like toggles, which use get, adding a comment goes through post and returns
        // the created PyComment.
        post(action, type, listener, requestParamBuilder);
    }

    /**
     * 删除印记
     *
     * @param id
     * @param listener
     */
    public void delete(long id, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/impression/delete";
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("imp_id", id);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        post(action, type, listener, requestParamBuilder);
    }

    /**
     * 删除评论
     *
     * @param id
     * @param listener
     */
    public void deleteComment(long id, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/imp_comment/delete";
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("imp_comment_id", id);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        post(action, type, listener, requestParamBuilder);
    }

    /**
     * 印记评论列表
     *
     * @param id
     * @param currentPage
     * @param listener
     */
    public void commentList(long id, int currentPage, ResponseListener<APIResult<APIResultHasMoreList<PyComment>>> listener) {
        // The impression id is part of the path and only the page travels as a parameter; the
        // response is a list wrapper typed as APIResultHasMoreList.
        final String action = String.format("/imp_comment/by_imp/%d", id);
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putInt("page", currentPage);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.api.APIResultHasMoreList<com.renrilin.pyyx.models.PyComment>>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 举报印记
     *
     * @param id
     * @param type
     * @param listener
     */
    public void report(long id, int type, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/imp/report";
        // The int parameter named type is sent as the report type, so the Type local below has to
        // use the name resType.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("imp_id", id).putInt("type", type);
        Type resType = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        post(action, resType, listener, requestParamBuilder);
    }

    /**
     * 印记点赞人员列表
     *
     * @param id
     * @param currentPage
     * @param listener
     */
    public void impressionLikers(long id, int currentPage, ResponseListener<APIResult<APIResultHasMoreList<PyFriend>>> listener) {
        final String action = "/person/liker";
        // This shared liker endpoint gets the impression id as target_id, with the type fixed to
        // "imp" and the page added after it.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("target_id", id).putString("type", "imp").putInt("page", currentPage);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.api.APIResultHasMoreList<PyFriend>>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 时间轴
     *
     * @param userId
     * @param currentPage
     * @param listener
     */
    public void timeline(long userId, int currentPage, ResponseListener<APIResult<PyImpressionTagList>> listener) {
        final String action = "/person/home";
        // The timeline is addressed by person_id, and the response is parsed as a
        // PyImpressionTagList rather than a page wrapper.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("person_id", userId).putInt("page", currentPage);
        Type resType = new TypeToken<APIResult<PyImpressionTagList>>() {
        }.getType();
        get(action, resType, listener, requestParamBuilder);
    }

    /**
     * 根据印记标签加载印记ID
     *
     * @param typeId
     * @param personId
     * @param listener
     */
    public void loadImpressionIds(long typeId, long personId, ResponseListener<APIResult<ImpressionIds>> listener) {
        final String action = "/impression/ids_by_person_tag";
        // This overload adds person_id and calls ids_by_person_tag; the two-argument overload
        // below filters by tag alone. In both, typeId is sent under the key tag_id.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("tag_id", typeId).putLong("person_id", personId);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.ImpressionIds>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 根据印记标签加载印记ID
     *
     * @param typeId
     */
    public void loadImpressionIds(long typeId, ResponseListener<APIResult<ImpressionIds>> listener) {
        final String action = "/impression/ids_by_tag";
        // With no person given, only tag_id is sent and the request goes to ids_by_tag.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("tag_id", typeId);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.ImpressionIds>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 根据印记标签ID加载分享的信息
     *
     * @param userId
     * @param typeId
     * @param tagName
     * @param listener
     */
    public void loadShareInfo(long userId, long personId, long typeId, String tagName, ResponseListener<APIResult<WechatMoment>> listener) {
        final String action = "/weixin/share_writeaboutme";
        // All four values are sent, and userId and personId go as separate fields, so callers must
        // pass both even when they refer to the same person.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putLong("tag_id", typeId).putString("tag_name", tagName).putLong("person_id", personId).putLong("user_id", userId);
        Type type = new TypeToken<APIResult<WechatMoment>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    /**
     * 移动印记分类
     *
     * @param tagId
     * @param impId
     * @param listener
     */
    public void move(long tagId, long impId, ResponseListener<APIResult<EmptyContent>> listener) {
        final String action = "/impression/move";
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance()
                .putLong("tag_id", tagId)
                .putLong("imp_id", impId);
        Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.EmptyContent>>() {
        }.getType();
        post(action, type, listener, requestParamBuilder);
    }

    public void search(int page, String keywords, ResponseListener<APIResult<SearchResult<PyImpression>>> listener) {
        final String action = "/impression/search";
        // The key and the page are both always sent, even for the first page, unlike
        // PersonRemote.search, which omits page below 2.
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance().putString("key", keywords).putInt("page", page);
        Type type = new TypeToken<APIResult<SearchResult<PyImpression>>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }

    public void prasiePerson(long personId, int praiseCount, ResponseListener<APIResult<PyPraise>> listener) {
        final String action = "/person/like";
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance();
        requestParamBuilder.putLong("person_id", personId);
        // The count is sent as like_num in a get request, and the result is parsed as a PyPraise.
        requestParamBuilder.putInt("like_num", praiseCount);
        Type type = new TypeToken<APIResult<PyPraise>>() {
        }.getType();
        get(action, type, listener, requestParamBuilder);
    }
}
