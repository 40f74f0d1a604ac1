/*
 * Converts person tabs received from the server into Tab rows for the local tab cache. Each row
 * keeps the server id and name, is marked TYPE_PERSON, and is stamped with the person who is
 * current at call time.
 */
package com.renrilin.pyyx.models;

import com.renrilin.pyyx.dao.Tab;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A person-list tab as the server sends it.
 */
public class MTab {
    /** Type of the cached tab rows that hold person tabs. */
    public static final int TYPE_PERSON = 2;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Rows for the local tab cache, owned by the current user; null in, empty out.
     */
    public static List<Tab> convertToPersonTabs(List<MTab> mTabs) {
        // A null input list returns an empty list rather than null, so callers can iterate without
        // a check.
        List<Tab> tabs = new ArrayList<>();
        if (mTabs != null) {
            for (MTab mTab : mTabs) {
                // The current person id is read once per tab, so all rows share it unless the user
                // changes during the loop.
                tabs.add(new Tab(null, mTab.getId(), mTab.getName(), TYPE_PERSON, UserPreferences.getCurrentPersonId()));
            }
        }
        return tabs;
    }
}
