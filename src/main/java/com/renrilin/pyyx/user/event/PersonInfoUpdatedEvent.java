/*
 * Holds the Person reference passed in, in a public field that any receiver can read or replace.
 */
package com.renrilin.pyyx.user.event;

import com.renrilin.pyyx.user.api.model.Person;

/**
 * Posted after the signed-in person's profile changes; carries the updated person.
 */
public class PersonInfoUpdatedEvent {
    public Person person;

    public PersonInfoUpdatedEvent(Person person) {
        this.person = person;
    }
}
