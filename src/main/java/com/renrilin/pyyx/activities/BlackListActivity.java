/*
 * Shows the current user's blocked people in a paged list that the user can pull to refresh from
 * the top or from the bottom. The activity forwards load, next-page and unblock requests to
 * BlackListPresenter. The presenter answers through the IBlackListView callbacks, which fill the
 * adapter, remove unblocked rows and stop the spinner. The refresh layout's direction tracks
 * paging state: BOTH while more pages may exist, and TOP once toEndPage is called. Tapping a row
 * or choosing the context-menu option opens that person's impression home page.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.data.model.BlockedData;
import com.brivivan.data.model.Person;
import com.brivivan.module.setting.SettingModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BlackListAdapter;
import com.renrilin.pyyx.presenter.setting.BlackListPresenter;
import com.renrilin.pyyx.presenter.setting.IBlackListView;
import com.renrilin.pyyx.views.MyToast;

import java.util.List;

/**
 * Receives presenter results through IBlackListView; the list and refresh layout are filled in by
 * ButterKnife during onCreate.
 */
public class BlackListActivity extends ActionBarActivity implements IBlackListView {

    @InjectView(R.id.list_black)
    ListView mListBlack;
    @InjectView(R.id.refresh_layout_black_list)
    SwipyRefreshLayout mRefreshLayoutBlackList;

    private BlackListPresenter mBlackListPresenter;
    private BlackListAdapter mBlackListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeAsUp();
        // The injected views must already be in the activity's layout, so injection follows
        // super.onCreate, and both views are used right after it.
        ButterKnife.inject(this);

        mBlackListAdapter = new BlackListAdapter(this, mListBlack);
        mBlackListAdapter.setEmptyDesc(getString(R.string.nobody_was_blocked));
        // The presenter is built after the adapter exists, because its callbacks write into
        // mBlackListAdapter.
        mBlackListPresenter = new BlackListPresenter(new SettingModule(), this);
        initView();
        // Posted to the refresh layout so the first load and spinner start only after the view is
        // attached and laid out, when setRefreshing(true) is actually shown.
        mRefreshLayoutBlackList.post(new Runnable() {
            @Override
            public void run() {
                mBlackListAdapter.setRefreshing(true);
                mRefreshLayoutBlackList.setRefreshing(true);
                loadData();
            }
        });
    }

    private void initView() {
        mListBlack.setAdapter(mBlackListAdapter);
        mListBlack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                BlockedData blackPerson = (BlockedData) adapterView.getItemAtPosition(position);
                openImpHomeActivity(blackPerson.getPerson());
            }
        });
        registerForContextMenu(mListBlack);
        // A pull from the top reloads page one and re-enables bottom pulls, which toEndPage may
        // have turned off; any other direction asks for the next page.
        mRefreshLayoutBlackList.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                    mRefreshLayoutBlackList.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    loadData();
                } else {
                    loadNextData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBlackListPresenter.onDestroy();
    }

    /**
     * The presenter decides the page, so on page one the adapter is cleared first and the new rows
     * replace the old; on later pages they are appended.
     */
    @Override
    public void bindBlockList(List<BlockedData> dataList) {
        if (mBlackListPresenter.isFirstPage()) {
            mBlackListAdapter.clear();
        }
        mBlackListAdapter.add(dataList);
    }

    @Override
    public void onSuccessUnBlock(BlockedData user) {
        mBlackListAdapter.removeItem(user);
    }

    /**
     * Called when no more pages exist; limiting the layout to TOP stops further bottom pulls until
     * the next top refresh sets BOTH again.
     */
    @Override
    public void toEndPage() {
        stopRefreshing();
        mBlackListAdapter.setRefreshing(false);
        mRefreshLayoutBlackList.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showRefreshing() {
        mRefreshLayoutBlackList.setRefreshing(true);
    }

    @Override
    public void stopRefreshing() {
        mRefreshLayoutBlackList.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    private void loadData() {
        mBlackListPresenter.loadFirstData();
    }

    private void loadNextData() {
        mBlackListPresenter.loadNextData();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_black_list;
    }

    private void openImpHomeActivity(Person person) {
        ImpressionHomeActivity.open(this, person);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_cancel_black_list, menu);
    }

    /**
     * The empty-adapter check keeps getItem from being called when the list holds nothing; the
     * method returns true in every case, so the menu event is always treated as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (mBlackListAdapter.getCount() > 0) {
            BlockedData user = (BlockedData) mBlackListAdapter.getItem(adapterContextMenuInfo.position);
            switch (item.getItemId()) {
                case R.id.action_cancel_pull_black:
                    mBlackListPresenter.unBlock(user);
                    break;
                case R.id.action_scan_imp_home:
                    openImpHomeActivity(user.getPerson());
                    break;
            }
        }

        return true;
    }
}
