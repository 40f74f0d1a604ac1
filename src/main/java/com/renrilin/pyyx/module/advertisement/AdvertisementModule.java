/*
 * Loads advertisement data through AdvertisementApi.getAdvertisement(), which the inherited
 * executeRequestTaskOnSync runs. The reply comes back as a GlobalConfigDataResult. On success only
 * its getData() payload, a GlobalConfigData, reaches the listener. Failures pass their code and
 * message through unchanged.
 */
package com.renrilin.pyyx.module.advertisement;

import api.AdvertisementApi;
import api.GlobalConfigDataResult;

import com.renrilin.pyyx.api.model.GlobalConfigData;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;

public class AdvertisementModule extends Module implements IAdvertisementModule {



    @Override
    public void loadAdvertisementData(final ModuleListener<GlobalConfigData> listener) {
        executeRequestTaskOnSync(AdvertisementApi.getAdvertisement(), new RequestListener<GlobalConfigDataResult>() {

            @Override
            public void onRequestSuccess(GlobalConfigDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }
}
