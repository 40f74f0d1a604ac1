/*
 * Shows a paged, swipe-refreshable list of people and opens impression screens when a person or
 * one of their impressions is tapped. Once the view exists, it binds the views, attaches an empty
 * adapter, wires pull-to-refresh and fetch-more, and starts a refresh. A refresh resets the page
 * to 1, clears the adapter and calls load(); fetch-more increments the page and then calls load().
 * A request can report back through CommonPersonListResponseListener, whose success path converts
 * each friend to a Person, appends them, updates the has-more flag and first forwards the raw
 * response to an optional callback.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpPersonDetailActivity;
import com.renrilin.pyyx.activities.ImpressionHomeActivity;
import com.renrilin.pyyx.adapters.PersonListAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APIResultHasMoreList;
import com.renrilin.pyyx.api.DefaultWeakRefOfFragmentResponseListener;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.fragments.listeners.OnPersonItemClickListener;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.utils.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommonPersonListFragment extends BaseFragment implements OnPersonItemClickListener {
    protected static final String TAG = CommonPersonListFragment.class.getSimpleName();
    @InjectView(R.id.person_list_view)
    ListView mPersonListView;

    /**
     * Page number that load() should request. It starts at 1, is reset to 1 by refresh() and goes
     * up by one on each fetch-more, so one fetch-more after a refresh gives 2.
     */
    protected int currentPage = 1;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshListView swipeRefreshListView;

    PersonListAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        mAdapter = new PersonListAdapter(mContext, new ArrayList<Person>());
        mAdapter.setOnPersonItemClickListener(this);

        swipeRefreshListView.setOnListViewRefreshListener(new SwipeRefreshListView.OnListViewRefreshListener() {
            @Override
            public void onFetch() {
                // Incremented before load() so that load() sees the next page number, e.g. 1
                // becomes 2.
                currentPage++;
                load();
            }

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mPersonListView.setAdapter(mAdapter);
        // First load, run once the adapter and refresh listener are in place.
        refresh();
    }

    @SuppressWarnings(value = "unchecked")
    public void refresh() {
        currentPage = 1;
        // Clearing before load() makes page 1 replace the old list instead of being appended to
        // it.
        mAdapter.clear();
        load();
    }

    /**
     * Empty here, so refresh and fetch-more send no request unless this method is overridden.
     */
    protected void load() {
    }

    /**
     * Private, but reachable from CommonPersonListResponseListener because that class is nested in
     * this one.
     */
    private void onSuccessLoad(APIResult<APIResultHasMoreList<PyFriend>> response) {

        // The callback sees every successful response, including one with null data, before the
        // list is changed.
        if (dataLoadCallback != null) {
            dataLoadCallback.onSuccess(response);
        }

        // The spinner stops whether or not data came back.
        swipeRefreshListView.setRefreshing(false);

        // With null data, the list and the has-more flag stay as they were.
        if (response.getData() != null) {

            List<PyFriend> friends = response.getData().getList();
            swipeRefreshListView.setHasMore(response.getData().isHas_more());

            List<Person> persons = new ArrayList<>();

            // Friends are converted in order and then appended after the existing items in one
            // batch.
            for (PyFriend friend : friends) {
                Person p = PersonFactory.pyFriendToPerson(friend);
                persons.add(p);
            }

            mAdapter.add(persons);
        }
    }

    /**
     * Optional, may be null; onSuccessLoad skips it when unset.
     */
    OnDataLoadCallback dataLoadCallback;

    public OnDataLoadCallback getDataLoadCallback() {
        return dataLoadCallback;
    }

    public void setDataLoadCallback(OnDataLoadCallback dataLoadCallback) {
        this.dataLoadCallback = dataLoadCallback;
    }

    public interface OnDataLoadCallback {
        public void onSuccess(APIResult<APIResultHasMoreList<PyFriend>> response);
    }

    protected static class CommonPersonListResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<APIResultHasMoreList<PyFriend>>, CommonPersonListFragment> {

        public CommonPersonListResponseListener(CommonPersonListFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<APIResultHasMoreList<PyFriend>> response) {
            // Delivers only when getContainerInstance() returns a fragment; otherwise the response
            // is dropped.
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessLoad(response);
            }
        }

        @Override
        protected boolean useProgress() {
            return true;
        }
    }

    /**
     * Returns true after opening the tapped person's impression home.
     */
    @Override
    public boolean onPersonItemClick(Person person, int position) {
        ImpressionHomeActivity.open(mContext, person);
        return true;
    }

    @Override
    public void onImpDetailClick(Person person, PyImpression impression, int position) {
        // Opens the person's home first and the impression detail second, using the tapped
        // impression's id.
        ImpressionHomeActivity.open(mContext, person);
        ImpPersonDetailActivity.open(mContext, impression.getId());
    }

}
