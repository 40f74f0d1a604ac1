/*
 * Builds profile request objects without sending them. Each static method creates a PostRequest
 * with a path and a ResultType for DataResult<Person>, adds form parameters through addParam, and
 * returns it to the caller. finishProfile and fastFinishProfile share one path. updateProfile
 * reads its fields from a Person instead of separate arguments.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.LocationData;
import com.brivivan.data.model.Person;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

import java.io.File;

public class ProfileApi {

    /**
     * 完善新用户信息
     */
    public static ApiRequest<DataResult<Person>> finishProfile(String nickname, Integer sex, File avatar, String birthDay,
                                                         LocationData location) {
        // The empty braces make an anonymous ResultType subclass, whose generic superclass keeps
        // DataResult<Person> at runtime despite erasure; avatar goes to the constructor, not
        // addParam.
        ApiRequest<DataResult<Person>> request =
                new PostRequest<>("/v1/person/finishprofile",
                        new ResultType<DataResult<Person>>() {
                        }, avatar);

        request.addParam("fullname", nickname);
        request.addParam("sex", sex);
        request.addParam("birthday", birthDay);
        // Location is all-or-nothing: when null none of the four region ids are sent, otherwise
        // all four getters are dereferenced.
        if (location != null) {
            request.addParam("country", location.getCountry().getId());
            request.addParam("province", location.getProvince().getId());
            request.addParam("city", location.getCity().getId());
            request.addParam("district", location.getDistrict().getId());
        }
        return request;
    }

    /**
     * 更新用户资料，包括匿名名称
     */
    public static ApiRequest<DataResult<Person>> updateProfile(Person person, File avatar) {

        ApiRequest<DataResult<Person>> request =
                new PostRequest<>("/v1/person/update",
                        new ResultType<DataResult<Person>>() {
                        }, avatar);
        // With a null person the returned request carries no fields, only the avatar given to the
        // constructor.
        if (null != person) {
            request.addParam("fullname", person.getName());
            request.addParam("sex", person.getSex());
            request.addParam("birthday", person.getBirthday());
            request.addParam("anonymous_name", person.getAnonymousName());

            LocationData locationData = person.getLocationData();
            if (locationData != null) {
                request.addParam("country", locationData.getCountry().getId());
                request.addParam("province", locationData.getProvince().getId());
                request.addParam("city", locationData.getCity().getId());
                request.addParam("district", locationData.getDistrict().getId());
            }
        }

        return request;
    }

    /**
     * 快速完善用户资料
     */
    public static ApiRequest<DataResult<Person>> fastFinishProfile() {

        ApiRequest<DataResult<Person>> request =
                new PostRequest<>("/v1/person/finishprofile",
                        new ResultType<DataResult<Person>>() {
                        });

        // No avatar and no profile fields are attached; this fixed pass value is the only
        // parameter sent to the shared finishprofile path.
        request.addParam("pass", "7502");
        return request;
    }
}
