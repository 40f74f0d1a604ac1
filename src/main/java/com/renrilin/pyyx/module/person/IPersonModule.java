/*
 * Declares person-related operations: fetching profiles, recommendations, likers and search
 * results, setting and reading anonymous home data, marking someone as not liked, and getting a
 * random name, an IM token and user info. All of these report through a ModuleListener except
 * uploadClientId, which returns a boolean directly.
 */
package com.renrilin.pyyx.module.person;

import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.IMToken;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.api.model.RecommendPageData;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.api.model.SiftNearbyPersonSetting;
import com.renrilin.pyyx.user.api.model.UserInfo;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

import request.DataResult;

public interface IPersonModule extends IModule {
    void getPersonInformation(long personId, ModuleListener<DataResult<Person>> listener);


    void getRecommendPersonList(int page, SiftNearbyPersonSetting siftNearbyPersonSetting, ModuleListener<RecommendPageData> listener);

    void setAnonymousHomeData(String json, ModuleListener<AnonymousPerson> listener);

    void setNotLike(String personId, ModuleListener<Void> listener);

    void getAnonymousData(ModuleListener<AnonymousPerson> listener);

    void getRandomName(ModuleListener<String> listener);

    /**
     * PersonModule passes this int through unchanged as its occurredTime argument.
     */
    void personLiker(long personId, int page, ModuleListener<PageData<Person>> listener);

    void search(int searchType, String quaryWord, ModuleListener<SearchData<Person>> listener);

    /**
     * The outcome goes back to the caller as the return value, with no listener involved.
     */
    boolean uploadClientId(String clientId);

    void getIMToken(ModuleListener<IMToken> listener);

    void getUserInfo(ModuleListener<UserInfo> listener);
}
