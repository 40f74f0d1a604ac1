package com.renrilin.pyyx.activities;

import android.os.Bundle;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.StrangerChatListFragment;

/**
 * The chats with people who are not friends, opened from the stranger row (-888) of the chat list.
 */
public class StrangerMessageActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment, new StrangerChatListFragment())
                .commit();

        setShowBarLine(false);
    }
}
