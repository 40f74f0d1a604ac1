/*
 * Contract for person-related operations: profile and user-info lookups, anonymous profile data,
 * search, paged person lists and settings calls. Every method except uploadClientId reports
 * through a ModuleListener, while uploadClientId returns its outcome directly as a boolean.
 */
package com.renrilin.pyyx.user.module.person;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.AnonymousPersonResult;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.IMToken;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.user.api.model.UserInfo;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import request.DataResult;

public interface IPersonModule extends IModule {
    void getPersonInformation(long id, ModuleListener<DataResult<Person>> listener);

    void setAnonymousHomeData(String homeData, ModuleListener<AnonymousPersonResult> listener);

    void getAnonymousData(ModuleListener<AnonymousPerson> listener);

    /**
     * Success carries no data, and PersonModule always passes null to onSuccess.
     */
    void setNotLike(String targetId, ModuleListener<Void> listener);

    void getRandomName(ModuleListener<String> listener);

    void setStealth(boolean isOpen, ModuleListener<Result> listener);

    /**
     * Waits for the request and returns its success flag. PersonModule does not track this
     * request, so cancelAllExecuteTask cannot stop it.
     */
    boolean uploadClientId(String clientId);

    void getIMToken(ModuleListener<IMToken> listener);

    void getUserInfo(ModuleListener<UserInfo> listener);

    void search(int isAverageLevel, String keyword, ModuleListener<SearchData<Person>> listener);

    void personLiker(long userId, int startTime, ModuleListener<PageData<Person>> listener);

    void personList(long listId, int page, ModuleListener<PageData<Person>> listener);
}
