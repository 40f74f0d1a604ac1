/*
 * Shows one impression tag as swipeable tabs: the person's impressions under the tag, the hot
 * impressions, and the tag's visitors when the person is the current user. The intent supplies the
 * tag, the person and the starting tab, and some factories fill in the current user as the person.
 * Between onCreate and onDestroy the activity listens on the default EventBus. An
 * ImpressionListLoadEvent reveals the publish button, and a tag event renames the title. The
 * publish button opens the publish screen for either the current user or the shown person.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ImpressionListLoadEvent;
import com.renrilin.pyyx.event.ImpressionPageUpdateTagEvent;
import com.renrilin.pyyx.fragments.TagVisitorsFragment;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.greenrobot.event.EventBus;

import fragment.TagsHotImpressionListFragment;
import fragment.TagsPersonsImpressionListFragment;

import helper.IndicatorHelperKt;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ImpressionPageActivity extends ActionBarActivity {

    private ViewPager mViewPager;
    private MagicIndicator layoutIndicator;
    private TitlePagerAdapter mPagerAdapter;
    private IconFontTextView mButtonPublish;
    private static final String KEY_CURRENT_ITEM = "currentItem";
    private static final String KEY_TAG = "tag";
    private static final String KEY_PERSON = "person";
    private int mCurrentItem;
    private View mLayoutPublishBtn;


    /**
     * Every factory goes through here. currentItem is a tab index in the fixed order built in
     * initView, so 0 selects the person tab and 1 the hot tab.
     */
    private static Intent createIntent(Context context, ImpressionTag impressionTag, Person person, int currentItem) {
        Intent intent = new Intent(context, ImpressionPageActivity.class);
        intent.putExtra(KEY_CURRENT_ITEM, currentItem);
        intent.putExtra(KEY_TAG, impressionTag);
        intent.putExtra(KEY_PERSON, person);
        return intent;
    }

    private Person mPerson;
    private ImpressionTag mImpressionTag;

    public static Intent createPersonImpressionListIntent(Context context, @NonNull ImpressionTag tag, @NonNull Person person) {
        return createIntent(context, tag, person, 0);
    }

    public static Intent createHotImpressionListIntent(Context context, @NonNull Long tagId, @Nullable String tagName, @NonNull Person person, int currentItem) {
        // Builds a bare tag from its id and optional name, so the toolbar title is whatever name
        // is given, possibly null.
        ImpressionTag tag = new ImpressionTag();
        tag.setId(tagId);
        tag.setName(tagName);
        return createIntent(context, tag, person, currentItem);
    }

    public static Intent createHotImpressionListIntent(Context context, @NonNull ImpressionTag tag) {
        // Opens on the hot tab (index 1) with the current user as the person.
        return createIntent(context, tag, UserPreferences.currentPerson(), 1);
    }

    public static Intent createHotImpressionListIntent(Context context, @NonNull Long tagId, @Nullable String tagName, int currentItem) {
        ImpressionTag tag = new ImpressionTag();
        tag.setId(tagId);
        tag.setName(tagName);
        return createIntent(context, tag, UserPreferences.currentPerson(), currentItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The handlers below run on the main thread
        // because of their onEventMainThread names.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_impression_page);
        // initView and isMe dereference the tag and the person, so the intent must carry both.
        mPerson = (Person) getIntent().getSerializableExtra(KEY_PERSON);
        mImpressionTag = (ImpressionTag) getIntent().getSerializableExtra(KEY_TAG);
        mCurrentItem = getIntent().getIntExtra(KEY_CURRENT_ITEM, 0);
        initView();
    }

    public void onEventMainThread(ImpressionListLoadEvent event) {
        mLayoutPublishBtn.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(ImpressionPageUpdateTagEvent event) {
        if (event.getImpressionTag() != null) {
            long tagId = event.getImpressionTag().getId();
            // The rename applies only when the event's tag id is positive and equals the shown
            // tag's id, and only a non-empty name replaces the title. For example, an event for
            // tag 7 while tag 7 is shown updates the title, while one for tag 8 is ignored.
            if (mImpressionTag != null && tagId > 0 && mImpressionTag.getId() == tagId) {
                String tagName = event.getImpressionTag().getName();

                if (StringUtils.isNotEmpty(tagName)) {
                    mImpressionTag.setName(tagName);
                    setToolBarTitle(mImpressionTag.getName());
                }

            }
        }
    }

    private void initView() {
        setShowBarLine(false);
        setToolBarTitleLeftDrawable(IconFontDrawableFactory.createIconFontDrawable(this, R.string.icon_label_hl, R.dimen.dp_17, R.color.b1, R.dimen.dp_17));
        setToolBarTitle(mImpressionTag.getName());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        layoutIndicator = (MagicIndicator) findViewById(R.id.layout_indicator);

        mPagerAdapter = new TitlePagerAdapter(getSupportFragmentManager());
        // Tabs are added in a fixed order, giving indices 0 for person, 1 for hot and 2 for
        // visitor. The visitor tab exists only on the current user's own page.
        mPagerAdapter.addPage(PageTab.PERSON_IMP);
        mPagerAdapter.addPage(PageTab.HOT_IMP);
        if (isMe()) {
            mPagerAdapter.addPage(PageTab.VISITOR);
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Allows as many off-screen pages as there are tabs, so every tab's fragment is kept
        // rather than rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        IndicatorHelperKt.initMagicIndicator(this, mViewPager, mPagerAdapter, layoutIndicator, null);
        mViewPager.setCurrentItem(mCurrentItem);
        mButtonPublish = (IconFontTextView) findViewById(R.id.publishBtn);
        mLayoutPublishBtn = findViewById(R.id.layout_publishBtn);
        // The button text is built as the add-impression label in the 19sp button style, then a
        // space, then the edit icon string. The second span, styled at 26sp, covers only the final
        // character of the text.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.add_impression));
        builder.setSpan(new TextAppearanceSpan(this, R.style.Text_Button_19sp), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ").append(getString(R.string.icon_edit));
        builder.setSpan(new TextAppearanceSpan(this, R.style.Text_Icon_26sp), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mButtonPublish.setText(builder);
        mButtonPublish.setPadding(0, DisplayHelper.dp2px(25), 0, 0);

        mButtonPublish.setOnClickListener(v -> {
            addImpression();
        });
    }

    private void addImpression() {
        // The ternary binds after the OR, so the current user is the target when the hot tab is
        // showing or the page is the user's own, and the shown person otherwise. For example, on
        // someone else's person tab the impression goes to that person.
        startActivity(ImpressionPublishActivity.createIntent(this, mViewPager.getCurrentItem() == mPagerAdapter.indexOf(PageTab.HOT_IMP) ||
                isMe() ? UserPreferences.currentPerson() : mPerson, mImpressionTag));
    }


    private boolean isMe() {
        // Compares ids, so mPerson must already have been read from the intent.
        return UserPreferences.getCurrentPersonId() == mPerson.getId();
    }

    private enum PageTab {
        PERSON_IMP,
        HOT_IMP,
        VISITOR
    }

    private class TitlePagerAdapter extends FragmentStatePagerAdapter {

        private List<PageTab> tabList = new ArrayList<>();

        private TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(PageTab tab) {
            // A tab already present is ignored, so each tab appears at most once and indexOf gives
            // a single position.
            if (tabList.indexOf(tab) != -1) {
                return;
            }
            tabList.add(tab);
        }

        @Override
        public Fragment getItem(int position) {
            // Looks up the tab kind at the position, so fragments follow the order built in
            // initView. Each call creates a new fragment for the shown tag, and the person tab
            // also gets the person id.
            switch (tabList.get(position)) {
                case PERSON_IMP:
                    return TagsPersonsImpressionListFragment.createInstance(mImpressionTag.getId(), mPerson.getId());
                case HOT_IMP:
                    return TagsHotImpressionListFragment.createInstance(mImpressionTag.getId());
                case VISITOR:
                    return TagVisitorsFragment.createInstance(mImpressionTag.getId());
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (tabList.get(position)) {
                case PERSON_IMP:
                    // A sex value of 1 selects "他的印象" and any other value "她的印象", but the current
                    // user's own page shows "我的" instead.
                    String title = mPerson.getSex() == 1 ? "他的印象" : "她的印象";
                    return isMe() ? "我的" : title;
                case HOT_IMP:
                    return "热门";
                case VISITOR:
                    return "访客";
            }
            return null;
        }

        public int indexOf(PageTab tab) {
            return tabList.indexOf(tab);
        }
    }


}
