/*
 * Shows a paged list of people for one tab, backed by a local cache. Remote pages are turned into
 * Person rows, written on one background thread, and read back through a CursorLoader on the
 * person content URI. The list therefore updates when the cache changes, not straight from the
 * network reply. onActivityCreated wires up the adapter, the swipe listener and the loader, then
 * calls refresh, which resets to page 1 and calls loadDataFromRemote, a hook that subclasses fill
 * in. The shared fields currentPage, hasMore, tabId and parentId tie the remote paging, the cache
 * writes and the loader query together.
 */
package com.renrilin.pyyx.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.pyyx.activities.ImpressionHomeActivity;
import com.renrilin.pyyx.adapters.PersonCursorAdapter;
import com.renrilin.pyyx.dao.MoreItem;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.PersonContentProvider;
import com.renrilin.pyyx.dao.PersonDao;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.models.MyClasses;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.SwipeRefreshListView;
import com.renrilin.pyyx.user.UserPreferences;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 嵌入人员列表的内容布局，
 * 在无数据的时候会出现提示.
 *
 */
public class PersonListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        PersonCursorAdapter.OnItemClickListener, PersonCursorAdapter.OnInviteButtonClickListener {
    protected static final String TAG = PersonListFragment.class.getSimpleName();

    private final static String KEY_TAB_ID = "TAB_ID";
    private final static String KEY_PID = "PID";

    @InjectView(R.id.person_list_view)
    ListView mPersonListView;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshListView swipeRefreshListView;

    PersonCursorAdapter mAdapter;

    long tabId;

    long parentId;

    NotificationNode.RedPointType redPointType;

    int currentPage = 1;

    boolean hasMore = false;

    protected OnClassMembersLoadListener onClassMembersLoadListener;

    protected PersonDao personDao;
    ExecutorService executorService;

    /**
     * Always builds a MoreFriendListFragment. Both arguments come from the item id, the tab id
     * after narrowing to int, so an id of 12 stores 12 under both keys.
     */
    public static PersonListFragment newInstance(MoreItem moreItem) {
        PersonListFragment fragment;

        fragment = new MoreFriendListFragment();

        long tabId = moreItem.getId().intValue();
        long pid = moreItem.getId();

        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PID, pid);
        bundle.putLong(KEY_TAB_ID, tabId);

        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If an executor is left from an earlier call, it is shut down before a new one replaces
        // it.
        if (executorService != null) {
            executorService.shutdown();
        }
        // A single thread runs cache tasks in the order they are queued, so page 1's
        // clear-and-insert finishes before later pages are written.
        executorService = Executors.newFixedThreadPool(1);
        personDao = PyApplication.daoSession.getPersonDao();
        redPointType = getRedPointType();
        // Missing arguments fall back to a parent id of 0 and a tab id of -1.
        parentId = getArguments().getLong(KEY_PID, 0);
        tabId = getArguments().getLong(KEY_TAB_ID, -1);

        mAdapter = PersonCursorAdapter.newInstance(mContext, redPointType, parentId);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnInviteButtonClickListener(this);

        // Runs after the adapter and its listeners exist but before the adapter is attached to the
        // list.
        setupAdapter();

        if (needEmptyView()) {
            mPersonListView.setEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        mPersonListView.setAdapter(mAdapter);

        swipeRefreshListView.setOnListViewRefreshListener(new SwipeRefreshListView.OnListViewRefreshListener() {
            @Override
            public void onFetch() {
                // Reaching the end loads another page only when the last response reported more;
                // otherwise the fetch request is ignored.
                if (hasMore) {
                    currentPage++;
                    loadDataFromRemote();
                }
            }

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The loader query in onCreateLoader reads tabId and parentId, so both are set above,
        // before this call.
        getLoaderManager().initLoader(0, getArguments(), this);

        refresh();
    }

    protected void setupAdapter() {
        // override in subclass
    }

    protected boolean needEmptyView() {
        return true;
    }

    protected NotificationNode.RedPointType getRedPointType () {
        return null;
    }

    /**
     * A null or empty list writes nothing, so an empty page 1 leaves the old cached rows in place.
     */
    protected void cacheFriends(List<PyFriend> friendList) {
        if (friendList == null || friendList.isEmpty()) {
            return;
        }

        // Needs a non-null redPointType, which subclasses supply through getRedPointType.
        // currentPage is captured when the task is built, and a value of 1 makes the task clear
        // the cache before inserting.
        List<Person> personList = PersonFactory.pyFriendToPersonList(friendList, redPointType.name(), currentPage, parentId, tabId);

        cache(personList);
    }

    private void cache (List<Person> personList) {
        // Once onDestroy has shut the executor down, new pages are dropped instead of queued.
        if (executorService == null || executorService.isShutdown()) {
            return;
        }
        executorService.execute(new CacheDataTask(currentPage, personList, this));
    }

    @Override
    public void onInviteButtonClick(Person person, int position) {
        // show Share dialog
        PyShare.PyShareCategory shareCategory = new PyShare.PyShareCategory();

        // The invite link embeds the current person id, and the same link goes into the text for
        // every share target.
        String content = String.format("http://www.friends.example/person/%d?from=friendinvite", UserPreferences.getCurrentPersonId());
        String text = "我在「朋友印象」，每个人的人生传记档案馆。\n" + content;

        PyShare wechat = new PyShare();
        wechat.setDescription(text);
        shareCategory.setWx_messsage(wechat);

        PyShare sms = new PyShare();
        sms.setText(text);
        shareCategory.setSms(sms);

        PyShare copy = new PyShare();
        copy.setUrl(content);
        shareCategory.setCopy(copy);

        showShareDialog(getChildFragmentManager(), 4, shareCategory, 1);
    }

    /**
     * Deletes only the current user's rows for this tab, in one transaction, and runs on the
     * executor thread. Other tabs and users keep their cache.
     */
    protected void clearCache() {
        QueryBuilder<Person> personQueryBuilder = personDao.queryBuilder();
        personQueryBuilder.where(PersonDao.Properties.OwnerId.eq(UserPreferences.getCurrentUserId()), PersonDao.Properties.TabId.eq(tabId));
        List<Person> deleteList = personQueryBuilder.list();
        personDao.deleteInTx(deleteList);
    }

    /**
     * Replaces rows with matching keys, then notifies the content URI so a loader watching it
     * reloads the list.
     */
    protected void cacheData(List<Person> personList) {
        personDao.insertOrReplaceInTx(personList, false);
        mContext.getContentResolver().notifyChange(PersonContentProvider.CONTENT_URI, null);
    }

    /**
     * Starts over from the first page. The page-1 cache write later clears this tab's old rows.
     */
    protected void refresh() {
        currentPage = 1;
        loadDataFromRemote();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are injected here, so they are ready by the time onActivityCreated runs.
        ButterKnife.inject(this, view);
        setupEmptyView(view);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.empty_friends_no_contact_list_view_desc;
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.notification_empty_view_icon;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects the current user's rows for this tab, ordered by ShowOrder. For user 7 and tab
        // 3, the selection arguments are "7" and "3". The tab comes from the field, not from args.
        Uri uri = PersonContentProvider.CONTENT_URI;

        String selection = PersonDao.Properties.OwnerId.columnName + " = ? AND " + PersonDao.Properties.TabId.columnName + " = ? ";

        String[] selectionArgs = {String.valueOf(UserPreferences.getCurrentUserId()), String.valueOf(tabId)};
        String orderBy = PersonDao.Properties.ShowOrder.columnName + " ASC ";

        return new CursorLoader(mContext, uri, null, selection, selectionArgs, orderBy);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ELog.d(TAG, "onLoadFinished called. current redPointType is " + redPointType.name());
        // swapCursor hands the new cursor to the adapter without closing the old one, which the
        // loader owns.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter stops reading one the loader is about to close.
        mAdapter.swapCursor(null);
    }

    @Override
    public boolean onItemClick(Person person, int positon) {
        // jump to detailed Page
        Intent i = new Intent(mContext, ImpressionHomeActivity.class);
        // The person is passed to the detail screen as a JSON string under KEY_PERSON.
        i.putExtra("KEY_PERSON", JSON.toJSONString(person));
        startActivity(i);
        return true;
    }

    /**
     * Empty in this class, so refresh and fetch do nothing unless a subclass loads currentPage and
     * updates hasMore.
     */
    protected void loadDataFromRemote() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets cache tasks already queued finish but accepts no new ones.
        EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.hideProgress());
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Holds the fragment weakly so a pending write does not keep a destroyed fragment alive. If
     * the fragment has been collected, the write is skipped.
     */
    private static class CacheDataTask implements Runnable {
        int page;
        List<Person> personList;
        WeakReference<PersonListFragment> fragmentWeakReference;
        public CacheDataTask(int page, List<Person> personList, PersonListFragment fragment) {
            this.page = page;
            this.personList = personList;
            fragmentWeakReference = new WeakReference<PersonListFragment>(fragment);
        }
        @Override
        public void run() {
            if (personList != null) {
                PersonListFragment fragment = this.fragmentWeakReference.get();
                if (fragment != null) {
                    // The first page replaces the cache, so stale rows from an earlier load are
                    // removed before the new rows go in.
                    if (page == 1) {
                        fragment.clearCache();
                    }
                    fragment.cacheData(personList);
                }
            }
        }
    }

    /**
     * Receives the class details once a page of class members arrives. The fragment calls it only
     * when a listener has been set.
     */
    public interface OnClassMembersLoadListener {
        void onLoadFinished(MyClasses myClasses);
    }

    public OnClassMembersLoadListener getOnClassMembersLoadListener() {
        return onClassMembersLoadListener;
    }

    public void setOnClassMembersLoadListener(OnClassMembersLoadListener onClassMembersLoadListener) {
        this.onClassMembersLoadListener = onClassMembersLoadListener;
    }
}
