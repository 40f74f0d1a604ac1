/*
 * Base activity that finds a shared empty-state view with its text and icon, and fills them from
 * two overridable resource hooks.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public abstract class ActionBarListActivity extends ActionBarActivity {

    protected View emptyView;
    protected TextView emptyTextView;
    protected ImageView emptyImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout in use must contain all three ids; a missing text view makes the setText call
        // below throw.
        emptyView = findViewById(R.id.empty_view);
        emptyTextView = (TextView) findViewById(R.id.empty_view_text);
        emptyImageView = (ImageView) findViewById(R.id.empty_view_icon);
        emptyTextView.setText(getEmptyTextRes());
        emptyImageView.setImageResource(getEmptyIconRes());
    }

    /**
     * Subclasses override this and getEmptyIconRes to change the empty state; both are read once,
     * in onCreate.
     */
    protected int getEmptyTextRes() {
        return R.string.empty;
    }

    protected int getEmptyIconRes() {
        return R.drawable.no_friend_apply_icon;
    }

}
