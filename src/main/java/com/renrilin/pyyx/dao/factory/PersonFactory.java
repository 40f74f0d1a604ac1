package com.renrilin.pyyx.dao.factory;

import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.utils.NumberUtils;

/**
 * Builds the friend model from a cached person row (the reverse of ComplexPerson.toPerson).
 */
public class PersonFactory {

    public static PyFriend toPyFriend(Person person) {
        PyFriend friend = new PyFriend();
        friend.setId(NumberUtils.toLong(person.getPersonId()));
        friend.setUser_id(NumberUtils.toLong(person.getUserId()));
        friend.setName(person.getName());
        friend.setAvatar(person.getAvatar());
        friend.setAutograph(person.getSignature());
        friend.setTag_names(person.getTags());
        friend.setCommon_friends(person.getCommonFriends());
        return friend;
    }

    /**
     * The PyPerson form of an API person, as the PyImpression-era views keep it.
     */
    public static PyPerson toPyPerson(com.renrilin.pyyx.user.api.model.Person person) {
        PyPerson pyPerson = new PyPerson();
        pyPerson.setId(person.getId());
        pyPerson.setUser_id(person.getUserId());
        pyPerson.setName(person.getName());
        pyPerson.setAvatar(person.getAvatar());
        pyPerson.setSex(person.getSex());
        pyPerson.setBirthday(person.getBirthday());
        pyPerson.setAge(person.getAge());
        pyPerson.setAreaName(person.getAreaName());
        pyPerson.setConstellation(person.getConstellation());
        return pyPerson;
    }
}
