package com.brivivan.module.praise;

import com.brivivan.data.model.PraisePerson;
import com.brivivan.data.model.PraisePersonListSortType;
import com.brivivan.data.model.PraiseUserListPageData;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

/**
 * 点赞的相关数据
 */
public interface IPraiseModule extends IModule {

    /**
     * 获取点赞我的用户列表
     *
     * @param page                  对应的页数
     * @param listType              对应数据的分类类型
     * @param praisePersonModuleListener 对应的监听
     */
    void getPraiseUserList(int page, PraisePersonListSortType listType, ModuleListener<PraiseUserListPageData<PraisePerson>>
            praisePersonModuleListener);
}
