/*
 * Implements the person operations over PersonApi. Each asynchronous method builds a request,
 * starts and tracks it through the inherited executeRequestTaskOnSync, and adapts the typed
 * response for the caller's ModuleListener. The adapters differ only in what reaches onSuccess:
 * personLiker, search, getIMToken, getUserInfo, getAnonymousData and personList pass the
 * response's getData() payload. getPersonInformation, setAnonymousHomeData and setStealth pass the
 * whole response, setNotLike passes null, and getRandomName passes the first name of a list. Every
 * failure is forwarded as the same code and message. uploadClientId is the one synchronous call
 * and is not tracked.
 */
package com.renrilin.pyyx.user.module.person;

import android.support.annotation.NonNull;

import api.ApiRequest;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.AnonymousPersonResult;
import com.renrilin.pyyx.user.api.ContactRegisterNumResult;
import com.renrilin.pyyx.user.api.ImTokenResult;
import com.renrilin.pyyx.user.api.PersonApi;
import com.renrilin.pyyx.user.api.PersonListPageResult;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.PersonSearchResult;
import com.renrilin.pyyx.user.api.StringListDataResult;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.IMToken;
import com.brivivan.data.model.ListData;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.user.api.model.UserInfo;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

import java.util.List;

import request.DataResult;

public class PersonModule extends Module implements IPersonModule {

    @Override
    public void personLiker(long userId, int startTime, final ModuleListener<PageData<Person>> listener) {
        // The request is built from userId and startTime, and the listener receives the PageData
        // payload rather than the PersonListPageResult wrapper.
        executeRequestTaskOnSync(PersonApi.personLiker(userId, startTime),
                new RequestListener<PersonListPageResult>() {
                    @Override
                    public void onRequestSuccess(PersonListPageResult personListPageResult) {
                        listener.onSuccess(personListPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void search(int isAverageLevel, String query, final ModuleListener<SearchData<Person>> listener) {
        // The query string goes to PersonApi.search together with isAverageLevel, and only the
        // SearchData payload is forwarded.
        executeRequestTaskOnSync(PersonApi.search(isAverageLevel, query),
                new RequestListener<PersonSearchResult>() {
                    @Override
                    public void onRequestSuccess(PersonSearchResult persons) {
                        listener.onSuccess(persons.getData());
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public boolean uploadClientId(String clientId) {
        // executeOnJava returns the result directly, so this call waits for the response and
        // bypasses executeRequestTaskOnSync. Nothing is added to the module's lists, so
        // cancelAllExecuteTask has no effect on it.
        ApiRequest<Result> apiRequest = PersonApi.uploadClientId(clientId);
        Result result = (Result) apiRequest.executeOnJava();
        // The caller learns only the isSuccess() flag, and no error code or message is surfaced.
        return result.isSuccess();
    }

    @Override
    public void getIMToken(final ModuleListener<IMToken> listener) {
        // Only the IMToken payload of the ImTokenResult reaches the listener.
        executeRequestTaskOnSync(PersonApi.getImToken(),
                new RequestListener<ImTokenResult>() {
                    @Override
                    public void onRequestSuccess(ImTokenResult response) {
                        listener.onSuccess(response.getData());
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errMsg) {
                        listener.onFailure(errCode, errMsg);
                    }
                });
    }

    @Override
    public void getUserInfo(final ModuleListener<UserInfo> listener) {
        // The request yields a ContactRegisterNumResult, and its getData() payload is what the
        // listener receives as UserInfo.
        executeRequestTaskOnSync(PersonApi.getUserInfo(),
                new RequestListener<ContactRegisterNumResult>() {
                    @Override
                    public void onRequestSuccess(ContactRegisterNumResult contactRegisterNumResult) {
                        listener.onSuccess(contactRegisterNumResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void getPersonInformation(long id, final ModuleListener<DataResult<Person>> listener) {
        // The whole PersonResult is forwarded, so the caller sees the DataResult wrapper and not
        // only the Person inside it.
        executeRequestTaskOnSync(PersonApi.getPersonInfo(id), new RequestListener<PersonResult>() {
            @Override
            public void onRequestSuccess(PersonResult response) {
                listener.onSuccess(response);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void setAnonymousHomeData(String homeData, final ModuleListener<AnonymousPersonResult> listener) {
        // homeData is sent as given, and the full AnonymousPersonResult reaches the listener,
        // unlike getAnonymousData, which forwards only the payload.
        executeRequestTaskOnSync(PersonApi.setAnonymousData(homeData),
                new RequestListener<AnonymousPersonResult>() {
                    @Override
                    public void onRequestSuccess(AnonymousPersonResult response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void setNotLike(String targetId, final ModuleListener<Void> listener) {
        // The response body is ignored, and success is signalled with null because the listener is
        // typed on Void.
        executeRequestTaskOnSync(PersonApi.setNotLike(targetId),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result result) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void getAnonymousData(final ModuleListener<AnonymousPerson> listener) {
        // Only the AnonymousPerson payload is forwarded here.
        executeRequestTaskOnSync(PersonApi.getAnonymousData(),
                new RequestListener<AnonymousPersonResult>() {
                    @Override
                    public void onRequestSuccess(AnonymousPersonResult result) {
                        listener.onSuccess(result.getData());
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void getRandomName(final ModuleListener<String> listener) {
        executeRequestTaskOnSync(PersonApi.getRandomName(), new RequestListener<StringListDataResult>() {
            @Override
            public void onRequestSuccess(StringListDataResult response) {
                // The payload is cast to ListData<String> and only the first name is used. For
                // example, a list of three names yields the first one, while an empty list lets
                // the request finish without calling either onSuccess or onFailure.
                List<String> nameList = ((ListData<String>) response.getData()).getDataList();
                if (nameList.size() > 0) {
                    listener.onSuccess(nameList.get(0));
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void setStealth(boolean isOpen, ModuleListener<Result> listener) {
        // Delegates to createResultCallback, so the listener receives the whole Result of the
        // stealth request.
        executeRequestTaskOnSync(PersonApi.setStealth(isOpen),createResultCallback(listener));
    }

    @NonNull
    private RequestListener<Result> createResultCallback(ModuleListener<Result> moduleListener) {
        return new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                moduleListener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                moduleListener.onFailure(errorCode, errorMsg);
            }
        };
    }

    @Override
    public void personList(long listId, int page, final ModuleListener<PageData<Person>> listener) {
        // The request is built from listId and page. As in personLiker, only the PageData payload
        // reaches the listener.
        executeRequestTaskOnSync(PersonApi.personList(listId, page),
                new RequestListener<PersonListPageResult>() {
                    @Override
                    public void onRequestSuccess(PersonListPageResult personListPageResult) {
                        listener.onSuccess(personListPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
