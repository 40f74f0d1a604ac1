package com.renrilin.pyyx.module.impression;

import com.renrilin.pyyx.api.model.ImpressionIdPage;
import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.api.model.MomentsPageData;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import java.io.File;

import request.DataResult;

/**
 * Impression and comment operations, with every result delivered through the given ModuleListener.
 * The impression id lists page by sinceId, an impression id to continue from, whereas commentList
 * pages by page number. The hot id list takes no paging argument. Operations typed Void report
 * success with null. comment delivers the whole DataResult wrapper rather than the bare Comment.
 * reportImpression needs a non-null ReportType, because its value is read before the request is
 * built.
 */
public interface IImpressionModule extends IModule {
    /**
     * 加载个人印象id列表
     *
     * @param userId         用户id
     * @param sinceId        起始印象id
     * @param moduleListener
     */
    void loadImpressionIds(long userId, long sinceId, ModuleListener<ImpressionIdPage> moduleListener);

    /**
     * 载入热门个人印象id列表
     *
     * @param userId         用户id
     * @param moduleListener
     */
    void loadHotImpressionIds(long userId, ModuleListener<ImpressionIdPage> moduleListener);

    /**
     * 添加个人印象
     *
     * @param impression     文本信息
     * @param lengthTime
     * @param voiceFile      语音文件
     * @param moduleListener
     */
    void addImpression(Impression impression, long lengthTime, File voiceFile, final ModuleListener<Impression> moduleListener);


    /**
     * 编辑个人印象
     *
     * @param impression
     * @param path
     * @param file
     * @param moduleListener
     */
    void editImpression(Impression impression, String path, File file, final ModuleListener<Impression> moduleListener);


    /**
     * 举报个人印象
     *
     * @param impressionId   个人印象id
     * @param type           举报类型
     * @param moduleListener
     */
    void reportImpression(long impressionId, ReportType type, final ModuleListener<Void> moduleListener);

    /**
     * 删除个人印象
     *
     * @param impressionId   个人印象id
     * @param moduleListener
     */
    void deleteImpression(long impressionId, final ModuleListener<Void> moduleListener);

    /**
     * 载入个人印象
     *
     * @param impressionId   个人印象id
     * @param moduleListener
     */
    void loadImpression(long impressionId, final ModuleListener<Impression> moduleListener);

    /**
     * 点赞个人印象
     *
     * @param impressionId   个人印象id
     * @param moduleListener
     */
    void likeImpression(long impressionId, final ModuleListener<Void> moduleListener);

    /**
     * 个人印象评论
     *
     * @param impressionId
     * @param content        评论内容
     * @param moduleListener
     */
    void comment(long impressionId, String content, boolean isAnonymous, long atCommentId, final ModuleListener<DataResult<Comment>> moduleListener);

    /**
     * 删除评论
     *
     * @param impressionId   个人印象id
     * @param commentId      个人印象评论id
     * @param moduleListener
     */
    void deleteComment(long impressionId, long commentId, final ModuleListener<Void> moduleListener);

    /**
     * 评论列表
     *
     * @param impressionId   个人印象id
     * @param page           当前页面
     * @param moduleListener
     */
    void commentList(long impressionId, int page, final ModuleListener<PageData<Comment>> moduleListener);

    /**
     * 移动某条印象
     *
     * @param impressionId
     * @param targetId
     * @param moduleListener
     */
    void move(long impressionId, long targetId, final ModuleListener<Void> moduleListener);

    /**
     * 某人某个标签下的印象列表
     */
    void loadImpressions(int page, long tagId, long personId, final ModuleListener<ImpressionListPageData> moduleListener);

    /**
     * 某个印象列表(活动)下的印象
     */
    void loadImpressionMomentList(long listId, int page, final ModuleListener<MomentsPageData> moduleListener);
}
