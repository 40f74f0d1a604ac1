package com.brivivan.module.person;

import com.brivivan.data.model.AnonymousPerson;
import com.brivivan.data.model.ContactRegisterNum;
import com.brivivan.data.model.IMToken;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonCategory;
import com.brivivan.data.model.RecommendPageData;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.model.SiftNearbyPersonSetting;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

/**
 * 人物相关业务接口类
 */
public interface IPersonModule extends IModule {

    /**
     * 获取人物分类列表
     */
    void personCategoryList(final int page, final ModuleListener<PageData<PersonCategory>> listener);

    /**
     * 人物列表
     */
    void personList(final long listId, final int page, final ModuleListener<PageData<Person>> listener);

    /**
     * 人脉印象列表点赞人列表
     */
    void personLiker(final long impressionId, final int page, final ModuleListener<PageData<Person>> listener);

    /**
     * 搜索
     */
    void search(final int page, final String keyword, final ModuleListener<SearchData<Person>> listener);

    /**
     * 上传clientId到服务端
     */
    boolean uploadClientId(String clientId);

    /**
     * 获取IMToken
     */
    void getIMToken(final ModuleListener<IMToken> listener);

    /**
     * 获取用户的联系人注册数据
     */
    void getContactRegisterNumber(final ModuleListener<ContactRegisterNum> listener);

    /**
     * 获取人物信息
     */
    void getPersonInformation(long personId, final ModuleListener<DataResult<Person>> listener);

    /**
     * 获取推荐的用户
     */
    void getRecommendPersonList(int page, final SiftNearbyPersonSetting setting, final ModuleListener<RecommendPageData> listener);

    /**
     * 设置匿名数据
     */
    void setAnonymousHomeData(String name, final ModuleListener<AnonymousPerson> listener);

    /**
     * 设置不喜欢
     */
    void setNotLike(String personIdOrKey, final ModuleListener<Void> listener);

    /**
     * 获取匿名数据
     */
    void getAnonymousData(final ModuleListener<AnonymousPerson> listener);

    /**
     * 获取随机用户名
     */
    void getRandomName(final ModuleListener<String> listener);
}
