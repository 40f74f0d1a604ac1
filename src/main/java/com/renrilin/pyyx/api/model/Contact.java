/*
 * Holds one device contact and fills it from Android contacts data rows. createFromCursor reads
 * the current cursor row, picks a branch by the row's MIME type, and either overwrites
 * single-value fields (names, organization, birthday, nickname) or appends to one of the lazily
 * created lists (phones, emails, URLs, addresses, IM, SNS). Callers pass the same Contact back for
 * each row of one contact, so the object builds up across calls, and passing null starts a new
 * one. Scalar fields serialize under their @SerializedName keys, while the list fields have no
 * annotation, so Gson writes them under their field names such as "phones".
 */
package com.renrilin.pyyx.api.model;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

/**
 * Single-value fields keep the last value written, so when a contact has several rows of one kind,
 * the row read last wins.
 */
public class Contact {

    /**
     * The contact CONTACT_ID.
     */
    @SerializedName("contactId")
    private long mContactId;

    /**
     * The contact display name.
     */
    @SerializedName("displayname")
    private String mDisplayName;

    /**
     * The contact first name.
     */
    @SerializedName("firstname")
    private String mFirstName;

    /**
     * The contact mid name.
     */
    @SerializedName("midname")
    private String mMidName;

    /**
     * The contact last name.
     */
    @SerializedName("lastname")
    private String mLastName;

    /**
     * The contact phonetic first name.
     */
    @SerializedName("firstname_phonetic")
    private String mFirstNamePhonetic;

    /**
     * The contact phonetic mid name.
     */
    @SerializedName("midname_phonetic")
    private String mMidNamePhonetic;

    /**
     * The contact phonetic last name.
     */
    @SerializedName("lastname_phonetic")
    private String mLastNamePhonetic;

    /**
     * The contact name prefix.
     */
    @SerializedName("prefix")
    private String mPrefix;

    /**
     * The contact name suffix.
     */
    @SerializedName("suffix")
    private String mSuffix;

    /**
     * The contact organization.
     */
    @SerializedName("organization")
    private String mOrganization;

    /**
     * The contact job.
     */
    @SerializedName("job_title")
    private String mJobTitle;

    /**
     * The contact department.
     */
    @SerializedName("department")
    private String mDepartment;

    /**
     * The contact birthday.
     */
    @SerializedName("birthday")
    private String mBirthday;

    /**
     * The contact nickname.
     */
    @SerializedName("nickname")
    private String mNickName;

    /**
     * The contact phones.
     */
    private List<String> phones;

    /**
     * The contact emails.
     */
    private List<String> emails;

    /**
     * The contact urls.
     */
    private List<String> urls;

    /**
     * The contact addresses.
     */
    private List<String> addresses;

    /**
     * The contact im.
     */
    private List<String> im;

    /**
     * The contact sns.
     */
    private List<String> sns;

    public long getContactId() {
        return mContactId;
    }

    public void setContactId(long contactId) {
        this.mContactId = contactId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getMidName() {
        return mMidName;
    }

    public void setMidName(String midName) {
        this.mMidName = midName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getFirstNamePhonetic() {
        return mFirstNamePhonetic;
    }

    public void setFirstNamePhonetic(String firstNamePhonetic) {
        this.mFirstNamePhonetic = firstNamePhonetic;
    }

    public String getMidNamePhonetic() {
        return mMidNamePhonetic;
    }

    public void setMidNamePhonetic(String midNamePhonetic) {
        this.mMidNamePhonetic = midNamePhonetic;
    }

    public String getLastNamePhonetic() {
        return mLastNamePhonetic;
    }

    public void setLastNamePhonetic(String lastNamePhonetic) {
        this.mLastNamePhonetic = lastNamePhonetic;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        this.mPrefix = prefix;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        this.mSuffix = suffix;
    }

    public String getOrganization() {
        return mOrganization;
    }

    public void setOrganization(String organization) {
        this.mOrganization = organization;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.mJobTitle = jobTitle;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String department) {
        this.mDepartment = department;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    /**
     * Creates an empty LinkedList on first access, so this never returns null and callers such as
     * createFromCursor can add to the result directly; the same list instance is returned on later
     * calls.
     */
    public List<String> getPhones() {
        if (phones == null) {
            phones = new LinkedList<String>();
        }
        return phones;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later adds through getPhones
     * change that list; passing null makes the next getPhones create a fresh empty list.
     */
    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    /**
     * Lazily created like getPhones, so the result is never null and adds go straight into the
     * stored list.
     */
    public List<String> getEmails() {
        if (emails == null) {
            emails = new LinkedList<String>();
        }
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    /**
     * Lazily created like getPhones, so the result is never null.
     */
    public List<String> getUrls() {
        if (urls == null) {
            urls = new LinkedList<String>();
        }
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Lazily created like getPhones, so the result is never null.
     */
    public List<String> getAddresses() {
        if (addresses == null) {
            addresses = new LinkedList<String>();
        }
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    /**
     * Lazily created like getPhones, so the result is never null.
     */
    public List<String> getIm() {
        if (im == null) {
            im = new LinkedList<String>();
        }
        return im;
    }

    public void setIm(List<String> im) {
        this.im = im;
    }

    /**
     * Lazily created like getPhones. createFromCursor never adds to this list, so it stays empty
     * unless a caller fills it or sets it.
     */
    public List<String> getSns() {
        if (sns == null) {
            sns = new LinkedList<String>();
        }
        return sns;
    }

    public void setSns(List<String> sns) {
        this.sns = sns;
    }

    /**
     * Reads only the row the cursor is on and never moves the cursor, so the caller must position
     * it and loop. It returns the same instance it was given, or a new one when contact is null. A
     * row whose MIME type matches none of the kinds below leaves the contact unchanged.
     */
    public static Contact createFromCursor(Cursor cursor, Contact contact) {
        if (contact == null) {
            contact = new Contact();
        }
        // The MIME type decides which branch runs. The item-type constants are distinct, so each
        // row matches at most one of the if blocks below.
        String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
        // A name row sets all nine name fields, and null columns overwrite earlier values with
        // null, so a later name row fully replaces an earlier one.
        if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            contact.setDisplayName(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)));
            contact.setPrefix(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX)));
            // first name is taken from the family name, last name from the given name
            contact.setFirstName(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)));
            contact.setMidName(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)));
            contact.setLastName(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)));
            contact.setSuffix(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX)));
            // The phonetic names follow the same swap as the plain names: phonetic first comes
            // from the phonetic family name, and phonetic last comes from the phonetic given name.
            contact.setFirstNamePhonetic(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME)));
            contact.setMidNamePhonetic(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME)));
            contact.setLastNamePhonetic(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME)));
        }
        if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Only organization rows of TYPE_CUSTOM or TYPE_WORK are copied. Other organization
            // rows leave organization, job title and department as they were.
            int orgType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
            // With several work or custom organization rows, the one read last supplies all three
            // fields together.
            if (orgType == ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM
                    || orgType == ContactsContract.CommonDataKinds.Organization.TYPE_WORK) {
                contact.setOrganization(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)));
                contact.setJobTitle(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)));
                contact.setDepartment(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)));
            }
        }
        // Only birthday events are kept, and other event types such as anniversaries fall through.
        // The start date is stored as the raw string from the provider, with no parsing.
        if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mimeType)) {
            if (cursor
                    .getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE)) == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                contact.setBirthday(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)));
            }
        }
        // With several nickname rows, the last one read wins.
        if (ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
            contact.setNickName(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)));
        }
        // Each phone row appends one entry in cursor order, and duplicates are kept; two rows with
        // the same number give a list of two equal strings.
        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String data = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contact.getPhones().add(data);
        }
        if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Only the IM handle in DATA is stored; the protocol column is not read, so handles
            // from different services cannot be told apart later.
            String data = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
            contact.getIm().add(data);
        }
        if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Only the provider's formatted address string is kept, one entry per postal row, and
            // the structured parts (street, city and so on) are dropped.
            String data = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
            contact.getAddresses().add(data);
        }
        if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String data = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            contact.getEmails().add(data);
        }
        if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String data = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
            contact.getUrls().add(data);
        }
        // Returns the same object that was passed in, so chaining calls over the rows of one
        // contact accumulates into a single instance.
        return contact;
    }
}
