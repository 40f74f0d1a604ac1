/*
 * Declares three profile operations that each report a Person: updating a profile with an avatar
 * file, finishing it with no input, or finishing it with a name, sex, avatar, birthday and
 * location.
 */
package com.renrilin.pyyx.module.profile;

import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

import java.io.File;

public interface IProfileModule extends IModule {
    void updateProfile(Person person, File avatarFile, ModuleListener<Person> listener);

    void fastFinishProfile(ModuleListener<Person> listener);

    void finishProfile(String name, Integer sex, File avatarFile, String birthday, LocationData locationData, ModuleListener<Person> listener);
}
