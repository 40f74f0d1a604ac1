/*
 * Reads the current user and updates the person profile. getUserInfo is a get with no parameters.
 * updateProfile flattens a PyPerson into form fields and posts them, while fastFinishProfile posts
 * a single fixed field. The class has no fields of its own.
 */
package com.renrilin.pyyx.api.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.models.PyUser;

import java.lang.reflect.Type;

public class ProfileRemote extends BaseRemote {
    public ProfileRemote(String tag) {
        super(tag);
    }

    public static ProfileRemote with(String mTag) {
        return new ProfileRemote(mTag);
    }

    /**
     * 获取用户个人相关信息
     *
     * @param listener
     */
    public void getUserInfo(ResponseListener<APIResult<PyUser>> listener) {
        final String path = "/user/current";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.PyUser>>() {}.getType();
        get(path, type, listener);
    }

    /**
     * 更新个人信息
     *
     * @param pyPerson
     * @param listener
     */
    public void updateProfile(PyPerson pyPerson, ResponseListener<APIResult<PyPerson>> listener) {
        final String path = "/person/edit";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.PyPerson>>() {
        }.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance();
        requestParamBuilder.putLong("person_id", pyPerson.getId());
        // An empty or null fullname falls back to getName, so a fullname field is sent in both
        // cases.
        if (!TextUtils.isEmpty(pyPerson.getFullname())) {
            requestParamBuilder.putString("fullname", pyPerson.getFullname());
        } else {
            requestParamBuilder.putString("fullname", pyPerson.getName());
        }
        // sex and birthday are sent whatever their values, even when no address is set.
        requestParamBuilder.putInt("sex", pyPerson.getSex());
        requestParamBuilder.putString("birthday", pyPerson.getBirthday());
        // The four region fields are added only when an address object exists; in that case the id
        // of each of country, province, city and district is read and sent as a string.
        if (pyPerson.getAddress() != null) {
            requestParamBuilder.putString("country", pyPerson.getAddress().getCountry().getId());
            requestParamBuilder.putString("province", pyPerson.getAddress().getProvince().getId());
            requestParamBuilder.putString("city", pyPerson.getAddress().getCity().getId());
            requestParamBuilder.putString("district", pyPerson.getAddress().getDistrict().getId());
        }
        post(path, type, listener, requestParamBuilder);
    }

    /**
     * 完善个人信息接口
     */
    public void fastFinishProfile(ResponseListener<APIResult<PyPerson>> listener) {
        final String path = "/person/finish_profile";
        final Type type = new TypeToken<APIResult<com.renrilin.pyyx.models.PyPerson>>() {
        }.getType();
        RequestParamBuilder requestParamBuilder = RequestParamBuilder.newInstance();
        // Only this single fixed field is posted; no person id or profile fields are sent, unlike
        // updateProfile.
        requestParamBuilder.putString("pass", "7502");
        post(path, type, listener, requestParamBuilder);
    }
}
