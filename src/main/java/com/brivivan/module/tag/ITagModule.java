package com.brivivan.module.tag;

import com.brivivan.data.model.ImpressionListPageData;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.MomentsPageData;
import com.brivivan.data.model.PersonTag;
import com.brivivan.data.model.TagList;
import com.brivivan.data.model.TagVisitorsPageData;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

/**
 * TagModule
 */

public interface ITagModule extends IModule {

    /**
     * Parameter order is not consistent across this interface. batchAddTag and deleteTag put
     * personId last, moveTag and updateTag put it first, and the paged methods put page before
     * tagId. Check each signature when calling. For methods whose listener type is Void, the
     * success callback receives null.
     */
    void recommendTags(long personId, ModuleListener<TagList> listener);

    /**
     * 个待添加的人批量添加标签
     *
     * @param names    标签名，多个标签名用逗号分隔开
     * @param personId 待添加标签的人id
     * @param listener
     */
    void batchAddTag(String names, long personId, ModuleListener<Void> listener);

    /**
     * 修改标签
     *
     * @param personId         修改人的id
     * @param selectedTagId    要修改的tag的id
     * @param modifiedTagNames 修改后的标签的名称
     * @param listener
     */
    void updateTag(long personId, long selectedTagId, String modifiedTagNames, ModuleListener<ImpressionTag> listener);

    /**
     * 删除自己添加的标签
     *
     * @param tagId
     * @param personId
     * @param listener
     */
    void deleteTag(long tagId, long personId, ModuleListener<Void> listener);

    /**
     * 移动标签顺序
     *
     * @param personId
     * @param tagId
     * @param from
     * @param to
     * @param listener
     */
    void moveTag(long personId, long tagId, int from, int to, ModuleListener<Result> listener);

    /**
     * 个人标签列表
     *
     * @param personId 待查看标签的用户的id
     * @param listener 监听器
     */
    void getPersonTags(long personId, ModuleListener<PersonTag> listener);

    /**
     * 查看标签影像列表（点击标签进行筛选）
     *
     * @param tagId    待查看
     * @param page     页码
     * @param listener 监听器
     */
    void tagImpressions(int page, long tagId, ModuleListener<ImpressionListPageData> listener);

    /**
     * 获取发布的影像列表
     *
     * @param page     页码
     * @param listener 监听器
     */
    void loadMomentsData(int page, ModuleListener<MomentsPageData> listener);

    /**
     * 查看标签热门影像列表（点击浏览更多）
     *
     * @param tagId    待查看的标签id
     * @param page     页码
     * @param listener 监听器
     */
    void hotImpressions(int page, long tagId, ModuleListener<ImpressionListPageData> listener);

    /**
     * 给我贴标签的人列表（人气）
     *
     * @param page     页码
     * @param tagId    待查看标签的id
     * @param listener 监听器
     */
    void tagVisitors(int page, long tagId, ModuleListener<TagVisitorsPageData> listener);
}
