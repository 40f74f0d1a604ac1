/*
 * Exposes the updated Person through a public mutable field set by the constructor.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.Person;

public class PersonInfoUpdatedEvent {
    public Person person;

    public PersonInfoUpdatedEvent(Person person) {
        this.person = person;
    }
}
