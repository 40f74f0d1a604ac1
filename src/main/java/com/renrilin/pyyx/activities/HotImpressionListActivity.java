/*
 * Opens the impression list for one tag using HotImpressionListFragment in place of the default
 * fragment. The tag id is read into this class's own field before super.onCreate, because the
 * parent's onCreate calls createFragment, which reads that field.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrilin.pyyx.fragments.HotImpressionListFragment;
import com.renrilin.pyyx.fragments.ImpressionListBaseFragment;

public class HotImpressionListActivity extends ImpressionListActivity {

    private long mTagId;

    public static Intent createIntent(Context context, long tagId) {
        Intent intent = new Intent(context, HotImpressionListActivity.class);
        intent.putExtra(KEY_TAG_ID, tagId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must stay before super.onCreate; otherwise createFragment would see 0.
        mTagId = getIntent().getLongExtra(KEY_TAG_ID, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ImpressionListBaseFragment<?> createFragment() {
        return HotImpressionListFragment.createInstance(mTagId);
    }
}
