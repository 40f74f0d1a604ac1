/*
 * Contract for uploading a contact list given as a JSON string, reported back as a plain Result.
 */
package com.brivivan.module.contact;

import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IContactModule extends IModule {

    void uploadContacts(String contactListSJsonString, ModuleListener<Result> listener);

}
