/*
 * Copies fields between the cached Person row and the PyFriend and PyPerson models, and from the
 * API Person into a PyPerson. Each call returns a new object and keeps no state. Each converter
 * copies only its own subset. Friend conversions carry tags and common friends, the PyPerson one
 * carries relation and description, so a Person built from one model lacks the other's fields. A
 * null argument throws NullPointerException at its first getter.
 */
package com.renrilin.pyyx.dao.factory;

import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.utils.NumberUtils;

/**
 * Converts between cached person rows and the friend/person models.
 */
public class PersonFactory {

    public static PyFriend toPyFriend(Person person) {
        PyFriend friend = new PyFriend();
        // The Person's id fields go through NumberUtils.toLong here, while pyFriendToPerson sets
        // them straight from the PyFriend getters.
        friend.setId(NumberUtils.toLong(person.getPersonId()));
        friend.setUser_id(NumberUtils.toLong(person.getUserId()));
        friend.setName(person.getName());
        friend.setAvatar(person.getAvatar());
        // The Person's signature and the model's autograph hold the same value in both directions.
        friend.setAutograph(person.getSignature());
        friend.setTag_names(person.getTags());
        friend.setCommon_friends(person.getCommonFriends());
        return friend;
    }

    public static Person pyFriendToPerson(PyFriend friend) {
        Person person = new Person();
        person.setPersonId(friend.getId());
        person.setUserId(friend.getUser_id());
        person.setName(friend.getName());
        person.setAvatar(friend.getAvatar());
        person.setSignature(friend.getAutograph());
        person.setTags(friend.getTag_names());
        person.setCommonFriends(friend.getCommon_friends());
        return person;
    }

    public static Person pyPersonToPerson(PyPerson pyPerson) {
        Person person = new Person();
        person.setPersonId(pyPerson.getId());
        person.setUserId(pyPerson.getUser_id());
        person.setName(pyPerson.getName());
        person.setAvatar(pyPerson.getAvatar());
        person.setSignature(pyPerson.getAutograph());
        person.setRelation(pyPerson.getRelation());
        person.setDescription(pyPerson.getDesc());
        return person;
    }

    /**
     * The PyPerson form of an API person, as the PyImpression-era views keep it.
     */
    public static PyPerson toPyPerson(com.renrilin.pyyx.user.api.model.Person person) {
        // Person is fully qualified in the signature because the dao Person is already imported.
        // Only identity and profile fields are copied; other PyPerson fields keep their defaults.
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
