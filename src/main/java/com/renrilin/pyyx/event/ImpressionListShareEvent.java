/*
 * Carries a share category and the person being shared, and derives the share icon from that
 * person's avatar.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.utils.PicResizeUtils;

public class ImpressionListShareEvent {

    private Person person;
    private PyShare.PyShareCategory shareCategory;

    public ImpressionListShareEvent(PyShare.PyShareCategory shareCategory, Person person) {
        this.shareCategory = shareCategory;
        this.person = person;
    }

    public PyShare.PyShareCategory getShareCategory() {
        return shareCategory;
    }

    public String getShareIcon() {
        // Recomputed on each call as the P1-level resized URL of the avatar; person must be
        // non-null.
        return PicResizeUtils.getUrl(PicResizeUtils.Level.P1, person.getAvatar());
    }

    public Person getPerson() {
        return person;
    }
}
