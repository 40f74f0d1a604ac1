/*
 * Lists the user's friends through FriendPresenter on top of BaseFriendListFragment, with
 * FriendAdapter rows. A first-page request first asks for contact permission through
 * ContactHelper. Both the granted and the denied callbacks load the first page, so the list loads
 * either way. Later pages go straight to the presenter.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseFriendAdapter;
import com.renrilin.pyyx.adapters.FriendAdapter;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.FriendPresenter;
import com.renrilin.pyyx.presenter.friend.IFriendListView;
import com.renrilin.pyyx.user.api.model.Person;

import helper.ContactHelper;

import java.util.List;

public class FriendListFragment extends BaseFriendListFragment implements IFriendListView {

    private FriendPresenter mFriendPresenter;

    private ContactHelper mContactHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The contact helper is built from the host activity before delegating to the base class;
        // initPreLoad and loadPageData both use it.
        mContactHelper = new ContactHelper(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initPreLoad() {
        mFriendPresenter = new FriendPresenter(new FriendModule(), this);
        // The callbacks are set here because they call mFriendPresenter, which exists only from
        // this point on.
        mContactHelper.setContactCallback(() -> mFriendPresenter.loadFirstData());
        mContactHelper.setPermissionDeniedCallback(() -> mFriendPresenter.loadFirstData());
    }

    @Override
    protected void destroyAfterLoad() {
        mFriendPresenter.onDestroy();
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if(isFirstPage){
            mContactHelper.requestContactPermission(getActivity());
        }else{
            // Next pages skip the permission step.
            mFriendPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<Person> friendList) {
        bindFriendData(mFriendPresenter.isFirstPage(), friendList);
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        return new FriendAdapter();
    }

    @Override
    protected EmptyViewData createEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        // Only the title is set; the detail keeps EmptyViewData's default.
        emptyViewData.setEmptyTitleStringRes(R.string.no_impression_friend);
        return emptyViewData;
    }
}
