/*
 * Lists recommended friends-of-friends for parentId, page by page, and reads a CAN_POST flag from
 * its arguments. A refresh hides the warning and requests currentPage from PersonRemote.
 * RecommendFriendsResponseListener then stores the server's page and has-more flag and caches the
 * friends on success, steps the page back by one on error, and stops the spinner after the
 * response. Between onStart and onStop the fragment is registered on EventBus, so tapping a
 * warning whose operation is a refresh reloads the list.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.view.View;

import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APITimeline;
import com.renrilin.pyyx.api.DefaultWeakRefOfFragmentResponseListener;
import com.renrilin.pyyx.api.Warning;
import com.renrilin.pyyx.api.impl.PersonRemote;
import com.renrilin.pyyx.event.WarningLayoutClickEvent;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.notification.model.NotificationNode;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MoreFriendListFragment extends PersonListFragment {

    public static final String CAN_POST = "CAN_POST";

    boolean canPost;

    @Override
    protected NotificationNode.RedPointType getRedPointType() {
        return NotificationNode.RedPointType.FRIEND_OF_A_FRIEND;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag defaults to false when the key is absent; getArguments() must be non-null here.
        canPost = getArguments().getBoolean(CAN_POST, false);
    }

    @Override
    protected void refresh() {
        super.refresh();

        hideWarning();
        // Requests whatever currentPage holds after super.refresh() has run.
        loadDataFromRemote();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so warning clicks are only handled while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWarningLayout(view);
    }


    public void onEvent(WarningLayoutClickEvent event) {

        Warning warning = event.getWarning();
        if (warning.isRefreshOp()) {
            // The spinner is turned on explicitly because this refresh comes from a warning tap,
            // not from the swipe gesture.
            swipeRefreshListView.setRefreshing(true);
            refresh();
        }
    }

    @Override
    protected boolean needEmptyView() {
        return false;
    }

    @Override
    protected void loadDataFromRemote() {

        // A new listener is made for each request, and it reaches this fragment only through
        // getContainerInstance().
        PersonRemote.with(TAG)
                .recommendFriends(parentId, currentPage, new RecommendFriendsResponseListener(this));
    }

    private void onSuccessLoad(APIResult<APITimeline<PyFriend>> response) {

        APITimeline<PyFriend> friendTimeline = response.getData();
        if (friendTimeline != null) {
            // The page comes from the response, so later requests continue from the page the
            // server actually returned.
            currentPage = friendTimeline.getPage();

            hasMore = friendTimeline.isHas_more();
            swipeRefreshListView.setHasMore(hasMore);

            List<PyFriend> friends = friendTimeline.getList();
            // Friends are handed to cacheFriends rather than added to a list directly.
            cacheFriends(friends);
        }
    }

    private static class RecommendFriendsResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<APITimeline<PyFriend>>, MoreFriendListFragment> {

        public RecommendFriendsResponseListener(MoreFriendListFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<APITimeline<PyFriend>> response) {
            if (this.getContainerInstance() != null) {
                this.getContainerInstance().onSuccessLoad(response);
            }
        }


        @Override
        public void onError(String msg, int errCode) {
            super.onError(msg, errCode);
            if (this.getContainerInstance() != null){
                // Steps back one page after an error, e.g. from 3 to 2.
                this.getContainerInstance().currentPage--;
            }
        }

        @Override
        public void afterResponse() {
            super.afterResponse();
            if (this.getContainerInstance() != null){
                this.getContainerInstance().afterResponseFriendList();
            }
        }
    }

    /**
     * Runs from afterResponse and only stops the spinner.
     */
    private void afterResponseFriendList() {
        swipeRefreshListView.setRefreshing(false);
    }
}
