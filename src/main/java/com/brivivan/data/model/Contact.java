/*
 * Holds one phone contact and builds it from Android contacts-provider data rows, with Gson field
 * names for JSON. The provider gives one row per piece of data, so createFromCursor is called once
 * per row and handed back the Contact returned by the previous call. Each row's MIMETYPE picks
 * which fields it fills: single-valued fields such as names, organization, birthday and nickname
 * are overwritten by each matching row, while phones, IMs, addresses, emails and websites are
 * appended to lists. The list getters create their LinkedList on first use, so createFromCursor
 * can add to them without null checks.
 */
package com.brivivan.data.model;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class Contact {
    @SerializedName("displayname")
    private String mDisplayName;


    @SerializedName("prefix")
    private String mPrefix;

    @SerializedName("firstname")
    private String mFirstName;

    @SerializedName("midname")
    private String mMidName;

    @SerializedName("lastname")
    private String mLastName;


    @SerializedName("suffix")
    private String mSuffix;

    @SerializedName("firstname_phonetic")
    private String mFirstNamePhonetic;

    @SerializedName("midname_phonetic")
    private String mMidNamePhonetic;

    @SerializedName("lastname_phonetic")
    private String mLastNamePhonetic;

    @SerializedName("organization")
    private String mOrganization;

    @SerializedName("job_title")
    private String mJobTitle;

    @SerializedName("department")
    private String mDepartment;

    @SerializedName("birthday")
    private String mBirthday;

    @SerializedName("nickname")
    private String mNickName;

    private List<String> phones;

    private List<String> emails;

    private List<String> urls;

    private List<String> addresses;

    private List<String> im;

    private List<String> sns;

    /**
     * createFromCursor never sets this, so it stays 0 unless the caller calls setContactId.
     */
    @SerializedName("contactId")
    private long mContactId;

    public long getContactId() {
        return mContactId;
    }

    public void setContactId(long contactId) {
        mContactId = contactId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getMidName() {
        return mMidName;
    }

    public void setMidName(String midName) {
        mMidName = midName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getFirstNamePhonetic() {
        return mFirstNamePhonetic;
    }

    public void setFirstNamePhonetic(String firstNamePhonetic) {
        mFirstNamePhonetic = firstNamePhonetic;
    }

    public String getMidNamePhonetic() {
        return mMidNamePhonetic;
    }

    public void setMidNamePhonetic(String midNamePhonetic) {
        mMidNamePhonetic = midNamePhonetic;
    }

    public String getLastNamePhonetic() {
        return mLastNamePhonetic;
    }

    public void setLastNamePhonetic(String lastNamePhonetic) {
        mLastNamePhonetic = lastNamePhonetic;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix;
    }

    public String getOrganization() {
        return mOrganization;
    }

    public void setOrganization(String organization) {
        mOrganization = organization;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public void setJobTitle(String jobTitle) {
        mJobTitle = jobTitle;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String department) {
        mDepartment = department;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this contact;
     * createFromCursor relies on this. If setPhones(null) was called, the next call creates a new
     * empty list.
     */
    public List<String> getPhones() {
        if (phones == null) {
            phones = new LinkedList<String>();
        }
        return phones;
    }

    /**
     * Keeps the given list object, so later additions through getPhones land in the caller's list.
     * Passing null only defers creation to the next getPhones call.
     */
    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<String> getEmails() {
        if (emails == null) {
            emails = new LinkedList<String>();
        }
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public List<String> getUrls() {
        if (urls == null) {
            urls = new LinkedList<String>();
        }
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getAddresses() {
        if (addresses == null) {
            addresses = new LinkedList<String>();
        }
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public List<String> getIm() {
        if (im == null) {
            im = new LinkedList<String>();
        }
        return im;
    }

    public void setIm(List<String> im) {
        this.im = im;
    }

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
     * Reads only the row the cursor is on now; moving the cursor is up to the caller. For example,
     * a name row followed by two phone rows, each call passed the previous result, gives one
     * Contact whose display name is set and whose phone list has 2 entries.
     */
    public static Contact createFromCursor(Cursor cursor, Contact old) {

        Contact c;
        // With no earlier contact a new one is made; otherwise the given object is changed in
        // place and returned, so callers may keep either reference.
        if (old == null) {
            c = new Contact();
        } else {
            c = old;
        }

        // The row's MIME type decides which of the blocks below applies. Each block tests a
        // different content item type, so one row fills fields from at most one block.
        final String mimeType = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.MIMETYPE));
        // A name row replaces all nine name fields. A column that is empty in the provider sets
        // its field to null, even if an earlier row had filled it.
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String displayName = cursor.getString(cursor
                    .getColumnIndex(StructuredName.DISPLAY_NAME));
            c.setDisplayName(displayName);
            String prefix = cursor.getString(cursor
                    .getColumnIndex(StructuredName.PREFIX));
            c.setPrefix(prefix);
            String firstName = cursor.getString(cursor
                    .getColumnIndex(StructuredName.FAMILY_NAME));
            c.setFirstName(firstName);
            String middleName = cursor.getString(cursor
                    .getColumnIndex(StructuredName.MIDDLE_NAME));
            c.setMidName(middleName);
            String lastName = cursor.getString(cursor
                    .getColumnIndex(StructuredName.GIVEN_NAME));
            c.setLastName(lastName);
            String suffix = cursor.getString(cursor
                    .getColumnIndex(StructuredName.SUFFIX));
            c.setSuffix(suffix);
            String phoneticFirstName = cursor.getString(cursor
                    .getColumnIndex(StructuredName.PHONETIC_FAMILY_NAME));
            c.setFirstNamePhonetic(phoneticFirstName);
            String phoneticMiddleName = cursor.getString(cursor
                    .getColumnIndex(StructuredName.PHONETIC_MIDDLE_NAME));
            c.setMidNamePhonetic(phoneticMiddleName);
            String phoneticLastName = cursor.getString(cursor
                    .getColumnIndex(StructuredName.PHONETIC_GIVEN_NAME));
            c.setLastNamePhonetic(phoneticLastName);
        }
        // Only organization rows of TYPE_CUSTOM or TYPE_WORK are copied. Rows of other types leave
        // organization, job title and department as they were.
        if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {

            int orgType = cursor.getInt(cursor
                    .getColumnIndex(Organization.TYPE));
            if (orgType == Organization.TYPE_CUSTOM || orgType == Organization.TYPE_WORK) {
                String company = cursor
                        .getString(cursor
                                .getColumnIndex(Organization.COMPANY));
                // When a contact has several custom or work organization rows, the last one read
                // sets all three fields.
                c.setOrganization(company);
                String jobTitle = cursor.getString(cursor
                        .getColumnIndex(Organization.TITLE));
                c.setJobTitle(jobTitle);
                String department = cursor.getString(cursor
                        .getColumnIndex(Organization.DEPARTMENT));
                c.setDepartment(department);
            }
        }

        // 生日
        if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
                .equals(mimeType)) {
            int eventType = cursor
                    .getInt(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
            // Other event types, such as anniversaries, are skipped. The start date is kept as the
            // provider's raw string, with no parsing or format check.
            if (eventType == Event.TYPE_BIRTHDAY) {
                String birthday = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                c.setBirthday(birthday);
            }

        }

        // nickname
        if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String nickName = cursor.getString(cursor
                    .getColumnIndex(Nickname.NAME));
            // As with the other single-valued fields, a later nickname row replaces an earlier
            // one.
            c.setNickName(nickName);
        }

        if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String phone = cursor
                    .getString(cursor.getColumnIndex(Phone.NUMBER));
            // Each phone row adds one entry in row order. Duplicate numbers are kept, and a null
            // number is added as null.
            c.getPhones().add(phone);
        }

        if (Im.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Only the handle from the DATA column is kept; the IM protocol and type columns are
            // not read.
            String im = cursor.getString(cursor
                    .getColumnIndex(Im.DATA));
            c.getIm().add(im);
        }

        if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String address = cursor.getString(cursor
                    .getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
            // Only the provider's formatted address string is stored; street, city and the other
            // parts are not read separately.
            c.getAddresses().add(address);
        }

        if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Each email row adds its address from the DATA column; duplicates are kept.
            String email = cursor.getString(cursor
                    .getColumnIndex(Email.DATA));
            c.getEmails().add(email);
        }

        if (CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String webSite = cursor.getString(cursor
                    .getColumnIndex(CommonDataKinds.Website.URL));
            // Website rows add their URL to the urls list; nothing in this method writes the sns
            // list.
            c.getUrls().add(webSite);
        }
        // Returns old itself when old was given, so repeated calls build one object.
        return c;
    }
}
