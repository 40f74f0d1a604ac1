/*
 * Shows impressions for one tag, passed as an extra, in a fragment chosen by createFragment so
 * that subclasses can swap it out. Once the fragment's page data arrives as an
 * ImpressionPageDataLoadEvent, the toolbar title and the publish button are filled in, and the
 * button becomes visible. The button's text and click handling depend on whether the page's person
 * is the signed-in user. Page-view statistics are bracketed by onResume and onPause, and the
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.event.ClearWantSeeEvent;
import com.renrilin.pyyx.event.ImpressionPageDataLoadEvent;
import com.renrilin.pyyx.fragments.ImpressionListBaseFragment;
import com.renrilin.pyyx.fragments.ImpressionListFragment;
import com.renrilin.pyyx.helper.GeTuiFeedBackHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.utils.UserPreferences;

import de.greenrobot.event.EventBus;

public class ImpressionListActivity extends ActionBarActivity {

    private static final int TAG_MAX_LENGTH = 8;
    protected static final String KEY_TAG_ID = "tagId";
    private long mTagId;
    private Button mButtonPublish;

    public static Intent createIntent(Context context, long tagId) {
        Intent intent = new Intent(context, ImpressionListActivity.class);
        intent.putExtra(KEY_TAG_ID, tagId);
        return intent;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_impression_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeAsUp();
        setToolBarTitle("");
        initView();
        EventBus.getDefault().register(this);
        mTagId = getIntent().getLongExtra(KEY_TAG_ID, 0);
        GeTuiFeedBackHelper.feedBack(this, GeTuiFeedBackHelper.TAG_NOTIFICATION_CLICK);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // createFragment runs here, after mTagId has been read. The state-loss-tolerant commit is
        // used so the transaction does not throw if state has already been saved.
        transaction.replace(R.id.fragment_container, createFragment()).commitAllowingStateLoss();
    }

    private void initView() {
        mButtonPublish = (Button) findViewById(R.id.button_publish);
    }

    protected ImpressionListBaseFragment<?> createFragment() {
        return ImpressionListFragment.createInstance(mTagId);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this, "IMP_LIST");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "IMP_LIST");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignored when the event carries no page data. The tag is assumed to be present whenever page
     * data is.
     */
    public void onEventMainThread(ImpressionPageDataLoadEvent event) {
        ImpressionListPageData pageData = event.getImpressionPageData();
        if (pageData != null) {
            final ImpressionTag tag = pageData.getTag();
            final Person person = pageData.getPerson();
            // A null person counts as not the current user. When that button is clicked, it falls
            // back to the current user as the publish target.
            boolean isMe = person != null && UserPreferences.getCurrentPersonId() == person.getId();
            setToolBarTitle(tag.getName());
            String buttonText = formatButtonText(isMe, tag.getName());
            mButtonPublish.setText(buttonText);
            final boolean isMyself = isMe;
            mButtonPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Person currentPerson = person == null ? UserPreferences.currentPerson() : person;
                    Intent intent = NewImpressionPublishActivity.createIntent(view.getContext(), currentPerson, tag);
                    view.getContext().startActivity(intent);
                    // When the page belongs to the signed-in user, publishing also posts a
                    // ClearWantSeeEvent for this tag id.
                    if (isMyself) {
                        EventBus.getDefault().post(new ClearWantSeeEvent(mTagId));
                    }
                }
            });
            mButtonPublish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Names longer than TAG_MAX_LENGTH are cut to their first 8 characters plus an ellipsis:
     * "abcdefghij" becomes "abcdefgh…", while an 8-character name is used whole. The string then
     * fills the own-impression or other-impression template.
     */
    private String formatButtonText(boolean isMe, String name) {
        String displayName;
        String buttonText;
        if (TAG_MAX_LENGTH < name.length()) {
            displayName = name.substring(0, TAG_MAX_LENGTH) + "…";
            buttonText = getString(isMe ? R.string.edit_my_imp_text : R.string.edit_other_imp_text, displayName);
        } else {
            buttonText = getString(isMe ? R.string.edit_my_imp_text : R.string.edit_other_imp_text, name);
        }
        return buttonText;
    }
}
