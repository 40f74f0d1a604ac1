/*
 * Message carrying the name of the page the navigation starts from, stored as given.
 */
package com.renrilin.pyyx.event;

public class ToPersonHomePageEvent {
    private String mFromPageName;

    public ToPersonHomePageEvent(String fromPageName) {
        mFromPageName = fromPageName;
    }

    public String getFromPageName() {
        return mFromPageName;
    }
}
