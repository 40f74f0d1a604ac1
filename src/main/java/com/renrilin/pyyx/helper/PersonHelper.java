/*
 * Decides whether a person is the anonymous placeholder or the current user.
 */
package com.renrilin.pyyx.helper;

import android.support.annotation.Nullable;

import com.renrilin.pyyx.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

public class PersonHelper {

    public static boolean isAnonymousUser(Person person) {
        // Anonymous people are recognised only by the fixed id 100.
        return person.getId() == 100L;
    }

    public static boolean isMe(@Nullable Person person) {
        if (person == null) {
            return false;
        }
        // Anonymous people share one id, so they are matched by person key against the stored
        // anonymous identity; everyone else is matched by id against the current person id.
        if (isAnonymousUser(person)) {
            AnonymousPerson anonymousPerson = UserConfigSetting.getAnonymousPerson();
            return anonymousPerson != null && anonymousPerson.getPersonKey().equals(person.getPersonKey());
        } else {
            return person.getId() == UserPreferences.getCurrentPersonId();
        }
    }
}
