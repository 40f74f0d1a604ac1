/*
 * Uploads the caller's contacts as one string through ContactApi, then forwards the plain Result,
 * or the error code and message, to the listener.
 */
package com.renrilin.pyyx.module.contact;

import api.ContactApi;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class ContactModule extends Module implements IContactModule {

    @Override
    public void uploadContacts(String contacts, final ModuleListener<Result> listener) {
        // The listener is used without a null check, so callers must supply one. The string's
        // format is left to the caller and ContactApi.
        executeRequestTaskOnSync(ContactApi.uploadContacts(contacts), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

}
