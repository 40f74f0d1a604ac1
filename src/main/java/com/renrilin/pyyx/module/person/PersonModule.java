/*
 * Wraps each PersonApi request in a RequestListener that adapts the typed API result to the
 * caller's ModuleListener. Most methods follow one path: they build the request, run it through
 * executeRequestTaskOnSync, pass result.getData() on when it succeeds, and forward the code and
 * message when it fails. Some methods break that pattern. getPersonInformation hands over the
 * whole result, setNotLike reports success with null, and getRandomName keeps only the first name.
 * uploadClientId runs its request through executeOnJava and returns a boolean.
 */
package com.renrilin.pyyx.module.person;

import com.renrilin.pyyx.user.api.AnonymousPersonResult;
import api.ApiRequest;
import com.renrilin.pyyx.user.api.ContactRegisterNumResult;
import com.renrilin.pyyx.user.api.ImTokenResult;
import com.renrilin.pyyx.user.api.PersonApi;
import com.renrilin.pyyx.user.api.PersonListPageResult;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.PersonSearchResult;
import api.RecommendPageResult;
import com.renrilin.pyyx.user.api.StringListDataResult;
import com.renrilin.common.result.Result;

import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.IMToken;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.api.model.RecommendPageData;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.api.model.SiftNearbyPersonSetting;
import com.renrilin.pyyx.user.api.model.UserInfo;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;

import java.util.List;

import request.DataResult;

public class PersonModule extends Module implements IPersonModule {
    @Override
    public void getPersonInformation(long personId, final ModuleListener<DataResult<Person>> listener) {
        // PersonResult is passed whole, not through getData(), as the DataResult<Person> the
        // listener expects.
        executeRequestTaskOnSync(PersonApi.getPersonInfo(personId), new RequestListener<PersonResult>() {
            @Override
            public void onRequestSuccess(PersonResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void getRecommendPersonList(int page, SiftNearbyPersonSetting sift, final ModuleListener<RecommendPageData> listener) {
        // The sift settings go into the request unchanged, and the listener gets RecommendPageData
        // unwrapped from RecommendPageResult.
        ApiRequest api = PersonApi.getRecommendPersonList(page, sift);
        executeRequestTaskOnSync(api, new RequestListener<RecommendPageResult>() {
            @Override
            public void onRequestSuccess(RecommendPageResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void setAnonymousHomeData(String anonymousTxt, final ModuleListener<AnonymousPerson> listener) {
        // The anonymous text is sent as is, and the listener receives the AnonymousPerson returned
        // in the result.
        executeRequestTaskOnSync(PersonApi.setAnonymousData(anonymousTxt), new RequestListener<AnonymousPersonResult>() {
            @Override
            public void onRequestSuccess(AnonymousPersonResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void setNotLike(String personId, final ModuleListener<Void> listener) {
        // Only success or failure matters here, so the Result body is ignored and the Void
        // listener gets null.
        executeRequestTaskOnSync(PersonApi.setNotLike(personId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void getAnonymousData(final ModuleListener<AnonymousPerson> listener) {
        executeRequestTaskOnSync(PersonApi.getAnonymousData(), new RequestListener<AnonymousPersonResult>() {
            @Override
            public void onRequestSuccess(AnonymousPersonResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void getRandomName(final ModuleListener<String> listener) {
        executeRequestTaskOnSync(PersonApi.getRandomName(), new RequestListener<StringListDataResult>() {
            @Override
            public void onRequestSuccess(StringListDataResult result) {
                // Only the first name in the returned list is delivered. With an empty list,
                // neither onSuccess nor onFailure is called, so a caller waiting on this listener
                // gets no callback. A null data object or list throws a NullPointerException at
                // this line.
                List<String> dataList = result.getData().getDataList();
                if (dataList.size() > 0)
                    listener.onSuccess(dataList.get(0));
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void personLiker(long personId, int occurredTime, final ModuleListener<PageData<Person>> listener) {
        // occurredTime is passed straight to PersonApi.personLiker, and the interface names this
        // same argument page.
        executeRequestTaskOnSync(PersonApi.personLiker(personId, occurredTime), new RequestListener<PersonListPageResult>() {
            @Override
            public void onRequestSuccess(PersonListPageResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void search(int searchType, String hotWord, final ModuleListener<SearchData<Person>> listener) {
        // searchType and hotWord go to PersonApi.search unchanged, and results come back as
        // SearchData<Person>.
        ApiRequest api = PersonApi.search(searchType, hotWord);
        executeRequestTaskOnSync(api, new RequestListener<PersonSearchResult>() {
            @Override
            public void onRequestSuccess(PersonSearchResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public boolean uploadClientId(String regId) {
        // Unlike the other methods, this one uses executeOnJava and returns the outcome directly
        // instead of calling a listener. The returned object is cast to Result, so any other type
        // throws a ClassCastException to the caller.
        ApiRequest api = PersonApi.uploadClientId(regId);
        return ((Result) api.executeOnJava()).isSuccess();
    }

    @Override
    public void getIMToken(final ModuleListener<IMToken> listener) {
        // The IM token is unwrapped from ImTokenResult and delivered without further checks.
        executeRequestTaskOnSync(PersonApi.getImToken(), new RequestListener<ImTokenResult>() {
            @Override
            public void onRequestSuccess(ImTokenResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void getUserInfo(final ModuleListener<UserInfo> listener) {
        // The request's result type is ContactRegisterNumResult, but its data is delivered to the
        // listener as UserInfo.
        executeRequestTaskOnSync(PersonApi.getUserInfo(), new RequestListener<ContactRegisterNumResult>() {
            @Override
            public void onRequestSuccess(ContactRegisterNumResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }
}
