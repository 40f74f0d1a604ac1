package com.brivivan.module.profile;

import com.brivivan.data.model.LocationData;
import com.brivivan.data.model.Person;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

import java.io.File;

/**
 * 自己个人信息的相关业务
 */
public interface IProfileModule extends IModule {
    /**
     * 完善个人资料
     */
    void finishProfile(String nickName, Integer gender, File avatarFile, String birthday, LocationData location, final ModuleListener<Person> listener);

    /**
     * 快速登录，在后台对自己的信息进行补全，按照没有的数据站位的方式去展示
     *
     * @param moduleListener 监听
     */
    void fastFinishProfile(ModuleListener<Person> moduleListener);

    /**
     * 更新个人资料
     *
     * @param user         对应的数据
     * @param avatarFile   头像文件
     * @param listener     对应的网络回调
     */
    void updateProfile(Person user, File avatarFile, final ModuleListener<Person> listener);
}
