/*
 * Carries the AnonymousPerson given at construction; getAnonymousPerson returns that same
 * reference, which may be null.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.AnonymousPerson;

public class AnonymousPersonChangedEvent {

    private AnonymousPerson mAnonymousPerson;

    public AnonymousPersonChangedEvent(AnonymousPerson person) {
        mAnonymousPerson = person;
    }

    public AnonymousPerson getAnonymousPerson() {
        return mAnonymousPerson;
    }
}
