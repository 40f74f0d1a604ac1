/*
 * Entry screen for signed-out users. If a login is already stored, it routes straight to the main
 * page and finishes. Otherwise it shows a swipeable welcome pager of image cards with entries to
 * log in and to register. Login is started with request code 1 and signup with 2, and any child
 * result of 99 finishes this screen too. LoginActivity sends that result when it exits after a
 * login or registration completes. An intent extra matching the account-invalid action shows a
 * warning dialog on arrival.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.renrilin.common.activitys.BaseActivity;
import com.renrilin.common.fragments.BaseFragment;
import com.renrilin.common.helper.ImageLoadHelper;
import com.renrilin.common.router.MainRouterKt;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.helper.GlobalWarningDialogHelper;
import com.renrilin.pyyx.user.helper.StatisticsHelper;

public class LauncherActivity extends BaseActivity {

    /**
     * Card images in page order. The adapter's count and each fragment's image lookup both index
     * this array, so adding an entry adds a page.
     */
    public static final int[] CARD_RES_ARR = new int[]{
            R.drawable.launch_card_image_1,
            R.drawable.launch_card_image_2,
            R.drawable.launch_card_image_3
    };

    private ViewPager mViewPagerDesc;
    private PageIndicatorView mPageIndicator;
    private TextView mTextLoginRemind;
    private Button mButtonRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserPreferences.isLogin()) {

            // Returns before setContentView, so none of the view fields are set on this path. The
            // finish callback must return a value, so it returns null.
            MainRouterKt.goMainPage(this, getIntent().getData(), () -> {
                finish();
                return null;
            });
            return;
        }

        setContentView(R.layout.activity_launch);

        mViewPagerDesc = (ViewPager) findViewById(R.id.view_pager_description);
        mPageIndicator = (PageIndicatorView) findViewById(R.id.page_indicator);
        mTextLoginRemind = (TextView) findViewById(R.id.text_login_remind);
        mButtonRegister = (Button) findViewById(R.id.btn_register);
        mButtonRegister.setOnClickListener(v -> register(v));

        setLoginTextViewSpan();
        setupDescriptionViewPager();
        handleAccountInvalid();
    }

    private void setLoginTextViewSpan() {
        // Started for a result so that LoginActivity's result 99 reaches onActivityResult here.
        mTextLoginRemind.setOnClickListener(v -> startActivityForResult(new Intent(this, LoginActivity.class), 1));
        mTextLoginRemind.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void handleAccountInvalid() {
        String key = getIntent().getStringExtra("key_from");
        // Only this exact action string triggers the dialog. A missing extra gives null, and
        // equals on the literal then returns false.
        if ("com.renrilin.pyyx.action.ACCOUNT_INVALID".equals(key)) {
            GlobalWarningDialogHelper.showAccountInvalidDialog(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this, "WelcomeSlide");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "WelcomeSlide");
    }

    private ViewPager.PageTransformer mSlidePageTransformer = (page, position) -> page.setTranslationX(page.getWidth() * 0.5f * (position));

    private void setupDescriptionViewPager() {
        DescriptionPagerAdapter adapter = new DescriptionPagerAdapter(getSupportFragmentManager());
        // A limit equal to the page count keeps every card's fragment alive (three cards here), so
        // swiping back and forth never rebuilds them.
        mViewPagerDesc.setOffscreenPageLimit(CARD_RES_ARR.length);
        mViewPagerDesc.setAdapter(adapter);
        mPageIndicator.setViewPager(mViewPagerDesc);
        // Consuming every touch makes the indicator display-only, so pages change only by swiping
        // the pager.
        mPageIndicator.setOnTouchListener((v, event) -> true);
    }

    private static class DescriptionPagerAdapter extends FragmentPagerAdapter {
        DescriptionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DescriptionSlideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return CARD_RES_ARR.length;
        }
    }

    /**
     * Public, static and using the default constructor so the framework can recreate it. The
     * position travels in the arguments bundle, which survives recreation, rather than in a field.
     */
    public static class DescriptionSlideFragment extends BaseFragment {
        ImageView mImageBackground;

        public static final String KEY_POSITION = "POSITION";

        public static DescriptionSlideFragment newInstance(int position) {
            DescriptionSlideFragment fragment = new DescriptionSlideFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_POSITION, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_description, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mImageBackground = (ImageView) view.findViewById(R.id.image_background);
            // The position given to newInstance runs from 0 to CARD_RES_ARR.length - 1, because
            // getCount bounds the pager to that range.
            int position = getArguments().getInt(KEY_POSITION);

            ImageLoadHelper.bindImageView(mImageBackground, LauncherActivity.CARD_RES_ARR[position]);
        }
    }

    private void register(View view) {
        Intent intent = new Intent(this, SignupActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a 99 from either login (request 1) or signup
        // (request 2) closes the launcher.
        if (99 == resultCode) {
            finish();
        }
    }
}
