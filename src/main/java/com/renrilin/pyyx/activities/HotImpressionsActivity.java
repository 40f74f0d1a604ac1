/*
 * Hosts the hot-impression list as a single fragment, placed in the layout's fragment container
 * when the screen is created.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;

import fragment.HotImpressionFragment;

@Deprecated
public class HotImpressionsActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Committing with state loss allowed means the fragment swap is not rejected if the
        // activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, new HotImpressionFragment()).commitAllowingStateLoss();
    }
}
