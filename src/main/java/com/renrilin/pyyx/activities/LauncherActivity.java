/*
 * Runs the welcome screen for signed-out users. Three ViewPagers, a foreground slide, a background
 * card and a description text, each show the same three pages, built from parallel resource arrays
 * indexed by page position. Touches on the slide pager are replayed on the other two pagers so all
 * three scroll together. Signed-in users go straight to MainActivity. A clickable span opens
 * LoginActivity and the register button opens SignupActivity; result code 99 from either closes
 * this screen. Page time is tracked as WelcomeSlide between onResume and onPause.
 */
package com.renrilin.pyyx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.PageIndicatorView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.BaseFragment;
import com.renrilin.pyyx.helper.GlobalWarningDialogHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.ImageViewHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.user.UserPreferences;

public class LauncherActivity extends BaseActivity {
    /**
     * The four arrays hold one entry per page. Every adapter takes its count from
     * CARD_RES_ARR.length, and the fragments index the other arrays with the same position. All
     * four must therefore keep the same length, or a fragment throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] CARD_RES_ARR = {R.drawable.launch_card_image_1, R.drawable.launch_card_image_2, R.drawable.launch_card_image_3};
    public static final int[] CONTENT_RES_ARR = {R.drawable.launch_small_image_1, R.drawable.launch_small_image_2, R.drawable.launch_small_image_3};
    public static final int[] DESC_TITLE_RES_ARR = {R.string.launch_description_title_1, R.string.launch_description_title_2, R.string.launch_description_title_3};
    public static final int[] DESC_RES_ARR = {R.string.launch_description_1, R.string.launch_description_2, R.string.launch_description_3};
    /**
     * Shared by both image fragments when they size their ImageView with
     * ImageViewHelper.setImageViewMatchScreenWidth.
     */
    private static final float IMAGE_RATIO = 0.96f;
    @BindView(R.id.view_pager_background)
    ViewPager mViewPagerBackground;
    @BindView(R.id.view_pager_description)
    ViewPager mViewPagerDesc;
    @BindView(R.id.cover_pager)
    ViewPager mViewPagerSlide;
    @BindView(R.id.page_indicator)
    PageIndicatorView pageIndicator;
    /**
     * Adds half a page width per unit of position on top of the pager's own offset, so foreground
     * pages move 1.5 times as fast as the swipe. Example: with width 1080 and position 0.5, the
     * translation is 540, and the page already sits 540 off to the right, so it is fully out of
     * view halfway through the swipe.
     */
    private ViewPager.PageTransformer mSlidePageTransformer = (view, position) -> view.setTranslationX((float) view.getWidth() * 0.5f * position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorResource(R.color.transparent);
        // The launch intent's data is forwarded to MainActivity. The return is needed because the
        // layout, the bindings and the pagers below are never set up for this path.
        if (UserPreferences.isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_launch);
        // Must run after setContentView so that the @BindView fields find their views.
        ButterKnife.bind(this);

        TextView textViewLoginRemind = (TextView) findViewById(R.id.text_login_remind);
        setTextViewSpan(textViewLoginRemind);

        setupSlideViewPager();
        setupBackgroundViewPager();
        setupDescriptionViewPager();
        handleAccountInvalid();
    }

    /**
     * Only characters 6 to 8, end exclusive, of login_remind_text become a link. Every translation
     * of that string must therefore have at least 8 characters, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void setTextViewSpan(TextView textView) {
        SpannableString spannableString = new SpannableString(getString(R.string.login_remind_text));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.g1));
                // Shows the link in color g1 with no underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LauncherActivity.this, LoginActivity.class);
                // Uses request code 1; onActivityResult looks only at the result code, not at
                // which screen returned.
                startActivityForResult(intent, 1);
            }
        };
        spannableString.setSpan(clickableSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void handleAccountInvalid() {
        // When the activity is started with key_from set to the account-invalid action, the
        // account-invalid dialog appears over the welcome pages.
        String key = getIntent().getStringExtra("key_from");
        if ("com.renrilin.pyyx.action.ACCOUNT_INVALID".equals(key)) {
            GlobalWarningDialogHelper.showAccountInvalidDialog(LauncherActivity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Paired with pageEnd in onPause; both calls use the same page name, so tracking stays
        // balanced.
        StatisticsHelper.pageStart(this, "WelcomeSlide");

    }

    @Override
    public void onPause() {
        super.onPause();


        StatisticsHelper.pageEnd(this, "WelcomeSlide");

    }

    private void setupDescriptionViewPager() {
        DescriptionPagerAdapter descriptionPagerAdapter = new DescriptionPagerAdapter(getSupportFragmentManager());
        // Sets the limit to the page count so that every page stays created while the three pagers
        // scroll together.
        mViewPagerDesc.setOffscreenPageLimit(CARD_RES_ARR.length);
        mViewPagerDesc.setAdapter(descriptionPagerAdapter);

    }

    private void setupBackgroundViewPager() {
        SlideBackgroundPagerAdapter backgroundPagerAdapter = new SlideBackgroundPagerAdapter(getSupportFragmentManager());
        mViewPagerBackground.setOffscreenPageLimit(CARD_RES_ARR.length);
        mViewPagerBackground.setAdapter(backgroundPagerAdapter);
    }

    private void setupSlideViewPager() {
        SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        mViewPagerSlide.setOffscreenPageLimit(CARD_RES_ARR.length);
        mViewPagerSlide.setPageTransformer(false, mSlidePageTransformer);
        // Each touch on the slide pager is replayed on the background and description pagers so
        // all three swipe together. Returning false lets the slide pager handle the same event
        // itself.
        mViewPagerSlide.setOnTouchListener((v, event) -> {
            mViewPagerBackground.dispatchTouchEvent(event);
            mViewPagerDesc.dispatchTouchEvent(event);
            return false;
        });
        mViewPagerSlide.setAdapter(slidePagerAdapter);

        //设置 page 指示器
        pageIndicator.setViewPager(mViewPagerSlide);
        // Consumes every touch on the indicator, so only swiping the slide pager changes pages and
        // the other two pagers stay in step.
        pageIndicator.setOnTouchListener((v, event) -> true);
    }

    @OnClick(R.id.text_register)
    public void register(View view) {
        // Uses request code 2; like login, only result code 99 matters on return.
        startActivityForResult(new Intent(this, SignupActivity.class), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 closes the launcher whatever the request code was. Other results leave
        // the welcome pages showing.
        if (99 == resultCode) {
            finish();
        }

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
     * The position travels in the arguments Bundle, so create the fragment through newInstance.
     * onViewCreated reads getArguments() without a null check.
     */
    public static class DescriptionSlideFragment extends BaseFragment {
        public static final String KEY_POSITION = "POSITION";
        @BindView(R.id.launch_description_title)
        TextView mDescTitle;
        @BindView(R.id.launch_description)
        TextView mDesc;

        public static DescriptionSlideFragment newInstance(int position) {
            DescriptionSlideFragment fragment = new DescriptionSlideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_POSITION, position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_description, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ButterKnife.bind(this, view);
            // The position indexes DESC_TITLE_RES_ARR and DESC_RES_ARR, which must match the pager
            // count.
            int position = getArguments().getInt(KEY_POSITION);
            mDescTitle.setText(DESC_TITLE_RES_ARR[position]);
            mDesc.setText(DESC_RES_ARR[position]);
        }
    }

    public static class BackgroundFragment extends BaseFragment {

        /**
         * Uses a lowercase key, unlike the other two fragments, but it is written and read only
         * within this class.
         */
        public static final String KEY_POSITION = "position";

        @BindView(R.id.image_background)
        ImageView mImageBackground;

        public static BackgroundFragment newInstance(int position) {
            BackgroundFragment fragment = new BackgroundFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_POSITION, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_slide_background, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ButterKnife.bind(this, view);
            int position = getArguments().getInt(KEY_POSITION);
            // Sizes the view to the screen width before the card drawable for this position is
            // loaded into it.
            ImageViewHelper.setImageViewMatchScreenWidth(mImageBackground, IMAGE_RATIO);
            ImageLoadHelper.bindImageView(mImageBackground, CARD_RES_ARR[position]);
        }
    }

    private static class SlideBackgroundPagerAdapter extends FragmentPagerAdapter {

        SlideBackgroundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return BackgroundFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return CARD_RES_ARR.length;
        }
    }

    public static class SlideFragment extends BaseFragment {
        public static final String KEY_POSITION = "POSITION";
        @BindView(R.id.content_image)
        ImageView content;

        public static SlideFragment newInstance(int position) {
            SlideFragment fragment = new SlideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_POSITION, position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_slide, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ButterKnife.bind(this, view);
            int position = getArguments().getInt(KEY_POSITION);
            // Applies the same sizing as BackgroundFragment, so the foreground slide and its
            // background card share dimensions.
            ImageViewHelper.setImageViewMatchScreenWidth(content, IMAGE_RATIO);
            ImageLoadHelper.bindImageView(content, CONTENT_RES_ARR[position]);
        }
    }

    private class SlidePagerAdapter extends FragmentPagerAdapter {

        SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return SlideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return CARD_RES_ARR.length;
        }
    }
}
