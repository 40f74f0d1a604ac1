/*
 * Feeds a RecyclerView with a discovery feed: up to three header rows (banner, WeChat tools, a
 * headline) followed by one row per impression tag. getTypeCount rebuilds the header list mTypes
 * from whichever data is present, and getItemCount, getItemViewType and getTagItem all rely on it,
 * so header positions shift as banners, tools or tags appear or vanish. Callers set data and
 * listeners through the setters and must notify the adapter themselves, except after
 * refreshWechatTools. The bound banner holder is remembered so the host can start and stop its
 * auto-scroll, and a shared SparseIntArray keeps each tag row's horizontal scroll spot.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.Banner;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.WechatTools;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.BannerHolder;
import com.renrilin.pyyx.adapters.holder.HeadlineHolder;
import com.renrilin.pyyx.adapters.holder.HotTagHolder;
import com.renrilin.pyyx.adapters.holder.WechatToolHolder;
import com.renrilin.pyyx.adapters.holder.WechatToolsHolder;
import com.renrilin.pyyx.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter {

    public static final int TYPE_WECHAT = 3;
    public static final int TYPE_IMP_HEAD_LINE = 4;
    public static final int TYPE_IMP = 5;

    public static final int TYPE_BANNER = 1;

    private List<ImpressionTag> mTags = new ArrayList<>();
    private List<Banner> mBanners = new ArrayList<>();
    /**
     * Header row types in display order, rebuilt on every getTypeCount call; entry i is the view
     * type of adapter position i.
     */
    private List<Integer> mTypes = new ArrayList<>();
    private WechatTools mWechatTools;
    /**
     * Per-row horizontal scroll state handed to every HotTagHolder, keyed by adapter position;
     * emptied only by clear().
     */
    private SparseIntArray mLocationArray = new SparseIntArray();

    private WechatToolHolder.OnWechatToolClickListener mOnWechatToolClickListener;
    private BannerPagerAdapter.OnBannerClickListener mOnBannerClickListener;
    /**
     * Last banner holder bound, kept so the auto-scroll methods can reach it; null until a banner
     * row has been bound.
     */
    private BannerHolder mBannerHolder;


    @Override
    public int getItemViewType(int position) {
        // Reads mTypes as left by the latest getTypeCount call, which getItemCount makes, so any
        // position past the headers is a tag row.
        return position < mTypes.size() ? mTypes.get(position) : TYPE_IMP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_WECHAT) {
            View itemView = layoutInflater.inflate(R.layout.item_discovery_wechat, parent, false);
            // The tools and the click listener are read at creation, so
            // setOnWechatToolClickListener must be called before this row is first created to take
            // effect.
            holder = new WechatToolsHolder(itemView, mWechatTools);
            ((WechatToolsHolder) holder).setOnWechatToolClickListener(mOnWechatToolClickListener);
        } else if (viewType == TYPE_IMP_HEAD_LINE) {
            View itemView = layoutInflater.inflate(R.layout.item_headline, parent, false);
            holder = new HeadlineHolder(itemView);
        } else if (viewType == TYPE_IMP) {
            View impItemView = layoutInflater.inflate(R.layout.item_discovery_imp, parent, false);
            holder = new HotTagHolder(parent.getContext(), impItemView);
        } else if (viewType == TYPE_BANNER) {
            View itemView = layoutInflater.inflate(R.layout.item_discovery_banner, parent, false);
            // As with the tools row, the banner click listener is captured here and later changes
            // do not reach an existing holder.
            holder = new BannerHolder(itemView, mOnBannerClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The headline row has no branch, so it shows only its inflated layout.
        if (holder.getItemViewType() == TYPE_IMP) {
            ((HotTagHolder) holder).bind(getTagItem(position), position, mLocationArray);
        } else if (holder.getItemViewType() == TYPE_WECHAT) {
            ((WechatToolsHolder) holder).bind(mWechatTools);
        } else if (holder.getItemViewType() == TYPE_BANNER) {
            mBannerHolder = ((BannerHolder) holder);
            mBannerHolder.bind(mBanners);
        }
    }

    @Override
    public int getItemCount() {
        int type = getTypeCount();
        // Example: banners, tools and three tags give three header rows plus three tag rows, six
        // in total; with no tags the headline row is dropped as well, leaving banner and tools
        // only.
        return (mTags.size() + type);
    }


    public ImpressionTag getTagItem(int pos) {
        int type = getTypeCount();
        // Maps an adapter position to a tag index by skipping the headers: with three headers,
        // position 4 reads mTags.get(1).
        return mTags.get(pos - type);
    }

    public int getTypeCount() {
        // Cleared first so repeated calls never duplicate entries; the add order below fixes the
        // on-screen header order.
        mTypes.clear();
        int typeCount = 0;

        if (hasBanners()) {
            typeCount += 1;
            mTypes.add(TYPE_BANNER);
        }

        if (hasWechatTools()) {
            typeCount += 1;
            mTypes.add(TYPE_WECHAT);
        }

        if (hasImps()) {
            typeCount += 1;
            mTypes.add(TYPE_IMP_HEAD_LINE);
        }
        return typeCount;
    }


    public void setWechatTools(WechatTools wechatTools) {
        mWechatTools = wechatTools;
    }

    public void setTagList(List<ImpressionTag> tag) {
        if (CollectionUtils.isNotEmpty(tag)) {
            // Null or empty lists are ignored, so the previous tags stay shown; a non-empty list
            // is kept by reference, and later addTags calls append to it.
            mTags = tag;
        }
    }

    public void setBanners(List<Banner> banners) {
        mBanners = banners;
    }

    public boolean hasWechatTools() {
        return mWechatTools != null;
    }

    public boolean hasBanners() {
        return CollectionUtils.isNotEmpty(mBanners);
    }

    public boolean hasImps() {
        return CollectionUtils.isNotEmpty(mTags);
    }


    public void addTags(List<ImpressionTag> tags) {
        if (!CollectionUtils.isEmpty(tags)) {
            mTags.addAll(tags);
        }
    }

    public void refreshWechatTools(WechatTools tools) {
        if (tools != null) {
            mWechatTools = tools;
            // The tools row sits right after the banner row when banners exist, matching the order
            // built in getTypeCount.
            notifyItemChanged(hasBanners() ? 1 : 0);
        }
    }

    public void clear() {
        // Banners are kept, and no notify is issued, so the caller must refresh the view.
        mWechatTools = null;
        mTags.clear();
        mLocationArray.clear();
    }

    public void setOnWechatToolClickListener(WechatToolHolder.OnWechatToolClickListener onWechatToolClickListener) {
        mOnWechatToolClickListener = onWechatToolClickListener;
    }

    public void setOnBannerClickListener(BannerPagerAdapter.OnBannerClickListener onBannerClickListener) {
        mOnBannerClickListener = onBannerClickListener;
    }


    public void startAutoScrollBanner() {
        if (mBannerHolder != null) {
            mBannerHolder.startAutoScroll();
        }
    }

    public void stopAutoScrollBanner() {
        if (mBannerHolder != null) {
            mBannerHolder.stopAutoScroll();
        }
    }


}
