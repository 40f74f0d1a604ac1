/*
 * Uploads a batch of contacts as one JSON string and tells IUploadContactsView whether it worked.
 * On success the list and page number are echoed back unchanged, so the view can tell which batch
 * finished. On failure only the server message is passed on.
 */
package com.renrilin.pyyx.presenter.contact;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.Contact;
import com.renrilin.pyyx.module.contact.IContactModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.List;

public class ContactPresenter extends BasePresenter{

    private IContactModule mIContactModule;

    private IUploadContactsView mIUploadContactsView;

    public ContactPresenter(IContactModule IContactModule,
                            IUploadContactsView IUploadContactsView) {
        super(IContactModule);
        this.mIContactModule = IContactModule;
        this.mIUploadContactsView = IUploadContactsView;
    }

    public void uploadContacts(final List<Contact> contactList, final int page) {
        mIContactModule.uploadContacts(JSONUtils.toJson(contactList), new ModuleListener<Result>() {

            @Override
            public void onSuccess(Result result) {
                mIUploadContactsView.finishUploadContacts(contactList, page);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mIUploadContactsView.uploadContactsFailed(message);
            }

        });
    }
}
