/*
 * Shows banners in an auto-scrolling pager with a page indicator. The constructor injects the
 * views, puts a BannerPagerAdapter carrying the click listener into the pager, and ties the
 * indicator to the pager. bind then sizes the pager, loads the banners and shows the indicator
 * only when there is more than one page. startAutoScroll and stopAutoScroll turn the pager's
 * cycling on and off.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.view.AutoScrollViewPager;
import com.brivivan.data.model.Banner;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BannerPagerAdapter;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.CirclePageIndicator;

import java.util.List;

@Deprecated
public class BannerHolder extends RecyclerView.ViewHolder {

    /**
     * Passed to the pager as its auto-scroll interval.
     */
    private static final int AUTO_SCROLL_TIME = 5000;

    @InjectView(R.id.viewPager_banner)
    AutoScrollViewPager mViewPagerBanner;
    @InjectView(R.id.indicator_banner)
    CirclePageIndicator mIndicatorBanner;

    BannerPagerAdapter mBannerPagerAdapter;

    public BannerHolder(final View itemView, BannerPagerAdapter.OnBannerClickListener listener) {
        super(itemView);

        // Injection must come first, because the view fields stay null until ButterKnife fills
        // them.
        ButterKnife.inject(this, itemView);

        mBannerPagerAdapter = new BannerPagerAdapter(itemView.getContext());
        mBannerPagerAdapter.setOnBannerOptionListener(listener);

        mViewPagerBanner.setAdapter(mBannerPagerAdapter);

        mIndicatorBanner.setViewPager(mViewPagerBanner);
    }

    public void bind(List<Banner> bannerList) {
        // Sizing runs before the update and uses the new list, not the old pages.
        updateBannerSize(bannerList);

        mBannerPagerAdapter.update(bannerList);
        mIndicatorBanner.notifyDataSetChanged();

        // A single banner, or none, hides the indicator.
        boolean isShow = (mBannerPagerAdapter.getCount() > 1);
        mIndicatorBanner.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void updateBannerSize(List<Banner> bannerList) {
        if (Utils.isEmpty(bannerList)) {
            return;
        }

        float whRatio = 0;

        // The first banner with both sizes positive sets the height-to-width ratio. For example,
        // 750 wide and 300 high gives 0.4.
        for (Banner banner : bannerList) {
            if (banner.getWidth() > 0 && banner.getHeight() > 0) {
                whRatio = (float) banner.getHeight() / banner.getWidth();
                break;
            }
        }

        // With no usable banner the pager keeps its current size.
        if (whRatio == 0) {
            return;
        }

        int bannerWidth = DisplayHelper.getWidthPixels();
        // At a width of 1080 pixels and a ratio of 0.4 the height becomes 432, and the cast drops
        // any fraction.
        int bannerHeight = (int) (bannerWidth * whRatio);

        mViewPagerBanner.getLayoutParams().width = bannerWidth;
        mViewPagerBanner.getLayoutParams().height = bannerHeight;
    }

    public void startAutoScroll() {
        mViewPagerBanner.setInterval(AUTO_SCROLL_TIME);
        mViewPagerBanner.setCycle(true);
        mViewPagerBanner.startAutoScroll();
    }

    public void stopAutoScroll() {
        mViewPagerBanner.stopAutoScroll();
    }
}
