/*
 * Shows a paged, cached list of impressions for one tag. The list is opened either for a friend's
 * impression (PY_FRIEND_IMPRESSION) or for a bare tag (PY_TAG), and that mode chooses the remote
 * endpoint, the publish target and the detail screen. onCreate fills the adapter from the local
 * database and then starts a page-1 load. A top pull reloads page 1 and a bottom pull fetches the
 * next page. LoadImpsListener passes each response to onSuccessLoadImps, then calls
 * completeRefresh, which stops the spinner and enables the bottom pull only while more pages
 * exist. The menu cycles three layout styles and saves the choice in settings.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.data.model.FriendImpression;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.Person;
import com.umeng.analytics.MobclickAgent;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpFallsAdapter;
import com.renrilin.pyyx.adapters.holder.ImpTimeLineHolder;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfActivityResponseListener;
import com.renrilin.pyyx.api.ImpressionListResult;
import com.renrilin.pyyx.api.impl.ImpressionRemote;
import com.renrilin.pyyx.api.impl.TagRemote;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.dao.ImpressionDao;
import com.renrilin.pyyx.dao.factory.ImpressionFactory;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.api.model.ImpressionSubject;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyFriendImpression;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.models.PyTag;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.UserPreferences;
import com.renrilin.pyyx.utils.Utils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ImpListActivity extends ActionBarActivity implements ImpFallsAdapter.onActionListener, ImpTimeLineHolder.OnTimeLineListener {
    /**
     * Passed to the adapter and to every remote call as their tag.
     */
    private final String TAG = getClass().getName();

    @Override
    protected boolean registerEventBusOnStartPair() {
        return false;
    }

    /**
     * Stands in for userId in tag mode, so cached rows for a bare tag are stored and deleted under
     * this value rather than under a real user.
     */
    private final long DEFAULT_USER_ID = -118;
    /**
     * Owner text on the edit button when the list belongs to the current person or to a bare tag.
     */
    private final String defaultImpOwner = "我";
    @InjectView(R.id.edit_imp_btn)
    Button editImpBtn;
    @InjectView(R.id.srl_imp)
    SwipyRefreshLayout impRefreshLayout;
    private ImpFallsAdapter fallsAdapter; // 弹性布局
    /**
     * Paging state: nowPage counts from 1. A refresh resets it, a load-more raises it, and a
     * failed load-more rolls it back. hasMore comes from the last successful response.
     */
    private boolean hasMore = false;
    private int nowPage = 1;
    /**
     * Passed to ImpressionFactory when saving. Nothing here assigns it, so it stays 0.
     */
    private int type = 0;

    private long userId;
    private long personId;
    private long tagId;
    private String editWho;
    private String tagName;

    /**
     * At most one of these is expected to be set. friendImp is checked first everywhere, so it
     * wins if both are present.
     */
    private PyFriendImpression friendImp;
    private PyTag pyTag;

    private int bigSpace;
    /**
     * Created once in onCreate and swapped in and out by displayImpList according to showStyle.
     */
    private SpaceItemDecoration smallD, bigD;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_imp_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        enableHomeAsUp();

        friendImp = (PyFriendImpression) getIntent().getSerializableExtra("PY_FRIEND_IMPRESSION");
        pyTag = (PyTag) getIntent().getSerializableExtra("PY_TAG");

        // In friend mode the rows are scoped by the friend's user id and the button names the
        // friend, unless the friend is the current person.
        if (friendImp != null) {
            userId = friendImp.getFriendUserId();
            personId = friendImp.getFriendId();
            tagId = friendImp.getTagId();
            if (personId == UserPreferences.getCurrentPersonId()) {
                editWho = defaultImpOwner;
            } else {
                editWho = friendImp.getFriendName();
            }
            tagName = friendImp.getTagName();
        } else if (pyTag != null) {
            // Tag mode has no owner, so it uses the fixed user id and the current person as the
            // edit target.
            userId = DEFAULT_USER_ID;
            tagId = pyTag.getId();
            editWho = defaultImpOwner;
            tagName = pyTag.getName();
        }

        setToolBarTitle(tagName);
        updateEditButtonText();

        bigSpace = getResources().getDimensionPixelSize(R.dimen.dp_6);
        int smallSpace = getResources().getDimensionPixelSize(R.dimen.dp_1);
        // The wide decoration spaces items on both axes and pads the last two positions, one per
        // column. The thin one only adds a small top gap and pads the single last item.
        bigD = new SpaceItemDecoration(bigSpace, bigSpace);
        bigD.setHandleLastSecond(true);
        smallD = new SpaceItemDecoration(0, smallSpace);
        smallD.setHandleLastSecond(false);

        fallsAdapter = new ImpFallsAdapter(this);
        fallsAdapter.setRemoteTag(TAG);
        // The cached rows for this user and tag show at once. The network load posted below
        // replaces them when page 1 arrives.
        fallsAdapter.loadImpFromDB(userId, tagId);
        fallsAdapter.setOnTimeLineListener(this);
        fallsAdapter.setOnActionListener(this);
        impRv.setAdapter(fallsAdapter);

        // The edit button is hidden while dragging from the bottom. end, or completeRefresh after
        // a load, makes it visible again.
        impRefreshLayout.setOnDragActionListener(new SwipyRefreshLayout.OnDragActionListener() {

            @Override
            public void start(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // hide the edit button
                    editImpBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void end(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // show the edit button
                    editImpBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        impRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull restarts from page 1; a bottom pull asks for the next page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    loadImps(true);
                } else {
                    loadImps(false);
                }
            }
        });

        // Posted to the view's queue so the spinner and the first load run after onCreate has
        // finished setting up the layout.
        impRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                impRefreshLayout.setRefreshing(true);
                loadImps(true);
            }
        });

    }

    private void updateEditButtonText() {
        editImpBtn.setText(formatEditImpBtnText());
    }

    @InjectView(R.id.imp_rv)
    RecyclerView impRv;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * 0 and 1 are two-column grids with the wide decoration, and 2 is a single column with the
     * thin one. Any other value keeps the previous layout manager.
     */
    private int showStyle = 0;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_imp, menu);

        // The RecyclerView's layout manager is first set here, from the saved style (default 2,
        // single column).
        MenuItem menuItem = menu.findItem(R.id.action_switch);
        displayImpList(menuItem, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_switch: {
                // A click advances the style instead of reloading the saved one.
                displayImpList(item, true);
            }
            break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cycles 0→1→2→0 on a click (e.g. 2 becomes 0) or restores the saved style otherwise. It then
     * applies the icon, adapter view type, decoration, margin and a new layout manager, and saves
     * the style under "imp_list_style".
     */
    private void displayImpList(MenuItem item, boolean isClick) {
        if (isClick) {
            if (showStyle < 2) {
                showStyle += 1;
            } else {
                showStyle = 0;
            }
        } else {
            showStyle = SettingPreferences.getInt(this, "imp_list_style", 2);
        }

        switch (showStyle) {
            case 1: {
                item.setIcon(R.drawable.bg_grid_btn);
                fallsAdapter.setViewType(showStyle);
                // Each case removes what the previous style in the cycle attached before adding
                // its own. Stepping 0→1→2→0 therefore keeps a single decoration attached.
                impRv.removeItemDecoration(bigD);
                impRv.addItemDecoration(bigD);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) impRefreshLayout.getLayoutParams();
                // Items get only a left offset, so this right margin supplies the matching right
                // gutter for the grid styles.
                params.rightMargin = bigSpace;
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
            break;

            case 0: {
                item.setIcon(R.drawable.bg_falls_btn);
                fallsAdapter.setViewType(showStyle);
                impRv.removeItemDecoration(smallD);
                impRv.addItemDecoration(bigD);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) impRefreshLayout.getLayoutParams();
                params.rightMargin = bigSpace;
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
            break;

            case 2: {
                item.setIcon(R.drawable.bg_line_btn);
                fallsAdapter.setViewType(showStyle);
                impRv.removeItemDecoration(bigD);
                impRv.addItemDecoration(smallD);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) impRefreshLayout.getLayoutParams();
                // Single-column mode has no horizontal offset, so the margin is dropped too.
                params.rightMargin = 0;
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            }
            break;

            default:
                break;

        }

        impRv.setLayoutManager(layoutManager);
        SettingPreferences.saveInt(this, "imp_list_style", showStyle);
    }

    /**
     * Gives every item a left offset of hSpace and a top offset of vSpace. The last item also gets
     * a bottom offset of dp_78, and so does the second-to-last when handleLastSecond is set.
     * Example: with 10 items, positions 9 and 8 are padded in grid mode, but only 9 in
     * single-column mode.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int hSpace;
        private int vSpace;
        private int lastSpace;
        private boolean handleLastSecond = false;

        public SpaceItemDecoration(int hSpace, int vSpace) {
            this.hSpace = hSpace;
            this.vSpace = vSpace;
            lastSpace = PyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_78);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = hSpace;
            outRect.top = vSpace;
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = lastSpace;
            }
            if (handleLastSecond) {
                // In a two-column grid the last two items can end in different columns, so both
                // need the bottom room.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 2) {
                    outRect.bottom = lastSpace;
                }
            }

        }

        public void setHandleLastSecond(boolean handleLastSecond) {
            this.handleLastSecond = handleLastSecond;
        }
    }


    /**
     * true reloads page 1, false requests page nowPage+1. Example: with nowPage 3 and hasMore
     * true, page 4 is requested. With hasMore false, no request is made and only the spinner is
     * stopped. A refresh clears hasMore, so bottom pulls stay blocked until a response sets it.
     */
    private void loadImps(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            nowPage = 1;
            hasMore = false;
        } else {
            if (!hasMore) {
                completeRefresh();
                return;
            }
            nowPage += 1;
        }

        // Friend mode loads the person's impressions for the tag; tag mode loads everyone's
        // impressions for the tag.
        if (friendImp != null) {
            ImpressionRemote.with(TAG).loadImpressions(personId, tagId, nowPage, new LoadImpsListener(this));
        } else if (pyTag != null) {
            TagRemote.with(TAG).tagImps(tagId, nowPage, new LoadImpsListener(this));
        }
    }

    /**
     * Static, and reaches the activity only through getContainerInstance. That can be null once
     * the activity is gone, so each callback checks it before touching the list.
     */
    private static class LoadImpsListener extends DefaultWeakRefOfActivityResponseListener<APIResult<ImpressionListResult>, ImpListActivity> {

        /**
         * Per request; afterResponse treats the request as failed unless onSuccess set this.
         */
        private boolean succeeded = false;

        public LoadImpsListener(ImpListActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(APIResult<ImpressionListResult> response) {
            super.onSuccess(response);
            succeeded = true;
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessLoadImps(response);
            }
        }

        @Override
        public void afterResponse() {
            super.afterResponse();
            // Example: a load-more for page 3 that fails leaves nowPage at 2. A failed page-1
            // refresh leaves it at 1.
            if (getContainerInstance() != null) {
                // A page that did not arrive is asked for again on the next pull.
                if (!succeeded && getContainerInstance().nowPage > 1) {
                    getContainerInstance().nowPage -= 1;
                }
                // Runs whether or not the request succeeded, so the spinner stops either way.
                getContainerInstance().completeRefresh();
            }
        }
    }

    /**
     * Half a second later it stops the spinner and allows a bottom pull only while hasMore is
     * true. It also shows the edit button again.
     */
    public void completeRefresh() {
        impRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                impRefreshLayout.setRefreshing(false);
                if (hasMore) {
                    impRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                } else {
                    impRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
                editImpBtn.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    @OnClick(R.id.edit_imp_btn)
    public void onButtonPublishClick(final View view) {
        // Tag mode first opens the current person's impression home. A second later it opens the
        // publish screen for that person and this tag, so the publish screen is started after the
        // home screen.
        if (friendImp == null) {
            new PyFriendImpression();
            final PyPerson currentPerson = UserPreferences.getCurrentPerson();

            ImpressionHomeActivity.open(this, UserPreferences.getCurrentPerson());


            view.postDelayed( new Runnable() {
                @Override
                public void run() {

                    // No publish screen is opened when there is no current person.
                    if (currentPerson != null) {
                        startImpressionPublishActivity(
                                currentPerson.getId(),
                                currentPerson.getName(),
                                currentPerson.getAvatar(),
                                pyTag.getId(),
                                pyTag.getName());
                    }

                }
            }, 1000);


        } else {
            // Friend mode publishes straight to the friend's tag.
            startImpressionPublishActivity(
                    friendImp.getFriendId(),
                    friendImp.getFriendName(),
                    friendImp.getFriendAvatar(),
                    friendImp.getTagId(),
                    friendImp.getTagName());

        }
    }

    /**
     * Builds Person and ImpressionTag objects with only the id, name and avatar fields. These are
     * the values passed to the publish screen's intent.
     */
    private void startImpressionPublishActivity(long personId, String personName, String personAvatar, long tagId, String tagName) {
        Person person = new Person();
        person.setId(personId);
        person.setName(personName);
        person.setAvatar(personAvatar);

        ImpressionTag tag = new ImpressionTag();
        tag.setId(tagId);
        tag.setName(tagName);

        Intent intent = NewImpressionPublishActivity.createIntent(this, person, tag);
        startActivity(intent);
    }

    /**
     * The owner and tag name share a budget of 8 characters. Example: owner "Alice" (5) leaves 3,
     * so tag "Reading" becomes "Rea…". An owner longer than 8 is cut to 8 and the tag is dropped.
     * With an owner of exactly 8, the tag shows as "…" alone.
     */
    private String formatEditImpBtnText() {
        int tagNameDisplayLength = 8 - editWho.length();

        if (tagNameDisplayLength < 0) {
            return String.format("发布%s的…", editWho.substring(0, 8));
        } else if (tagNameDisplayLength < tagName.length()) {
            String tagNameDisplayText = tagName.substring(0, tagNameDisplayLength) + "…";
            return getString(R.string.edit_imp_text, editWho, tagNameDisplayText);
        } else {
            return getString(R.string.edit_imp_text, editWho, tagName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here must match the one passed to onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("IMP_LIST"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IMP_LIST");
        MobclickAgent.onPause(this);
    }


    /**
     * Handles one successful page. A null data payload changes nothing. A returned tag replaces
     * the current tag, title and button text. Page 1 deletes the cached rows for this user and tag
     * and clears the adapter, so a refresh replaces the list instead of appending. A non-empty
     * page is appended and saved.
     */
    public void onSuccessLoadImps(APIResult<ImpressionListResult> response) {

        ImpressionListResult impressionListResult = response.getData();
        if (impressionListResult != null) {
            hasMore = impressionListResult.isHasMore();

            List<PyImpression> impList = impressionListResult.getImpressions();
            PyTag tag = impressionListResult.getTag();

            if (tag != null) {// 有tag返回的情况下，就使用返回的tag对象。
                pyTag = tag;
                tagName = tag.getName();
                setToolBarTitle(tagName);
                updateEditButtonText();
            }

            if (nowPage == 1) {// 清空
                ImpressionDao impDao = PyApplication.daoSession.getImpressionDao();
                QueryBuilder<Impression> builder = impDao.queryBuilder();
                builder.where(ImpressionDao.Properties.UserId.eq(userId), ImpressionDao.Properties.TagId.eq(tagId));
                List<Impression> imps = builder.list();
                impDao.deleteInTx(imps);

                // 清空列表
                fallsAdapter.clear();
            }

            // 判断是否有网络数据
            if (Utils.isEmpty(impList)) {
                // An empty page adds nothing. The notify redraws the adapter after a page-1 clear.
                fallsAdapter.notifyDataSetChanged();
            } else {// 有网络数据的情况下，才保存
                // 显示数据
                fallsAdapter.addAll(impList);

                // 保存到数据库
                List<Impression> imps = ImpressionFactory.pyImpListToImpList(nowPage, impList, type);
                for (Impression i : imps) {
                    // Stamped with this screen's userId (DEFAULT_USER_ID in tag mode), so the next
                    // page-1 delete, which filters on userId and tagId, matches these rows.
                    i.setUserId(userId);
                }
                PyApplication.daoSession.getImpressionDao().insertOrReplaceInTx(imps);
            }
        }
    }

    /**
     * Any impression change reloads from page 1 with the spinner shown.
     */
    public void onEvent(ImpressionChangeEvent event) {
        impRefreshLayout.setRefreshing(true);
        loadImps(true);
    }

    /**
     * 分享
     */
    public void showShareDlg(PyImpression pyImp) {
        // Nothing is shown when the impression carries no share data.
        PyShare.PyShareCategory pyShare = pyImp.getShare();
        if (pyShare != null) {
            // The share icon is the impression's image at level P1, or the author's avatar at
            // level P1 when there is no image.
            if (TextUtils.isEmpty(pyImp.getImage())) {
                String avatarUrl = PicResizeUtils.getUrl(PicResizeUtils.Level.P1, pyImp.getPerson().getAvatar());
                pyShare.setIcon(avatarUrl);
            } else {
                String icon = PicResizeUtils.getP1Url(pyImp.getImage());
                pyShare.setIcon(icon);
            }
            showShareDialog(getSupportFragmentManager(), 2, pyShare);
        }
    }

    public static void start(Context context, PyFriendImpression friendImpression) {
        Intent intent = new Intent(context, ImpListActivity.class);
        intent.putExtra("PY_FRIEND_IMPRESSION", friendImpression);
        context.startActivity(intent);
    }

    /**
     * Converts FriendImpression to PyFriendImpression through a JSON round trip, because onCreate
     * only reads the PyFriendImpression extra. Fields survive only where names match between the
     * two types.
     */
    public static void start(Context context, FriendImpression friendImpression) {
        Intent intent = new Intent(context, ImpListActivity.class);

        String json = JSONUtils.toJson(friendImpression);
        PyFriendImpression pyFriendImpression = JSONUtils.parseJSONObject(json, PyFriendImpression.class);
        intent.putExtra("PY_FRIEND_IMPRESSION", pyFriendImpression);
        context.startActivity(intent);
    }

    public static void start(Context context, PyTag pyTag) {
        Intent intent = new Intent(context, ImpListActivity.class);
        intent.putExtra("PY_TAG", pyTag);
        context.startActivity(intent);
    }

    @Override
    public void share(PyImpression imp) {
        showShareDlg(imp);
    }

    @Override
    public void showDetail(int pos, PyImpression imp) {
        // Friend mode passes the friend id, the tag and every impression loaded so far to the
        // detail screen. Tag mode passes only the tag id.
        if (friendImp != null) {

            PyFriendImpression pyFriend = new PyFriendImpression();
            PyFriend friend = new PyFriend();
            friend.setId(imp.getPerson_id());
            pyFriend.setFriend(friend);
            pyFriend.setTagId(imp.getTagId());
            pyFriend.setImpressions(fallsAdapter.getImpList());

            ImpPersonDetailActivity.startMulti(this, imp.getId(), pyFriend, true);

        } else if (pyTag != null) {

            PyFriendImpression pyFriend = new PyFriendImpression();
            pyFriend.setTagId(imp.getTagId());
            ImpPersonDetailActivity.startMulti(this, imp.getId(), pyFriend, false);

        }
    }

    @Override
    public void startImpHome(PyPerson pyPerson) {
        ImpressionHomeActivity.open(this, pyPerson);
    }

    @Override
    public void startPraiseActivity(long id) {
        CommonPersonListActivity.startForImpressionLikers(this, id);
    }

    @Override
    public void startPreviewActivity(int selectPos, String[] urls) {
        // selectPos is the index within urls that the preview opens on.
        Intent intent = new Intent(this, MultiImagePreviewActivity.class);
        intent.putExtra("PREVIEW_MODE", 2);
        intent.putExtra("PRESET_POSITION", selectPos);
        intent.putExtra("URLS", urls);
        startActivity(intent);
    }

    @Override
    public void startDoubanDetail(ImpressionSubject douban) {
        DoubanDetailActivity.start(this, douban);
    }
}
