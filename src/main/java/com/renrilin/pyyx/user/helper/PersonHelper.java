/*
 * Identifies the anonymous user by its fixed id and decides whether a given Person is the current
 * user.
 */
package com.renrilin.pyyx.user.helper;

import android.support.annotation.Nullable;

import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.Person;

public class PersonHelper {

    public static boolean isAnonymousUser(Person person) {
        return isAnonymousUserByPersonId(person.getId());
    }

    // 匿名用户的 id 固定为 100
    public static boolean isAnonymousUserByPersonId(Long personId) {
        return personId == 100L;
    }

    /**
     * Null gives false. Anonymous persons share one id, so they are matched by personKey against
     * the stored anonymous person; everyone else is matched by id against the current person id.
     */
    public static boolean isMe(@Nullable Person person) {
        if (person == null) {
            return false;
        }

        if (isAnonymousUser(person)) {
            AnonymousPerson anonymousPerson = UserConfigSetting.getAnonymousPerson();

            return anonymousPerson != null
                    && anonymousPerson.getPersonKey().equals(person.getPersonKey());
        }

        return person.getId() == UserPreferences.getCurrentPersonId();
    }

}
