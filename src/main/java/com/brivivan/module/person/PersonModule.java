/*
 * Implements the person operations by building each request with PersonApi and running it through
 * BaseModule. All methods but one use executeRequestTaskOnSync with a RequestCallback that maps
 * success to onSuccess and failure to onFailure with the result's code and error message.
 * uploadClientId instead calls executeRequestTask and returns its isSuccess flag. What reaches the
 * listener on success varies: usually the unwrapped payload, but the whole DataResult for person
 * information, null for the not-like action, and the first list entry for the random name.
 */
package com.brivivan.module.person;

import com.brivivan.data.api.PersonApi;
import com.brivivan.data.model.AnonymousPerson;
import com.brivivan.data.model.ContactRegisterNum;
import com.brivivan.data.model.IMToken;
import com.brivivan.data.model.ListData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonCategory;
import com.brivivan.data.model.RecommendPageData;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.model.SiftNearbyPersonSetting;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

import java.util.List;

public class PersonModule extends BaseModule implements IPersonModule {

    @Override
    public void personCategoryList(final int page, final ModuleListener<PageData<PersonCategory>> listener) {
        executeRequestTaskOnSync(PersonApi.personCategoryList(page), new RequestCallback<DataResult<PageData<PersonCategory>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<PersonCategory>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void personList(long listId, final int page, final ModuleListener<PageData<Person>> listener) {
        executeRequestTaskOnSync(PersonApi.personList(listId, page), new RequestCallback<DataResult<PageData<Person>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Person>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void personLiker(long impressionId, final int page, final ModuleListener<PageData<Person>> listener) {
        executeRequestTaskOnSync(PersonApi.personLiker(impressionId, page), new RequestCallback<DataResult<PageData<Person>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Person>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void search(final int page, String keyword, final ModuleListener<SearchData<Person>> listener) {
        executeRequestTaskOnSync(PersonApi.search(page, keyword), new RequestCallback<DataResult<SearchData<Person>>>() {
            @Override
            public void onRequestSuccess(DataResult<SearchData<Person>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public boolean uploadClientId(String clientId) {
        return executeRequestTask(PersonApi.uploadClientId(clientId)).isSuccess();
    }

    @Override
    public void getIMToken(final ModuleListener<IMToken> listener) {
        executeRequestTaskOnSync(PersonApi.getIMToken(), new RequestCallback<DataResult<IMToken>>() {
            @Override
            public void onRequestSuccess(DataResult<IMToken> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getContactRegisterNumber(final ModuleListener<ContactRegisterNum> listener) {
        executeRequestTaskOnSync(PersonApi.getUserContactRegisterNumber(), new RequestCallback<DataResult<ContactRegisterNum>>() {
            @Override
            public void onRequestSuccess(DataResult<ContactRegisterNum> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getPersonInformation(long personId, final ModuleListener<DataResult<Person>> moduleListener) {
        executeRequestTaskOnSync(PersonApi.getPersonInfo(personId), new RequestCallback<DataResult<Person>>() {
            @Override
            public void onRequestSuccess(DataResult<Person> dataResult) {
                // The whole DataResult is handed over, not getData(), because the listener is
                // typed to DataResult<Person>; callers unwrap the Person themselves.
                moduleListener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getRecommendPersonList(int page, final SiftNearbyPersonSetting setting, final ModuleListener<RecommendPageData> moduleListener) {
        executeRequestTaskOnSync(PersonApi.getRecommendPersonList(page, setting), new RequestCallback<DataResult<RecommendPageData>>() {
            @Override
            public void onRequestSuccess(DataResult<RecommendPageData> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void setAnonymousHomeData(String name, final ModuleListener<AnonymousPerson> moduleListener) {
        // The given name is sent, and the AnonymousPerson carried in the response goes to the
        // listener.
        executeRequestTaskOnSync(PersonApi.setAnonymousData(name), new RequestCallback<DataResult<AnonymousPerson>>() {
            @Override
            public void onRequestSuccess(DataResult<AnonymousPerson> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void setNotLike(String personIdOrKey, final ModuleListener<Void> listener) {
        // personIdOrKey is sent as given. The request is typed to a plain Result, so success
        // reports null to the Void listener.
        executeRequestTaskOnSync(PersonApi.setNotLike(personIdOrKey), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getAnonymousData(final ModuleListener<AnonymousPerson> moduleListener) {
        // Reads the anonymous data without input and unwraps it, like setAnonymousHomeData does.
        executeRequestTaskOnSync(PersonApi.getAnonymousData(), new RequestCallback<DataResult<AnonymousPerson>>() {
            @Override
            public void onRequestSuccess(DataResult<AnonymousPerson> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getRandomName(final ModuleListener<String> moduleListener) {
        // The request yields a list of names while the listener wants one String, so only the
        // first entry is delivered.
        executeRequestTaskOnSync(PersonApi.getRandomName(), new RequestCallback<DataResult<ListData<String>>>() {
            @Override
            public void onRequestSuccess(DataResult<ListData<String>> dataResult) {
                List<String> dataList = dataResult.getData().getDataList();
                // With a list such as [x, y] the listener gets x. When the list is null or empty,
                // neither onSuccess nor onFailure is called.
                if (dataList != null && dataList.size() > 0) {
                    moduleListener.onSuccess(dataList.get(0));
                }
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

}
