/*
 * Hosts one CardSlideFragment for a question, given by the id and name in the launch intent. The
 * SoulQuestion overload of createIntent just forwards the question's id and name. onCreate always
 * builds a fragment but adds it only on first creation. After a restore, it reuses the fragment
 * the manager brought back and only sets that fragment's options-menu flag again.
 */
package com.renrilin.pyyx.activities.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.answer.CardSlideFragment;
import com.renrilin.pyyx.user.api.model.SoulQuestion;

public class CardSlideActivity extends ActionBarActivity {
    private static final String KEY_QUESTION_ID = "question_id";
    private static final String KEY_QUESTION_NAME = "question_name";

    public static Intent createIntent(Context context, SoulQuestion question) {
        return createIntent(context, question.getId(), question.getName());
    }

    public static Intent createIntent(Context context, long questionId, String questionName) {
        Intent intent = new Intent(context, CardSlideActivity.class);
        intent.putExtra(KEY_QUESTION_ID, questionId);
        intent.putExtra(KEY_QUESTION_NAME, questionName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Fragment fragment;
        // A missing id defaults to 0. On a restore this freshly built fragment is never added and
        // is simply dropped.
        fragment = CardSlideFragment.create(getIntent().getLongExtra(KEY_QUESTION_ID, 0l),
                getIntent().getStringExtra(KEY_QUESTION_NAME), true);
        fragment.setHasOptionsMenu(true);
        fragment.setUserVisibleHint(true);
        // Adding only when there is no saved state stops a second fragment from being stacked over
        // the one the fragment manager restores into the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment, fragment)
                    .commitAllowingStateLoss();
        } else {
            // A restored fragment keeps its arguments but not its options menu flag.
            getSupportFragmentManager().findFragmentById(R.id.layout_fragment).setHasOptionsMenu(true);
        }
    }
}
