package com.renrilin.pyyx.user.module.profile;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.base.IModule;

import java.io.File;

/**
 * 用户模块：个人信息
 */
public interface IProfileModule extends IModule {

    /**
     * 完善账号信息
     *
     * @param nickname
     * @param gender
     * @param avatarFile
     * @param birthday
     * @param locationData
     * @param callback
     */
    void finishProfile(String nickname, Integer gender, File avatarFile, String birthday, LocationData locationData, com.renrilin.pyyx.user.module.base.ModuleListener<Person> callback);

    /**
     * 更新个人信息
     *
     * @param person
     * @param avatarFile
     * @param callback
     */
    void updateProfile(Person person, File avatarFile, com.renrilin.pyyx.user.module.base.ModuleListener<PersonResult> callback);

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param moduleListener
     */
    void changePassword(String oldPassword, String newPassword, com.renrilin.pyyx.user.module.base.ModuleListener<Result> moduleListener);
}
