/*
 * Callbacks for ContactPresenter.uploadContacts: the uploaded batch with its page on success, or
 * the failure message.
 */
package com.renrilin.pyyx.presenter.contact;

import com.renrilin.pyyx.api.model.Contact;

import java.util.List;

public interface IUploadContactsView {

    public void finishUploadContacts(List<Contact> contactList, int page);

    public void uploadContactsFailed(String message);

}
