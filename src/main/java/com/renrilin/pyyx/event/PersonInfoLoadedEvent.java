/*
 * Carries a Person in a public field that receivers can read or reassign.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.Person;

public class PersonInfoLoadedEvent {

    public Person person;

    public PersonInfoLoadedEvent(Person person) {
        this.person = person;
    }

}
