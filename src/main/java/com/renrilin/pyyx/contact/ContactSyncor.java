package com.renrilin.pyyx.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.api.model.Contact;
import com.renrilin.pyyx.greendao.ContactVersion;
import com.renrilin.pyyx.module.contact.ContactModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts and uploads them (/v1/user/uploadcontacts) when they changed since
 * the last upload; the hash of the last uploaded list is kept as the stored ContactVersion.
 */
public class ContactSyncor {

    private static final long VERSION_ID = 1L;

    private final Context mContext;
    private final ContactModule mContactModule = new ContactModule();
    private ContactSyncorCallback mSyncorCallback;
    private volatile boolean mDestroyed;

    public ContactSyncor(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setSyncorCallback(ContactSyncorCallback syncorCallback) {
        mSyncorCallback = syncorCallback;
    }

    /**
     * Uploads the contacts when they changed; the callback hears the end either way.
     */
    public void checkContactAndUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Contact> contacts = readContacts();
                final String json = JSONUtils.toJson(contacts);
                final long version = json.hashCode();
                ContactVersion stored = PyApplication.daoSession.getContactVersionDao().load(VERSION_ID);
                if (stored != null && stored.getVersion() != null && stored.getVersion() == version) {
                    onUpLoadFinished();
                    return;
                }
                mContactModule.uploadContacts(json, new ModuleListener<Result>() {
                    @Override
                    public void onSuccess(Result data) {
                        PyApplication.daoSession.getContactVersionDao().insertOrReplace(
                                new ContactVersion(VERSION_ID, version, System.currentTimeMillis()));
                        onUpLoadFinished();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        onUpLoadFinished();
                    }
                });
            }
        }).start();
    }

    /**
     * Called when the contacts provider reports a change.
     */
    public void checkContact() {
        checkContactAndUpload();
    }

    public void onDestroy() {
        mDestroyed = true;
        mSyncorCallback = null;
    }

    private void onUpLoadFinished() {
        ContactSyncorCallback callback = mSyncorCallback;
        if (!mDestroyed && callback != null) {
            callback.onUpLoadFinished();
        }
    }

    private List<Contact> readContacts() {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null,
                    ContactsContract.Data.CONTACT_ID);
            while (cursor != null && cursor.moveToNext()) {
                long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                Contact contact = Contact.createFromCursor(cursor, contacts.get(contactId));
                contact.setContactId(contactId);
                contacts.put(contactId, contact);
            }
        } catch (SecurityException e) {
            // No READ_CONTACTS: nothing to read.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }

    public interface ContactSyncorCallback {
        void onUpLoadFinished();
    }
}
