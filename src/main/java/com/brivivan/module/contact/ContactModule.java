/*
 * Uploads a contact list, given as one JSON string, through ContactApi and reports the server's
 * plain Result back through a ModuleListener.
 */
package com.brivivan.module.contact;

import com.brivivan.data.api.ContactApi;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class ContactModule extends BaseModule implements IContactModule {

    @Override
    public void uploadContacts(String contactListSJsonString, final ModuleListener<Result> listener) {
        // The string is sent as given, so building and validating the JSON is up to the caller,
        // and on success the whole Result, not a payload, reaches the listener.
        executeRequestTaskOnSync(ContactApi.uploadContacts(contactListSJsonString), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

}
