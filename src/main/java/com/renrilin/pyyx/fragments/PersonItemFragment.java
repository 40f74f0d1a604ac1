/*
 * Shows one tab's list of persons. When the view is created it fills the adapter from the Person
 * rows cached for this tab and the current user, then asks the server for page 1. A pull from the
 * top reloads page 1 and a pull from the bottom loads the next page. Each response either replaces
 * or extends both the adapter and the cache, and its has_more flag decides whether bottom pulls
 * stay enabled. currentPage and hasMore are shared by the pull handlers, the response callbacks
 * and the saved instance state. Tab 5 adds invite buttons and a contact upload, tab 2 adds
 * location permission handling, and any warning raised is shown in a layout whose clicks come back
 * through EventBus.
 */
package com.renrilin.pyyx.fragments;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.pyyx.activities.ImpPersonDetailActivity;
import com.renrilin.pyyx.activities.ImpressionHomeActivity;
import com.renrilin.pyyx.adapters.PersonItemListAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfFragmentResponseListener;
import com.renrilin.pyyx.api.Warning;
import com.renrilin.pyyx.api.impl.PersonRemote;
import com.renrilin.pyyx.contact.Contact;
import com.renrilin.pyyx.contact.ContactSyncor;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.PersonDao;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.event.ContactUploadEvent;
import com.renrilin.pyyx.event.TabUpdateEvent;
import com.renrilin.pyyx.event.WarningLayoutClickEvent;
import com.renrilin.pyyx.fragments.listeners.OnPersonItemClickListener;
import com.renrilin.pyyx.location.DefaultLocationListener;
import com.renrilin.pyyx.models.ComplexPerson;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.models.TabPage;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.LocationUtils;
import com.renrilin.pyyx.utils.PermissionUtils;
import com.renrilin.pyyx.user.UserPreferences;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersonItemFragment extends BaseListFragment implements OnPersonItemClickListener, PersonItemListAdapter.OnInviteButtonClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Also passed to PersonRemote.with as the tag of each friend-list request.
     */
    protected static final String TAG = PersonItemFragment.class.getSimpleName();
    private final static String KEY_TAB_ID = "TAB_ID";
    private final static String KEY_CURRENT_PAGE = "CURRENT_PAGE";
    private final static String KEY_HAS_MORE = "HAS_MORE";
    /**
     * Matched in onRequestPermissionsResult to choose between uploading contacts and showing the
     * contact warning.
     */
    private final static int CODE_REQUEST_READ_CONTACT = 110;
    /**
     * Matched in onRequestPermissionsResult to choose between starting location and showing the
     * location warning.
     */
    private final static int CODE_REQUEST_LOCATION = 120;
    PersonItemListAdapter mAdapter;
    @InjectView(R.id.person_list_view)
    ListView mPersonListView;
    @InjectView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout swipeRefreshListView;
    /**
     * The page last requested or received. refresh sets it to 1, a bottom pull adds one, onError
     * takes one back, and a successful response overwrites it with the page the server reports.
     */
    int currentPage = 1;
    /**
     * When true, the refresh layout accepts pulls in both directions; when false, only from the
     * top.
     */
    boolean hasMore = false;
    boolean isNearbyTab;
    SharedPreferences.OnSharedPreferenceChangeListener mLocationSharedPreferenceChangeListener;
    SharedPreferences mLocationSp;
    ExecutorService executorService;
    boolean displayInvite;
    protected PersonDao personDao;
    /**
     * Read from the arguments in onViewCreated, falling back to -1 if the key is absent.
     */
    long tabId;
    private ContactSyncor contactSyncor;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of this fragment.
     */
    public static PersonItemFragment newInstance(long tabId) {
        PersonItemFragment fragment = new PersonItemFragment();

        final Bundle args = new Bundle();
        args.putLong(KEY_TAB_ID, tabId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Serves two uses: it fills the list before the network answers, and it finds the old rows to
     * delete when page 1 arrives.
     */
    private List<Person> loadPersonList(long tabId) {
        final QueryBuilder<Person> qb = personDao.queryBuilder();

        qb.where(
                PersonDao.Properties.TabId.eq(tabId),
                PersonDao.Properties.OwnerId.eq(UserPreferences.getCurrentUserId())
        ).orderAsc(PersonDao.Properties.Id);

        return qb.list();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onViewCreated, and a restored fragment skips the initial network load.
        outState.putInt(KEY_CURRENT_PAGE, currentPage);
        outState.putBoolean(KEY_HAS_MORE, hasMore);
    }

    @Override
    public void onInviteButtonClick(Person person, int position) {
        PyShare.PyShareCategory shareCategory = new PyShare.PyShareCategory();
        final String url = String.format("http://www.share-host.example/person/%d?from=friendinvite", UserPreferences.getCurrentPersonId());
        String shareText = "我在「朋友印象」，每个人的人生传记档案馆。\n" + url;
        PyShare wechat = new PyShare();
        wechat.setDescription(shareText);
        shareCategory.setWx_messsage(wechat);

        //create sms
        PyShare sms = new PyShare();
        sms.setText(shareText);
        shareCategory.setSms(sms);

        // create copy
        PyShare copy = new PyShare();
        copy.setUrl(url);
        shareCategory.setCopy(copy);


        showShareDialog(getChildFragmentManager(), 4, shareCategory, 1);
    }

    public void onEventMainThread(WarningLayoutClickEvent event) {
        final Warning warning = event.getWarning();
        ELog.d(TAG, "WarningLayoutClickEvent received. start to refresh.");
        // A refresh warning shows the spinner at once and reloads page 1; a location warning asks
        // for the location permission instead.
        if (warning.isRefreshOp()) {
            swipeRefreshListView.setRefreshing(true);
            refresh();
        } else if (warning.isLocationOp()) {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // Runs only on Android M and later, where permissions are granted at runtime. On older
        // versions onSuccessFriendIndex starts location directly when the warning concerns
        // location.
        if (PermissionUtils.isAndroidM()) {
            final int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                if (getActivity() != null) {
                    // Because the request is made through the parent fragment, the result is
                    // delivered to that fragment's onRequestPermissionsResult.
                    getParentFragment().requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            CODE_REQUEST_LOCATION
                    );
                }
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                refresh();
                break;
            case BOTTOM:
                // The page is incremented before loading, so going from page 2 requests page 3. If
                // the request fails, onError takes the increment back.
                currentPage++;
                loadDataFromRemote();
                break;
        }
    }

    protected void refresh() {
        // The spinner is posted to the view's queue instead of being set directly, so it also
        // takes effect when refresh is called from onViewCreated.
        swipeRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshListView.setRefreshing(true);
            }
        });

        currentPage = 1;
        loadDataFromRemote();
        hideWarning();
        // On the invite tab, every refresh checks the contact permission again, which may upload
        // contacts; on the nearby tab, it checks the location permission again.
        if (displayInvite) {
            new CheckPermissionTask().execute();
        }
        if (isNearbyTab) {
            requestLocationPermission();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is only built here; it is registered from onStart to onStop.
        mLocationSp = DefaultLocationListener.getLocationCache();
        mLocationSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Any change to the location cache stops and destroys location, so one written
                // value ends the run.
                LocationUtils.stopLocation();
                LocationUtils.destroyLocation();
                // Only a new latitude on the nearby tab reloads the list; other keys and other
                // tabs stop location without refreshing.
                if (isNearbyTab && "lat".equals(key)) {
                    refresh();
                    ELog.d(TAG, "onSharedPreferenceChanged. start to refresh.");
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        mLocationSp.registerOnSharedPreferenceChangeListener(mLocationSharedPreferenceChangeListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocationSp.unregisterOnSharedPreferenceChangeListener(mLocationSharedPreferenceChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_person_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initWarningLayout(view);
        // Subscribes to WarningLayoutClickEvent; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        contactSyncor = new ContactSyncor(mContext);

        executorService = Executors.newFixedThreadPool(1);
        personDao = PyApplication.daoSession.getPersonDao();

        // With saved state, the fragment shows the cached rows with the restored page and hasMore,
        // and makes no network call.
        boolean needRefresh = savedInstanceState == null;

        tabId = getArguments().getLong(KEY_TAB_ID, -1);
        displayInvite = tabId == 5L;

        isNearbyTab = tabId == 2L;

        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE);
            hasMore = savedInstanceState.getBoolean(KEY_HAS_MORE);
        }

        mAdapter = PersonItemListAdapter.newInstance(mContext, 0L);
        mAdapter.setDisplayInviteButton(displayInvite);
        mAdapter.setOnPersonItemClickListener(this);
        mAdapter.setOnInviteButtonClickListener(this);

        List<Person> cachedPersons = loadPersonList(tabId);
        mAdapter.setDataList(cachedPersons);

        mPersonListView.setAdapter(mAdapter);

        // setting refreshing listener.
        swipeRefreshListView.setDirection(hasMore ? SwipyRefreshLayoutDirection.BOTH : SwipyRefreshLayoutDirection.TOP);
        swipeRefreshListView.setOnRefreshListener(this);

        ELog.d(TAG, "onViewCreated called. needRefresh " + needRefresh + " tabId : " + tabId + "  cached size " + cachedPersons.size());

        if (needRefresh) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onPersonItemClick(Person person, int position) {
        ImpressionHomeActivity.open(mContext, person);
        return true;
    }

    @Override
    public void onImpDetailClick(Person person, PyImpression impression, int position) {
        ImpressionHomeActivity.open(mContext, person);
        ImpPersonDetailActivity.open(mContext, impression.getId());
    }

    protected void loadDataFromRemote() {
        // Requests currentPage of this tab. FriendIndexResponseListener routes the result back
        // into this fragment.
        PersonRemote.with(TAG).friendIndex(currentPage, tabId, new FriendIndexResponseListener(this));
    }

    /**
     * Forwards responses to the fragment. Each callback checks getContainerInstance for null and
     * skips the fragment's work when it is null.
     */
    private static class FriendIndexResponseListener extends
            DefaultWeakRefOfFragmentResponseListener<APIResult<TabPage<ComplexPerson>>, PersonItemFragment> {
        public FriendIndexResponseListener(PersonItemFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<TabPage<ComplexPerson>> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessFriendIndex(response);
            }
        }

        @Override
        public void onError(String msg, int errCode) {
            super.onError(msg, errCode);
            if (getContainerInstance() != null) {
                // Undoes the increment made by a bottom pull, so the next bottom pull asks for the
                // same page again.
                getContainerInstance().currentPage--;
            }
        }

        @Override
        public void afterResponse() {
            if (getContainerInstance() != null) {
                // Runs after both success and error, as its name and use here show, so the spinner
                // is stopped either way.
                getContainerInstance().afterResponseFriendList();
            }
        }
    }

    private void afterResponseFriendList() {
        // Stops the spinner 500 ms later rather than at once.
        swipeRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshListView.setRefreshing(false);
            }
        }, 500);
        EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.hideProgress());
    }

    private void onSuccessFriendIndex(APIResult<TabPage<ComplexPerson>> response) {
        if (response.hasWarning()) {
            final Warning warning = response.createWarning();
            showWarning(warning);
            // Before Android M the permission is granted at install time, so location starts
            // without any request.
            if (!PermissionUtils.isAndroidM() && warning.isLocationOp()) {
                startLocation();
            }
        }
        TabPage<ComplexPerson> personTimeline = response.getData();
        if (personTimeline != null) {
            // update with new tabpage object.
            EventBus.getDefault().post(new TabUpdateEvent(personTimeline, 2));

            hasMore = personTimeline.isHas_more();
            // The page is taken from the server rather than from the request, and the checks and
            // the cache conversion below use this value.
            currentPage = personTimeline.getPage();
            swipeRefreshListView.setDirection(hasMore ? SwipyRefreshLayoutDirection.BOTH : SwipyRefreshLayoutDirection.TOP);

            List<ComplexPerson> persons = personTimeline.getList();
            // An empty or missing list leaves both the adapter and the cache as they were, even
            // for page 1.
            if (persons != null && !persons.isEmpty()) {
                List<Person> personList = PersonFactory.toPersonList(persons, currentPage, tabId);
                // Page 1 replaces everything. The old rows are loaded before insertInTx runs, so
                // only the previous rows are deleted; for example, 20 cached rows are removed and
                // the 20 new ones inserted. Later pages are appended to both the adapter and the
                // cache.
                if (currentPage == 1) {
                    mAdapter.setDataList(personList);
                    List<Person> oldData = loadPersonList(tabId);
                    personDao.deleteInTx(oldData);
                } else {
                    mAdapter.add(personList);
                }
                ELog.d(TAG, "onSuccessFriendIndex called. notify adapter to refresh data. personList size " + personList.size());
                personDao.insertInTx(personList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any progress shown for this fragment's requests when it is destroyed.
        EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.hideProgress());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ELog.d(TAG, "onRequestPermissionsResult called. requestCode " + requestCode);
        switch (requestCode) {
            case CODE_REQUEST_READ_CONTACT:
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadContact();
                } else {
                    showWarning(Warning.contactPermissionWarning());
                }
                break;
            case CODE_REQUEST_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    showWarning(Warning.locationWarning());
                }
                break;
        }
    }

    private void startLocation() {
        LocationUtils.startLocation();
    }

    private void uploadContact() {
        contactSyncor.completelyUpload(new ContactSyncor.UploadCallback() {
            @Override
            public void onPrepare(List<Contact> dirtyContacts) {
            }

            @Override
            public void onUpload(List<Contact> dirtyContacts) {
                ELog.d(TAG, "UploadContactTask onUpload called.");
                // Shows the executing-contact warning and posts STATUS_ON_UPLOAD while contacts
                // are being sent.
                showWarning(Warning.executingContactWarning());
                EventBus.getDefault().post(new ContactUploadEvent(ContactUploadEvent.STATUS_ON_UPLOAD));
            }

            @Override
            public void onSuccess(int page, List<Contact> dirtyContacts) {
                ELog.d(TAG, "execute UploadContactTask success.");
                // The list reloads only when the upload had changed contacts. It reloads from
                // page 1, so the response replaces the list and the cache.
                if (dirtyContacts != null && !dirtyContacts.isEmpty()) {
                    currentPage = 1;
                    loadDataFromRemote();
                    EventBus.getDefault().post(new ContactUploadEvent(ContactUploadEvent.STATUS_UPLOADED));
                }
            }
        });
    }

    /**
     * Checks READ_CONTACTS off the main thread: on Android M and later with checkSelfPermission,
     * otherwise with PermissionUtils. On the main thread it then uploads contacts if the
     * permission is held, requests it on M and later, or shows the contact warning.
     */
    private class CheckPermissionTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean b;
            if (PermissionUtils.isAndroidM()) {
                int permission = ContextCompat.checkSelfPermission(mContext, "android.permission.READ_CONTACTS");
                b = permission == PackageManager.PERMISSION_GRANTED;
            } else {
                b = PermissionUtils.hasReadContactPermission(mContext);
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean hasPermission) {
            if (!hasPermission) {
                if (PermissionUtils.isAndroidM() && getActivity() != null) {
                    // Requested through the activity, so the result is delivered to the activity's
                    // onRequestPermissionsResult; the code 110 matches CODE_REQUEST_READ_CONTACT.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, CODE_REQUEST_READ_CONTACT);
                } else {
                    // Also reached on M and later when the fragment has no activity, so the user
                    // sees the warning instead of a request.
                    showWarning(Warning.contactPermissionWarning());
                }
            } else {
                uploadContact();
            }
        }
    }

}
