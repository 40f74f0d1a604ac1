/*
 * Hosts two fragment tabs in a ViewPager, titled with the resonance_my_soul_answer and
 * resonance_soul_answer_by_me strings. onCreate first finds the tab strip and pager, then builds a
 * TabFragmentPagerAdapter holding both fragments and links the tab strip to the pager so that each
 * page gets a tab.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.TabFragmentPagerAdapter;
import com.renrilin.pyyx.fragments.ResonanceMySoulAnswerFragment;
import com.renrilin.pyyx.fragments.ResonanceSoulAnswerByMeFragment;

public class ResonanceSoulAnswerActivity extends ActionBarActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public static Intent createIntent(Context context) {
        return new Intent(context, ResonanceSoulAnswerActivity.class);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_resonance_soul_answer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeAsUp();
        // The views must be found before bindViewPager uses them.
        initView();
        bindViewPager();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void bindViewPager(){
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        ResonanceMySoulAnswerFragment resonanceMySoulAnswerFragment = new ResonanceMySoulAnswerFragment();
        ResonanceSoulAnswerByMeFragment resonanceSoulAnswerByMeFragment = new ResonanceSoulAnswerByMeFragment();
        // The order of the addFragment calls sets the tab order: this one is the first tab.
        adapter.addFragment(resonanceMySoulAnswerFragment , getString(R.string.resonance_my_soul_answer));
        adapter.addFragment(resonanceSoulAnswerByMeFragment , getString(R.string.resonance_soul_answer_by_me));
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so the tab layout can create one tab per adapter page, using
        // that page's title.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
