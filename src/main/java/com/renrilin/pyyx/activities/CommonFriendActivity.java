/*
 * Lists the friends the current user shares with one other person, whose id arrives as an intent
 * extra. The base BaseFriendActivity drives the paging, and this subclass hands each page request
 * to CommonFriendPresenter and passes the results back through bindFriendData. The presenter
 * receives mPersonId when it is constructed, so initData must run before initPresenter or it gets
 * 0. The row adapter is reused from MyFriendActivity, and an empty-state model supplies the icon
 * and texts for the no-common-friends case.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;

import com.brivivan.data.model.Person;
import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.presenter.friend.CommonFriendPresenter;
import com.renrilin.pyyx.presenter.friend.IFriendView;

import java.util.List;

public class CommonFriendActivity extends BaseFriendActivity implements IFriendView<Person> {

    private CommonFriendPresenter mCommonFriendPresenter;

    private static final String KEY_PERSON_ID = "personId";
    private long mPersonId;

    @Override
    protected void initPresenter() {
        mCommonFriendPresenter = new CommonFriendPresenter(new FriendModule(), this, mPersonId);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, and that 0 is passed on to the presenter unchanged.
        mPersonId = getIntent().getLongExtra(KEY_PERSON_ID, 0);
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mCommonFriendPresenter.loadFirstData();
        } else {
            mCommonFriendPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<Person> dataList) {
        // The presenter's own page flag tells the base whether to replace the list or append to
        // it.
        bindFriendData(mCommonFriendPresenter.isFirstPage(), dataList);
    }

    public static Intent createIntent(Context context, long personId) {
        Intent intent = new Intent(context, CommonFriendActivity.class);
        intent.putExtra(KEY_PERSON_ID, personId);
        return intent;
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        return new MyFriendActivity.FriendAdapter();
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_friend);
        data.setEmptyStringRes(R.string.no_common_friend);
        data.setEmptyDetailStringRes(R.string.none);
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCommonFriendPresenter.onDestroy();
    }
}
