/*
 * Base for lazily loaded, paged lists of Person results. initViews builds the view and wires a
 * PageListHelper over the recycler view, the adapter and the refresh layout. The helper's
 * first-page and next-page requests go to the subclass's loadPageData, and loading() tells the
 * helper to start. Subclasses hand results to bindFriendData and report completion through
 * loadComplete. They may also replace the adapter, the empty view, the refresh setting and the
 * dividers.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.fragments.LazyBaseFragment;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseFriendAdapter;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import helper.ItemDecorationHelperKt;

import java.util.List;

public abstract class BaseFriendListFragment extends LazyBaseFragment {

    private PageListHelper mPageListHelper;

    private RecyclerView recyclerView;

    @Override
    protected void loading() {
        mPageListHelper.startPageLoading();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView and initView are separate hooks, so a subclass can change the layout or the
        // wiring alone.
        View view = createView(inflater, container);
        initView(view);
        return view;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_refresh_recycle_view, container, false);
        // The 5dp top padding, with clipping off, lets rows scroll through the gap at the top.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        recyclerView.setPadding(0, DisplayHelper.dp2px(5), 0, 0);
        recyclerView.setClipToPadding(false);
        return view;
    }

    protected void initView(View view) {
        PageRefreshLayout mPageRefreshLayout = (PageRefreshLayout) view.findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        setEnableRefresh(mPageRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        // createFriendAdapter is called here, once for each view that is built.
        mPageListHelper = new PageListHelper(recyclerView, createFriendAdapter(), mPageRefreshLayout);
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                loadPageData(true);
            }

            @Override
            public void requestNextPage() {
                loadPageData(false);
            }
        });
        mPageListHelper.setEmptyViewData(createEmptyViewData());
        addDecoration(recyclerView);
    }

    protected void setEnableRefresh(PageRefreshLayout pageRefreshLayout) {
        // Pull-to-refresh is on by default; subclasses override this to turn it off.
        pageRefreshLayout.setEnableRefresh(true);
    }

    protected void addDecoration(RecyclerView recyclerView) {
        ItemDecorationHelperKt.addLineItemDecoration(recyclerView, DisplayHelper.dp2px(63), R.color.line);
    }

    public void setPaddingBottom(){
      // Needs initView to have run first. It sets the top padding to 0, which drops the 5dp gap
      // set in createView.
      recyclerView.setClipToPadding(false);
      recyclerView.setPadding(0,0,0, DisplayHelper.dp2px(70));
    }

    public void loadComplete(int loaderId, boolean isSuccess) {
        // Ends the helper's refresh state with the success flag.
        mPageListHelper.finishRefresh(isSuccess);
    }

    public void showToast(String text) {
        MyToast.showMsg(text);
    }

    protected void bindFriendData(boolean refresh, List<Person> friendList) {
        // refresh tells the helper whether this list is the first page or a following page.
        mPageListHelper.bindListResult(refresh, friendList);
    }

    protected void showEmptyView(EmptyViewData emptyViewData) {
        mPageListHelper.showEmptyView(emptyViewData);
    }

    protected EmptyViewData createEmptyViewData() {
        return new EmptyViewData();
    }

    protected abstract void loadPageData(boolean isFirstPage);

    protected BaseFriendAdapter createFriendAdapter() {
        return new BaseFriendAdapter();
    }
}
