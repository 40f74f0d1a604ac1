/*
 * Shows the current user's impressions for one tag, using a list fragment inside this screen. A
 * publish button opens the impression editor for that tag and is only revealed once an
 * ImpressionListLoadEvent arrives. The activity is registered with EventBus in onCreate and
 * unregistered in onDestroy, so it receives that event only while it is alive.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ImpressionListLoadEvent;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.greenrobot.event.EventBus;

import fragment.TagsPersonsImpressionListFragment;

public class PrivateImpressionListActivity extends ActionBarActivity {

    private static final String KEY_TAG = "tag";

    private ImpressionTag mImpressionTag;
    private View mButtonPublish;

    /**
     * The tag travels as a serializable extra, which onCreate reads back under KEY_TAG.
     */
    public static void start(Context context, ImpressionTag tag) {
        Intent intent = new Intent(context, PrivateImpressionListActivity.class);
        intent.putExtra(KEY_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the fragment is added, so a load event posted by the fragment is not
        // missed.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_private_impression_list);
        // Read before initView and addFragment, because both dereference the tag.
        mImpressionTag = (ImpressionTag) getIntent().getSerializableExtra(KEY_TAG);

        initView();
        // The fragment is added only on a fresh start, since the fragment manager restores it
        // after recreation and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void addFragment() {

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_fragment, TagsPersonsImpressionListFragment.createInstance(
                        mImpressionTag.getId(),
                        UserPreferences.getCurrentPersonId()
                ))
                .commit();
    }

    private void initView() {
        //noinspection ConstantConditions
        mButtonPublish = findViewById(R.id.text_publish);
        // Publishing is done as the current person for this screen's tag.
        mButtonPublish.setOnClickListener(view ->
                startActivity(ImpressionPublishActivity.createIntent(
                        this, UserPreferences.currentPerson(), mImpressionTag)));

        setToolBarTitleLeftDrawable(IconFontDrawableFactory.createIconFontDrawable(
                this, R.string.icon_label_hl, R.dimen.dp_17, R.color.b1, R.dimen.dp_17
        ));
        setToolBarTitle(mImpressionTag.getName());
    }

    /**
     * Runs on the main thread, following EventBus's onEventMainThread naming, because it touches a
     * view.
     */
    public void onEventMainThread(ImpressionListLoadEvent event) {
        mButtonPublish.setVisibility(View.VISIBLE);
    }

}
