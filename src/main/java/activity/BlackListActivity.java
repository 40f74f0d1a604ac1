/*
 * Pages through the people the user has blocked, keeping its own list mDataList, which the adapter
 * reads directly. Data pages from the view model either replace the list (first page) or are
 * appended. A separate load-finish signal then clears the loading flag, records whether another
 * page exists and updates the empty view. mLoading blocks repeated next-page requests while one is
 * in flight: it is set before every load and cleared only by load-finish. After a successful
 * unblock the row is removed locally; the list is not reloaded.
 */
package activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.router.PersonRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.databinding.ItemBlackBinding;
import com.renrilin.pyyx.user.api.model.BlockedData;
import com.renrilin.pyyx.user.viewmodel.BlackListViewModel;
import com.renrilin.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Lists the people I blocked, a page at a time (scrolling to the end loads the next one). A row opens that
 * person's home page; a long press or the row's button asks to unblock, and an unblocked row leaves the list.
 */
@Route(path = "/user/blacklist")
public class BlackListActivity extends ActionBarActivity {

    private BlackListViewModel mViewModel;
    private final List<BlockedData> mDataList = new ArrayList<>();
    private final BlackAdapter mAdapter = new BlackAdapter();
    private View mEmptyView;
    /**
     * This stays false until the first load-finish reports another page, so scrolling before then
     * never asks for more.
     */
    private boolean mHasNextPage;
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        setTitle(R.string.black_list);

        mEmptyView = findViewById(R.id.text_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is requested once the last visible position reaches the last
                // index. With 20 rows, a last visible position of 19 is at least 19, so page two
                // loads. An empty list gives -1 here, but mHasNextPage then stops the request.
                if (mHasNextPage && !mLoading && layoutManager.findLastVisibleItemPosition() >= mDataList.size() - 1) {
                    mLoading = true;
                    mViewModel.loadNextData();
                }
            }
        });

        mViewModel = ViewModelProviders.of(this).get(BlackListViewModel.class);
        mViewModel.getDataSourceLiveData().observe(this, data -> {
            // Clearing depends on the view model's first-page state, not on the data itself, so
            // reloading the first page replaces the list.
            if (mViewModel.isFirstPage()) {
                mDataList.clear();
            }
            // Null data or a null list still triggers a redraw, leaving the list as it was, or
            // empty after a first-page clear.
            if (data != null && data.getList() != null) {
                mDataList.addAll(data.getList());
            }
            mAdapter.notifyDataSetChanged();
        });
        mViewModel.getLoadFinishLiveData().observe(this, pageInfo -> {
            mLoading = false;
            // A null pageInfo means there are no more pages.
            mHasNextPage = pageInfo != null && pageInfo.getHasNextPage();
            // The empty view changes only here and after an unblock, never when data arrives, so
            // it follows the last finished load.
            mEmptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // This is set before the first load, so scroll events during that load cannot start a next
        // page.
        mLoading = true;
        mViewModel.loadFirstData();
    }

    private void unBlock(BlockedData blockedData) {
        mViewModel.unBlock(blockedData)
                .set_success(result -> {
                    // The row is looked up when the request succeeds, not by its position at click
                    // time, because pages may have been added or rows removed meanwhile. If the
                    // row is no longer there, nothing is removed, but the toast still shows.
                    int position = mDataList.indexOf(blockedData);
                    if (position >= 0) {
                        mDataList.remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }
                    mEmptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
                    MyToast.showMsg(R.string.unblock_success);
                    return Unit.INSTANCE;
                })
                .failureCallback((code, message) -> MyToast.showMsg(message));
    }

    private class BlackAdapter extends RecyclerView.Adapter<ItemBlackHolder> {

        @NonNull
        @Override
        public ItemBlackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // inflated against the list for its layout params, then bound by the binding itself
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black, parent, false);
            return new ItemBlackHolder(ItemBlackBinding.bind(row));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemBlackHolder holder, int position) {
            holder.mBinding.setItemData(mDataList.get(position));
            // The holder goes into the binding so that the row layout can call openPersonHome and
            // showDeleteNoticeDialog.
            holder.mBinding.setItemHolder(holder);
            holder.mBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * One row. The binding calls back here for a tap (open the person), and for a long press or the button
     * (ask to unblock).
     */
    public class ItemBlackHolder extends RecyclerView.ViewHolder {

        private final ItemBlackBinding mBinding;

        ItemBlackHolder(ItemBlackBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void openPersonHome(Context context, BlockedData blockedData) {
            // A null row does nothing; otherwise the home page opens by route with the person's
            // id.
            if (blockedData != null) {
                PersonRouter.goPersonsHomePage(blockedData.getPerson().getId());
            }
        }

        /**
         * The return value serves as a long-press result. It is false, leaving the press
         * unconsumed and showing no dialog, when there is no data or the row has no adapter
         * position. Unblocking happens only after the positive button.
         */
        public boolean showDeleteNoticeDialog(Context context, BlockedData blockedData, int position) {
            if (blockedData == null || position == RecyclerView.NO_POSITION) {
                return false;
            }
            new MaterialDialog.Builder(context)
                    .content(R.string.unblock_confirm)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> unBlock(blockedData))
                    .build()
                    .show();
            return true;
        }
    }
}
