/*
 * Runs two nearby-related requests through BaseModule. The first is a filtered, paged list of
 * nearby people built by PersonApi. The second is a switch for being found by nearby people, built
 * by SettingApi. Each one turns its request callback into ModuleListener success or failure calls.
 */
package com.brivivan.module.person;

import com.brivivan.data.api.PersonApi;
import com.brivivan.data.api.SettingApi;
import com.brivivan.data.model.CommonMessage;
import com.brivivan.data.model.NearbyData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class NearbyPersonModule extends BaseModule implements INearbyPersonModule {

    @Override
    public void getNearbyPersonList(int page, int sex, int minAge, int maxAge, int activityTime, final ModuleListener<PageData<NearbyData>> listener) {
        executeRequestTaskOnSync(PersonApi.getNearbyPersonList(page, sex, minAge, maxAge, activityTime), new RequestCallback<DataResult<PageData<NearbyData>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<NearbyData>> dataResult) {
              // Only the page payload goes to the listener.
              listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    /**
     * Turns being found by nearby people on or off (the nearby setting).
     */
    public void isFindByNearbyPerson(int onOff, final ModuleListener<Result> listener) {
        // The request yields DataResult<CommonMessage> but the listener is typed to Result, so on
        // success the whole wrapper is passed on rather than the CommonMessage inside it.
        executeRequestTaskOnSync(SettingApi.setNearBy(onOff), new RequestCallback<DataResult<CommonMessage>>() {
            @Override
            public void onRequestSuccess(DataResult<CommonMessage> dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }
}
