/*
 * Shows a discover screen as one RecyclerView list made of a banner pager, a fixed header of entry
 * points, and tool groups each followed by their tools. A presenter created in initPreLoad fetches
 * tools and banners during loading and hands the results back through the IDiscoverView methods,
 * which rebuild the adapter's typed rows. EventBus events for binding, unbinding and loaded
 * advertisements trigger reloads, and a DiscoverRedPoint observer toggles the header's
 * notification avatar. Both registrations are made when the view is created and undone in
 * onDestroyView, while banner auto-scroll and page statistics follow the fragment's visibility.
 */
package com.renrilin.pyyx.fragments;

import activity.ImageSearchActivity;
import activity.PraisePraiseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.StatisticsData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.HotImpressionsActivity;
import com.renrilin.pyyx.activities.MomentsActivity;
import com.renrilin.pyyx.activities.WechatShareWebViewActivity;
import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.api.model.MomentsNotify;
import com.renrilin.pyyx.api.model.WechatTool;
import com.renrilin.pyyx.api.model.WechatToolsData;
import com.renrilin.pyyx.api.model.WechatToolsGroup;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.event.BindWechatSuccessEvent;
import com.renrilin.pyyx.event.OnAdvertisementLoadedEvent;
import com.renrilin.pyyx.event.UnBindWechatSuccessEvent;
import com.renrilin.pyyx.helper.ActionBarHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.HomePageAdvertisementHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.NetworHelper;
import com.renrilin.pyyx.helper.OnClickAdvertisementListener;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.module.discover.DiscoverModule;
import com.renrilin.pyyx.presenter.discover.DiscoverPresenter;
import com.renrilin.pyyx.presenter.discover.IDiscoverView;
import com.renrilin.pyyx.socialshare.ShareHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.AutoScrollViewPager;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerAdapter;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kotlin.Pair;

import manager.DiscoverRedPoint;
import manager.ImageWordMediaStoreHelper;
import manager.StatisticsManager;

import module.image.ImageWordDaoManager;

public class DiscoverFragment extends LazyBaseFragment implements IDiscoverView {
    private RecyclerView mRecyclerView;
    private DiscoverAdapter mDiscoverAdapter;
    private DiscoverPresenter mDiscoverPresenter;
    private HeadHolder mHeadHolder;
    private BannerHolder mBannerHolder;
    /**
     * A MomentsNotify argument shows its avatar in the header, and any other argument, null
     * included, hides the notification layout.
     */
    private Observer mDiscoverObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof MomentsNotify) { //有被赞消息
                mHeadHolder.showNotify((MomentsNotify) arg);
            } else {
                mHeadHolder.hideNotify();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The banner holder exists only once the adapter has created a banner row, so it is null
        // when no banners were shown.
        if (mBannerHolder != null) {
            mBannerHolder.mAutoScrollViewPager.stopAutoScroll();
        }
        super.onDestroyView();
        // Pairs with the registrations made in initViews, so each created view registers this
        // fragment and the observer exactly once.
        EventBus.getDefault().unregister(this);
        DiscoverRedPoint.INSTANCE.deleteObserver(mDiscoverObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ActionBarHelper.INSTANCE.setStatusBarPadding(view);
        return view;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        initView(view);
        EventBus.getDefault().register(this);
        DiscoverRedPoint.INSTANCE.addObserver(mDiscoverObserver);
        return view;
    }

    @Override
    protected void initPreLoad() {
        // The presenter is created here rather than with the view, so the event handlers below
        // must check it for null.
        mDiscoverPresenter = new DiscoverPresenter(new DiscoverModule(), this);
    }

    @Override
    protected void loading() {
        // Two independent requests; their results arrive through bindWeChatTools and
        // bindBannerView.
        mDiscoverPresenter.loadWechatTools();
        mDiscoverPresenter.loadBannerAdvertisement();
    }

    @Override
    protected void destroyAfterLoad() {
        mDiscoverPresenter.onDestroy();
    }

    private void initView(View view) {
        mDiscoverAdapter = new DiscoverAdapter();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The header holder is built with the RecyclerView as its parent and kept as one instance,
        // which the adapter hands back for the head row; initHead then adds the single placeholder
        // row for it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration());
        mRecyclerView.setAdapter(mDiscoverAdapter);
        mHeadHolder = new HeadHolder(mRecyclerView, R.layout.item_discover_head);
        mDiscoverAdapter.initHead();
    }

    /**
     * Until the image search guide has been shown, the header only shows the "New" badge.
     * Afterwards it counts images newer than the stored time and shows that count instead.
     */
    public void bindSearchImageItemView() {
        if (!UserConfigSetting.isShowImageSearchGuided()) {
            mHeadHolder.showNewRed();
        } else {
            long lastImageTime = UserConfigSetting.getDiscoverLastImageTime();
            Pair<Integer, Long> result = ImageWordMediaStoreHelper.INSTANCE.queryImageCountByTime(getContext(), lastImageTime);
            if (result == null) {
                return;
            }

            // Example: 10 images found and a first entry where the current person has already
            // marked 3 of them gives a badge of 7. A count of 0 or less hides the badge.
            int markNumber = result.getFirst();
            //首次进入时lastImageTime == 0，剔除已Mark的图片
            if (lastImageTime == 0) {
                ImageWordDaoManager daoManager = new ImageWordDaoManager();
                markNumber = markNumber - daoManager.queryMarkImageCountByUser(UserPreferences.getCurrentPersonId()); //Mark图片剔除
            }
            mHeadHolder.showMarkNumber(markNumber);
            // The newest image time is only held by the header, and it is saved as the new
            // reference time only when the user opens image search.
            mHeadHolder.setLastImageTime(result.getSecond());
        }
    }

    /**
     * Binding changes which group shows the bind prompt and which tools need auth, so the whole
     * tool list is reloaded. An event that arrives before initPreLoad is ignored.
     */
    public void onEventMainThread(BindWechatSuccessEvent event) {
        if (mDiscoverPresenter != null) {
            mDiscoverPresenter.loadWechatTools();
        }
    }

    /**
     * A reload here reaches bindBannerView, but showBanner leaves an existing banner row
     * untouched.
     */
    public void onEventMainThread(OnAdvertisementLoadedEvent event) {
        if (mDiscoverPresenter != null) {
            mDiscoverPresenter.loadBannerAdvertisement();
        }
    }

    public void onEventMainThread(UnBindWechatSuccessEvent event) {
        if (mDiscoverPresenter != null) {
            mDiscoverPresenter.loadWechatTools();
        }
    }

    @Override
    public void bindWeChatTools(WechatToolsData data) {
        // The flag is stored before the rows are rebuilt because group holders read
        // UserPreferences.isBindWechat when they bind.
        UserPreferences.setWechatBinded(data.isWechatBind());
        // Old tool rows are removed first so repeated loads do not stack duplicates. Banner and
        // head rows stay in place.
        mDiscoverAdapter.removeWechatTools();
        mDiscoverAdapter.addWechatTools(data);
        mDiscoverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshWechatToolSuccess(WechatTool wechatTool) {
        transToWechatToolPage(wechatTool);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void showRefreshing() {
        LoadingProgressDialog.show(mContext);
    }

    @Override
    public void stopRefreshing() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void bindBannerView(List<Banner> banners) {
        mDiscoverAdapter.showBanner(banners);
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        if (isVisibleToUser) {
            bindSearchImageItemView();
            StatisticsHelper.pageStart(null, "Explore");
        } else {
            StatisticsHelper.pageEnd(null, "Explore");
        }

        if (mBannerHolder != null) {
            if (isVisibleToUser) {
                // A single banner never changes page, so its exposure is recorded each time the
                // fragment becomes visible.
                mBannerHolder.addOnlyOnePageEvent();
            }
            if (isVisibleToUser && !mBannerHolder.mAutoScrollViewPager.isAutoScroll()) {
                mBannerHolder.mAutoScrollViewPager.startAutoScroll();
            } else if (!isVisibleToUser && mBannerHolder.mAutoScrollViewPager.isAutoScroll()) {
                mBannerHolder.mAutoScrollViewPager.stopAutoScroll();
            }
        }
    }

    private void openSystemBrowser(WechatTool wechatTool) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The tool URL is handed to whichever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(wechatTool.getUrl());
        intent.setData(uri);
        startActivity(intent);
    }

    private void transToWechatToolPage(WechatTool wechatTool) {
        // The tool has to pass this check before either the browser or the in-app web view can
        // open it.
        if (wechatTool.getWxNewPlatform().equals("0")) {//老版本平台不能被访问
            showToolUnMovedDialog(getContext());
            return;
        }
        if (wechatTool.isOpenSystemBrowser()) {
            openSystemBrowser(wechatTool);
        } else {
            WechatShareWebViewActivity.open(getActivity(), wechatTool);
            // Only the in-app path records a click statistic; opening in the system browser does
            // not.
            uploadUmengTarck(wechatTool);
        }
    }

    private void uploadUmengTarck(WechatTool wechatTool) {
        // Tracking is skipped when the tool or its name is null, because the name is the only
        // value sent.
        if (wechatTool == null || wechatTool.getName() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("app", wechatTool.getName());
        StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.DISCOVERY_CLICK_ITEM, map);
    }

    private void showToolUnMovedDialog(Context context) {
        // The dialog has only a negative button, which just dismisses it; nothing else happens.
        new MaterialDialog.Builder(context)
                .content(R.string.wxtools_updating)
                .contentColor(ContextCompat.getColor(context, R.color.black_2))
                .negativeColor(ContextCompat.getColor(context, R.color.g1))
                .negativeText(R.string.agree)
                .show();
    }

    /**
     * Rows of different types share one list in the RecyclerAdapter base. The type numbers do not
     * set the order; insertion does. initHead appends the head, showBanner inserts the banner at
     * index 0 above it, and tool rows are appended after both.
     */
    public class DiscoverAdapter extends RecyclerAdapter {
        private static final int TYPE_TOOL = 1;
        private static final int TYPE_TOOL_GROUP_FIRST = 2;
        private static final int TYPE_TOOL_GROUP_OTHER = 5;
        private static final int TYPE_BANNER = 3;
        private static final int TYPE_DIVIDER = 4;
        private static final int TYPE_HEAD = 6;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (viewType == TYPE_TOOL_GROUP_FIRST) {
                return new WechatToolGroupHolder(parent, R.layout.item_wechat_tool_group, true);
            } else if (viewType == TYPE_TOOL_GROUP_OTHER) {
                return new WechatToolGroupHolder(parent, R.layout.item_wechat_tool_group, false);
            } else if (viewType == TYPE_TOOL) {
                return new DiscoverWechatToolHolder(parent, R.layout.item_wechat_tool);
            } else if (viewType == TYPE_BANNER) {
                // The newest banner holder is kept in a field so that visibility changes and
                // onDestroyView can control its auto-scroll. Types not listed here get a null
                // holder.
                mBannerHolder = new BannerHolder(parent, R.layout.layout_disacover_banner, fragmentManager);
                return mBannerHolder;
            } else if (viewType == TYPE_HEAD) {
                return mHeadHolder;
            }
            return null;
        }

        public void showBanner(List<Banner> banners) {
            // The whole banner list becomes one row at the top, added only once; later calls do
            // nothing while that row exists.
            if (!isExistType(TYPE_BANNER)) {
                addData(0, banners, TYPE_BANNER);
                notifyDataSetChanged();
            }
        }

        public void initHead() {
            //如果没有添加过
            if (!isExistType(TYPE_HEAD)) {
                // The head row's holder ignores its item, so a plain Object serves as the row
                // data.
                addData(new Object(), TYPE_HEAD);
                notifyDataSetChanged();
            }
        }

        public void addWechatTools(WechatToolsData wechatToolsData) {
            boolean isFirstGroup = true;
            for (WechatToolsGroup group : wechatToolsData.getDataList()) {
                // Example: with two groups A and B and no binding, the rows are A as FIRST, then
                // A's tools, then B as OTHER, then B's tools. Once bound, every group uses OTHER,
                // so no bind prompt appears.
                addData(group, isFirstGroup && !wechatToolsData.isWechatBind() ? TYPE_TOOL_GROUP_FIRST : TYPE_TOOL_GROUP_OTHER);
                isFirstGroup = false;
                addDataList(group.getDataList(), TYPE_TOOL);
            }
        }

        public void removeWechatTools() {
            // Every tool-related type is cleared so that addWechatTools can rebuild the section
            // from scratch.
            removeByType(TYPE_TOOL);
            removeByType(TYPE_TOOL_GROUP_FIRST);
            removeByType(TYPE_TOOL_GROUP_OTHER);
            removeByType(TYPE_DIVIDER);
        }
    }

    @SuppressWarnings("unchecked")
    private static class WechatToolGroupHolder extends RecyclerViewHolder<WechatToolsGroup> {
        private TextView mTextName = (TextView) findViewById(R.id.text_name);
        private LinearLayout mLayoutBindWechat = (LinearLayout) findViewById(R.id.bind_wechat_layout);
        private Context mContext;

        public WechatToolGroupHolder(ViewGroup parent, @LayoutRes int layoutId, boolean needBindWeChat) {
            super(parent, layoutId);
            mContext = parent.getContext();
            mLayoutBindWechat.setVisibility(needBindWeChat ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onBind(WechatToolsGroup item) {
            mTextName.setText(item.getName());
            if (UserPreferences.isBindWechat()) {
                mLayoutBindWechat.setVisibility(View.GONE);
            } else {
                // The click is ignored unless the parent's context is an Activity, since
                // bindWeixin needs one.
                mLayoutBindWechat.setOnClickListener(v -> {
                    if (! (mContext instanceof Activity)) {
                        return;
                    }
                    // After a successful bind, the flag is saved and BindWechatSuccessEvent is
                    // posted; this fragment's handler then reloads the tools, and the rebuilt rows
                    // no longer show the prompt.
                    ShareHelper.bindWeixin((Activity) mContext, (type, result) -> {
                        UserPreferences.setWechatBinded(true);
                        //这里先有eventbus处理
                        EventBus.getDefault().post(new BindWechatSuccessEvent());
                    });
                });
            }
        }
    }

    /**
     * One page of the banner pager, showing one banner image whose taps record a click statistic
     * and are passed on to the advertisement helper.
     */
    public static class BannerSlideFragment extends BaseFragment {
        public static final String BANNER = "banner";
        @BindView(R.id.discover_banner_image)
        ImageView content;
        private int mPosition;

        /**
         * The banner travels in the arguments as a Serializable, so onViewCreated reads it back
         * from there; the page position is not stored there and is set separately.
         */
        public static BannerSlideFragment newInstance(Banner banner) {
            BannerSlideFragment fragment = new BannerSlideFragment();
            Bundle args = new Bundle();
            args.putSerializable(BANNER, banner);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.layout_discover_banner_item, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // This fills content through the generated binding class, and it must run before the
            // image is loaded into content.
            ButterKnife.bind(this, view);

            Bundle args = getArguments();
            // The arguments are assumed to have been set by newInstance; a fragment built any
            // other way has no banner to read.
            final Banner banner = (Banner) args.getSerializable(BANNER);
            ImageLoadHelper.bindImageView(content, banner.getImgUrl());

            HomePageAdvertisementHelper homePageAdvertisementHelper = new HomePageAdvertisementHelper(mContext);
            homePageAdvertisementHelper.setAdvertisementHelperListener(new OnClickAdvertisementListener(mContext, homePageAdvertisementHelper));
            content.setOnClickListener((view1) -> {
                // The network type is 1 on wifi and 2 otherwise. The position is reported 1-based,
                // so the first page counts as 1.
                int networkType = NetworHelper.isWifi(mContext) ? 1 : 2;
                StatisticsData statisticsData = new StatisticsData(
                        networkType,
                        4,
                        2,
                        banner.getId(),
                        mPosition + 1);
                StatisticsManager.INSTANCE.add(statisticsData);
                homePageAdvertisementHelper.handlerClickBanner(banner);
            });
        }

        /**
         * Called by BannerPagerAdapter.getItem with the page index.
         */
        public void setPosition(int position) {
            mPosition = position;
        }
    }

    /**
     * Holds the auto-scrolling banner pager, sized from the screen width, and records a statistic
     * for each page that is shown.
     */
    private class BannerHolder extends RecyclerViewHolder<List<Banner>> {
        private static final float IMAGE_RATIO = 0.4f;
        private AutoScrollViewPager mAutoScrollViewPager;
        private FragmentManager mFragmentManager;
        private List<Banner> mBanners;
        private boolean isFirstTimeIn = true;

        public BannerHolder(ViewGroup parent, @LayoutRes int layoutId, FragmentManager fragmentManager) {
            super(parent, layoutId);
            setImageViewSize();
            mFragmentManager = fragmentManager;
        }

        private void setImageViewSize() {
            int width = DisplayHelper.getWidthPixels();
            mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.viewpager_banner);
            ViewGroup.LayoutParams params = mAutoScrollViewPager.getLayoutParams();
            // Example: a screen 1080 pixels wide gives a pager 1080 by 432 pixels.
            params.height = (int) (width * IMAGE_RATIO);
            params.width = width;
            mAutoScrollViewPager.setLayoutParams(params);
            mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With no banner list the id stays 0, but a statistic is still recorded for
                    // the page.
                    long bannerId = 0;
                    if (mBanners != null && mBanners.size() > 0) {
                        bannerId = mBanners.get(position).getId();
                    }
                    int networkType = NetworHelper.isWifi(mContext) ? 1 : 2;
                    StatisticsData statisticsData = new StatisticsData(
                            networkType,
                            4,
                            1,
                            bannerId,
                            (position + 1));
                    StatisticsManager.INSTANCE.add(statisticsData);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        @Override
        public void onBind(@Nullable List<Banner> item) {
            mBanners = item;
            // A new adapter is created on every bind. It uses the child fragment manager given at
            // construction, so the pages are fragments nested in this one.
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(mFragmentManager);
            bannerPagerAdapter.setBanners(item);
            mAutoScrollViewPager.setAdapter(bannerPagerAdapter);
            // Auto-scroll starts only when there are at least two banners to move between.
            if (mBanners != null && mBanners.size() > 1) {
                mAutoScrollViewPager.startAutoScroll();
            }
            // The first bind records the single-banner exposure; later exposures come from
            // visibility changes.
            if (isFirstTimeIn) {
                addOnlyOnePageEvent();
                isFirstTimeIn = false;
            }
        }

        /**
         * Only a list of exactly one banner records an event, since with more banners
         * onPageSelected records each page. The position sent is the holder's adapter position
         * plus 1, not a page index.
         */
        private void addOnlyOnePageEvent() {
            if (mBanners != null && mBanners.size() == 1) {
                long bannerId = mBanners.get(0).getId();
                int networkType = NetworHelper.isWifi(mContext) ? 1 : 2;
                StatisticsData statisticsData = new StatisticsData(
                        networkType,
                        4,
                        1,
                        bannerId,
                        getAdapterPosition() + 1);

                StatisticsManager.INSTANCE.add(statisticsData);
            }
        }
    }

    private class BannerPagerAdapter extends FragmentPagerAdapter {
        /**
         * Starts empty so getCount is 0 before setBanners is called.
         */
        List<Banner> mBanners = new ArrayList<>();

        BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setBanners(List<Banner> banners) {
            mBanners = banners;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets its index here, which becomes the 1-based position in its click
            // statistic.
            BannerSlideFragment fragment = BannerSlideFragment.newInstance(mBanners.get(i));
            fragment.setPosition(i);
            return fragment;
        }

        @Override
        public int getCount() {
            return mBanners.size();
        }
    }

    /**
     * Draws a thin line under list rows and reserves matching space below them, but only between
     * tools inside the same group.
     */
    private class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private final float LINE_HEIGHT = DisplayHelper.dp2px(0.5f);
        private Paint mPaint = new Paint();

        {
            // This uses the fragment's mContext, so the decoration can only be built once the
            // fragment has a context, as in initView.
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.h6));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawVertical(c, parent);
        }

        public void drawVertical(Canvas c, RecyclerView parent) {
            // The line spans the RecyclerView's content width, and each row's own left padding
            // indents its start.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int position = params.getViewLayoutPosition();
                // Only children currently laid out are drawn, each checked by its layout position.
                if (!needSkipDraw(position)) {
                    drawDivider(c, left, right, child);
                }
            }
        }

        private void drawDivider(Canvas c, int left, int right, View child) {
            // The rectangle is drawn just below the child's bottom edge, in the gap that
            // getItemOffsets reserves.
            c.drawRect(left + child.getPaddingLeft(), child.getBottom(), right, child.getBottom() + LINE_HEIGHT, mPaint);
        }

        private boolean needSkipDraw(int position) {
            // Example: for banner, head, group A, tool 1, tool 2, group B, tool 3, the banner is
            // position 0, head and tool 2 precede a group, the groups are headers and tool 3 is
            // last, so only tool 1 gets a line. The last-row test comes before reading position +
            // 1, so that read never goes past the end.
            return position == 0 || mDiscoverAdapter.getItem(position) instanceof WechatToolsGroup || position == mDiscoverAdapter.getItemCount() - 1 || mDiscoverAdapter.getItem(position + 1) instanceof WechatToolsGroup;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // The same skip rule as drawing keeps the reserved space and the drawn line on the
            // same rows.
            int position = parent.getChildAdapterPosition(view);
            if (needSkipDraw(position)) {
                return;
            }
            outRect.set(0, 0, 0, (int) LINE_HEIGHT);
        }
    }

    /**
     * A tool row that either opens the tool or, if the tool needs auth and the user is not bound,
     * binds first and then asks the presenter for the refreshed tool.
     */
    private class DiscoverWechatToolHolder extends RecyclerViewHolder<WechatTool> implements View.OnClickListener {
        private View mLayoutTool = findViewById(R.id.layout_tool);
        private ImageView mImageIcon = (ImageView) findViewById(R.id.image_icon);
        private CircleImageView mImageSmallIcon = (CircleImageView) findViewById(R.id.image_small_icon);
        private TextView mTextToolName = (TextView) findViewById(R.id.text_tool_name);
        private TextView mTextSubtitle = (TextView) findViewById(R.id.text_subtitle);
        private WechatTool mWechatTool;

        public DiscoverWechatToolHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
            // The listener is set once. Clicks read mWechatTool, which onBind replaces whenever
            // the holder is reused for another tool.
            mLayoutTool.setOnClickListener(this);
        }

        @Override
        public void onBind(WechatTool item) {
            mWechatTool = item;
            mTextToolName.setText(item.getName());
            ImageLoadHelper.bindImageView(mImageIcon, PicResizeUtils.getP2Url(item.getIcon()));
            // Both branches set visibility because holders are recycled; without the else branch,
            // a tool with no small icon could show the previous tool's icon.
            if (StringUtils.isNotEmpty(item.getSmallIcon())) {
                mImageSmallIcon.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(mImageSmallIcon, PicResizeUtils.getP2Url(item.getSmallIcon()));
            } else {
                mImageSmallIcon.setVisibility(View.GONE);
            }

            // The subtitle is reset in the same way, so an empty subtitle collapses instead of
            // keeping old text.
            if (StringUtils.isNotEmpty(item.getSubtitle())) {
                mTextSubtitle.setVisibility(View.VISIBLE);
                mTextSubtitle.setText(item.getSubtitle());
            } else {
                mTextSubtitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // When binding succeeds, the flag is saved, the presenter is asked to reload this tool
            // by id, and a loading dialog is shown; the page then opens through
            // onRefreshWechatToolSuccess.
            if (mWechatTool.needAuth() && !UserPreferences.isBindWechat()) {
                ShareHelper.bindWeixin(mContext, (type, result) -> {
                    UserPreferences.setWechatBinded(true);
                    mDiscoverPresenter.loadWechatToolWhenBindWeChat(mWechatTool.getId());
                    showRefreshing();
                });
            } else {
                transToWechatToolPage(mWechatTool);
            }
        }
    }

    /**
     * The fixed header row. It shows a notification avatar, an image badge, and four entry points
     * whose clicks start activities and send tracking events.
     */
    private static class HeadHolder extends RecyclerViewHolder {
        private View mLayoutDynamic = findViewById(R.id.layout_dynamic);
        private ImageView mImageFriend = (ImageView) findViewById(R.id.image_friend);
        private TextView mTextViewNew = (TextView) findViewById(R.id.text_new);//现只用来显示图片红点
        private Long mLastImageTime;

        public HeadHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
            initListener();
        }

        /**
         * The layout is made visible before the avatar is loaded, so the avatar shows as soon as
         * it arrives.
         */
        public void showNotify(MomentsNotify notify) {
            mLayoutDynamic.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(mImageFriend, notify.getAvatar());
        }

        public void hideNotify() {
            mLayoutDynamic.setVisibility(View.GONE);
        }

        private void showNewRed() {
            // The same TextView is shared with showMarkNumber, so the text and color are set each
            // time rather than left from the last state.
            mTextViewNew.setVisibility(View.VISIBLE);
            mTextViewNew.setText("New");
            mTextViewNew.setTextColor(ContextCompat.getColor(mTextViewNew.getContext(), R.color.r1));
        }

        private void showMarkNumber(int count) {
            // Zero or negative counts hide the badge instead of showing a non-positive number.
            if (count <= 0) {
                mTextViewNew.setVisibility(View.GONE);
                return;
            }
            mTextViewNew.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(count));
            // The span covers only the digits appended so far and is exclusive at both ends, so
            // the suffix added next takes the plain h2 color. For a count of 5, only "5" gets the
            // g1 color.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mTextViewNew.getContext(), R.color.g1)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" 张新照片待标记");
            mTextViewNew.setTextColor(ContextCompat.getColor(mTextViewNew.getContext(), R.color.h2));
            mTextViewNew.setText(builder);
        }

        private void initListener() {
            //进入朋友动态界面
            findViewById(R.id.layout_moments).setOnClickListener((view) -> {
                MomentsActivity.start(view.getContext());
                // Besides opening the moments screen, the click writes an empty value through
                // saveDiscoverRedPointData.
                DiscoverRedPoint.INSTANCE.saveDiscoverRedPointData("");
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.DISCOVERY_MOMENTS);
            });

            //进入搜索界面
            findViewById(R.id.layout_image_search).setOnClickListener((view) -> {
                Intent intent = new Intent(view.getContext(), ImageSearchActivity.class);
                view.getContext().startActivity(intent);
                // Opening search hides the badge right away, without waiting for the next
                // visibility change.
                mTextViewNew.setVisibility(View.GONE);
                // The time is saved only when it is known and positive, so the next count starts
                // from the newest image seen.
                if (mLastImageTime != null && mLastImageTime > 0) {
                    UserConfigSetting.setDiscoverLastImageTime(mLastImageTime);
                }
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.DISCOVERY_SOUSOU);
            });
            //进入热印界面
            findViewById(R.id.layout_hot_impressions).setOnClickListener((view) -> {
                view.getContext().startActivity(new Intent(view.getContext(), HotImpressionsActivity.class));
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.DISCOVERY_TOUTIAO);
            });
            //进入赞赞界面
            findViewById(R.id.layout_praise_praise).setOnClickListener((view) -> {
                view.getContext().startActivity(new Intent(view.getContext(), PraisePraiseActivity.class));
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.DISCOVERY_ZANZAN);
            });
        }

        private void setLastImageTime(Long lastImageTime) {
            mLastImageTime = lastImageTime;
        }

        @Override
        public void onBind(@Nullable Object object) {

        }
    }
}
