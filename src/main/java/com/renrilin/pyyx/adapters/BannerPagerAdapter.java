/*
 * Feeds a ViewPager with one page per Banner. Each page inflates a banner layout and loads a
 * resized image scaled to full screen width. Taps on a cover view go to a single registered
 * listener. Pages are stored by position in a map so destroyItem can remove the matching view.
 * update swaps in a new list and makes the pager rebuild every page.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.Banner;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.widgets.ProgressImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerPagerAdapter extends PagerAdapter {
    private List<Banner> mBanners = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the pages built by instantiateItem, keyed by position as a string; a later page at the
     * same position overwrites the earlier entry.
     */
    private Map<String, View> mItemViewMap;

    private OnBannerClickListener mOnBannerClickListener;

    public BannerPagerAdapter(Context context) {
        mContext = context;
        mItemViewMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = mBanners.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, container, false);
        ProgressImageView imageView = (ProgressImageView) view.findViewById(R.id.piv_banner);
        imageView.setOnSizeChangeListener(new ProgressImageView.OnSizeChangeListener() {
            @Override
            public Pair<Integer, Integer> onSizeChange(int picWidth, int picHeight) {
                // Keeps the picture's aspect ratio at full screen width: a 1200x600 picture gives
                // ratio 0.5, so on a 1080-pixel-wide screen the view becomes 1080x540.
                float ratio = (float) picHeight / (float) picWidth;
                int width = DisplayHelper.getWidthPixels();
                int height = (int) (width * ratio);
                return new Pair<Integer, Integer>(width, height);
            }
        });
        imageView.displayImage(PicResizeUtils.getP6Url(banner.getImgUrl()));

        View coverView = view.findViewById(R.id.view_cover);
        // Clicks are taken by the cover view rather than the image, and the final banner captured
        // above is the one handed to the listener.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanner(banner);
            }
        });
        mItemViewMap.put(String.valueOf(position), view);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mItemViewMap.get(String.valueOf(position)));
    }

    private void openBanner(Banner banner) {
        if (mOnBannerClickListener != null) {
            mOnBannerClickListener.onOption(banner);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * A null list is ignored and the current banners stay; otherwise the given list itself is
     * stored, not a copy.
     */
    public void update(List<Banner> banners) {
        if (banners != null) {
            mBanners = banners;
            notifyDataSetChanged();
        }
    }

    public void setOnBannerOptionListener(OnBannerClickListener listener) {
        this.mOnBannerClickListener = listener;
    }

    public interface OnBannerClickListener {
        void onOption(Banner banner);
    }
}
