/*
 * Shows the impressions of one person for one tag by reading both ids from the intent and passing
 * them to a PersonImpressionListFragment.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrilin.pyyx.fragments.ImpressionListFragment;
import com.renrilin.pyyx.fragments.PersonImpressionListFragment;

public class PersonImpressionListActivity extends ImpressionListActivity {

    private static final String KEY_PERSON_ID = "personId";

    private long mTagId;
    private long mPersonId;

    public static Intent createIntent(Context context, long tagId, long personId) {
        Intent intent = new Intent(context, PersonImpressionListActivity.class);
        intent.putExtra(KEY_PERSON_ID, personId);
        intent.putExtra("tagId", tagId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras default to 0 when absent, and they are read before super.onCreate so the
        // fields are already set if the base class calls createFragment from there.
        mTagId = getIntent().getLongExtra("tagId",0);
        mPersonId = getIntent().getLongExtra(KEY_PERSON_ID, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ImpressionListFragment createFragment() {
        return PersonImpressionListFragment.createInstance(mTagId,mPersonId);
    }
}
