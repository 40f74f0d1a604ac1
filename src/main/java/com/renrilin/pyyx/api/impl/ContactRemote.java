/*
 * Sends the user's address book to the server, one post per call.
 */
package com.renrilin.pyyx.api.impl;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.brivivan.data.model.Contact;
import com.renrilin.pyyx.models.EmptyContent;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 通讯录接口
 */
public class ContactRemote extends BaseRemote {

    protected ContactRemote(String tag) {
        super(tag);
    }

    public static ContactRemote with(String tag) {
        return new ContactRemote(tag);
    }

    /**
     * An empty list still goes out, as an empty JSON array.
     */
    public void upload(List<Contact> contacts, int page, ResponseListener<APIResult<EmptyContent>> listener) {
        String action = "/user/upload_contacts";
        Type type = new TypeToken<APIResult<EmptyContent>>(){}.getType();
        // fastjson serializes the whole list into one JSON string that travels as a single
        // contacts field, with the page number beside it in the same form.
        RequestParamBuilder builder = RequestParamBuilder.newInstance()
                .putString("contacts", JSON.toJSONString(contacts))
                .putInt("page", page);
        post(action, type, listener, builder);
    }

}
