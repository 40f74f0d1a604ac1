/*
 * Message carrying a search type and query key; the fields are public, so besides the getters,
 * receivers can read or reassign them directly.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.activities.GlobalSearchActivity;

public class GlobalSearchEvent {

    public GlobalSearchActivity.SearchType mSearchType;
    public String mKey;

    public GlobalSearchEvent(GlobalSearchActivity.SearchType searchType, String key) {
        mSearchType = searchType;
        mKey = key;
    }

    public GlobalSearchActivity.SearchType getSearchType() {
        return mSearchType;
    }

    public String getKey() {
        return mKey;
    }
}
