/*
 * Shows a two-page introduction before the one-to-one live feature, with an auto-scrolling image
 * pager whose pages are picked by sex and whose title and description follow the selected page.
 * The layout is built in the constructor, so the views exist as soon as the dialog is created.
 * Tapping the start button records the guide step under TAG and closes the dialog. Showing and
 * dismissing also notify LiveMatchCountDownHelper so it knows a window is over it.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.AutoScrollViewPager;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.LiveMatchCountDownHelper;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.UserGuidePreferences;
import com.renrilin.pyyx.views.CirclePageIndicator;

public class LiveIntroduceDialog extends Dialog {//引导介绍弹窗

    /**
     * Key under which the guide step is saved when the user taps the start button.
     */
    public static final String TAG = "IS_FIRST_OPEN_1V1";

    private final static int[] CONTENT_RES_MALE_ARR = new int[]{
            R.drawable.live_introduce_male_1,
            R.drawable.live_introduce_2
    };

    private final static int[] CONTENT_RES_FEMALE_ARR = new int[]{
            R.drawable.live_introduce_femal_1,
            R.drawable.live_introduce_2
    };

    /**
     * Title and description arrays are indexed by pager position, so they must have as many
     * entries as the image arrays (two each).
     */
    private final static int[] TEXT_TITLE = new int[]{
            R.string.face_to_face,
            R.string.click_topic

    };

    private final static int[] TEXT_DESCRIBE = new int[]{
            R.string.chat_with_common_interest,
            R.string.find_common_interest
    };

    private TextView mTextTitle;
    private TextView mTextDescribe;

    private AutoScrollViewPager mViewPager;


    private static final long AUTO_SCROLL_TIME = 2000;


    private int mSex;

    public LiveIntroduceDialog(Context context, int theme, int sex) {
        super(context, theme);

        mSex = sex;
        setContentView(R.layout.dialog_live_introduce);
        // Touches outside do not close it; the start button or a back press are the ways out.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextDescribe = (TextView) findViewById(R.id.text_describe);

        Button buttonBegin = (Button) findViewById(R.id.button_begin);
        mViewPager = (AutoScrollViewPager) findViewById(R.id.viewPager_container);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        ViewPagerAdapter adapter;
        // 1 means female
        if (mSex == 1) {
            adapter = new ViewPagerAdapter(CONTENT_RES_FEMALE_ARR);
        } else {
            adapter = new ViewPagerAdapter(CONTENT_RES_MALE_ARR);
        }
        mViewPager.setAdapter(adapter);
        indicator.setViewPager(mViewPager);
        // Auto-scroll starts as soon as the view is built, before show(); dismiss() is what stops
        // it.
        startAutoScroll();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Text changes only on a page selection, so the first page's texts come from the
                // layout until the pager moves.
                mTextTitle.setText(TEXT_TITLE[position]);
                mTextDescribe.setText(TEXT_DESCRIBE[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        buttonBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving step 1 before dismissing marks the introduction as seen.
                UserGuidePreferences.setGuideStep(TAG, 1);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        LiveMatchCountDownHelper.windowShow();
        super.show();
    }

    @Override
    public void dismiss() {
        // Auto-scroll is stopped first so the pager doesn't keep advancing after the window is
        // gone.
        mViewPager.stopAutoScroll();
        LiveMatchCountDownHelper.windowDismiss();
        super.dismiss();
    }

    /**
     * Scrolls every 2000 ms and, with cycling on, wraps from the last page back to the first.
     */
    public void startAutoScroll() {
        mViewPager.setInterval(AUTO_SCROLL_TIME);
        mViewPager.setCycle(true);
        mViewPager.startAutoScroll();
    }

    /**
     * Builds one rounded image view per page; the view itself is the page key, which is why
     * isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private int[] images;

        public ViewPagerAdapter(int[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RoundedImageView imageView = new RoundedImageView(container.getContext());
            imageView.setImageResource(images[position]);
            int radius = DisplayUtils.dip2px(getContext(), 2);
            // Rounds only the top two corners by 2dp.
            imageView.setCornerRadius(radius, radius, 0, 0);
            container.addView(imageView);
            return imageView;
        }
    }

}
