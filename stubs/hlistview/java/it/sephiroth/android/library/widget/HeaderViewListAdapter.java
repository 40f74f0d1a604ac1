// Stand-in for HListView's HeaderViewListAdapter: the list's adapter followed by its footer views.
package it.sephiroth.android.library.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.List;

public class HeaderViewListAdapter extends BaseAdapter {
    private final ListAdapter mAdapter;
    private final List<View> mFooterViews;

    HeaderViewListAdapter(List<View> footerViews, ListAdapter adapter) {
        mFooterViews = footerViews;
        mAdapter = adapter;
    }

    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    private int adapterCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public int getCount() {
        return adapterCount() + mFooterViews.size();
    }

    @Override
    public Object getItem(int position) {
        // A footer position gives null in this stub, while HListView's adapter gives the data
        // object stored with that footer.
        return position < adapterCount() ? mAdapter.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < adapterCount() ? mAdapter.getItemId(position) : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < adapterCount()) {
            return mAdapter.getView(position, convertView, parent);
        }
        return mFooterViews.get(position - adapterCount());
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
