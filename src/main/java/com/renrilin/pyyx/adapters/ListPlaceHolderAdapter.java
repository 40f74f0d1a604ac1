/*
 * Fills a list with placeholder rows, shown while real data loads. initPlaceHolder picks a count
 * for the size type, 4 for big and 8 for small. addPlaceHolders then appends that many placeholder
 * Data entries under TYPE_LIST_PLACE_HOLDER. When RecyclerView asks for that view type,
 * onCreateViewTypeHolder builds it through createPlaceHolder and passes every other type to the
 * parent adapter.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.empty.LoadingViewAdapter;
import com.renrilin.pyyx.adapters.holder.ListPlaceHolder;

public class ListPlaceHolderAdapter extends LoadingViewAdapter {
    private static final int DEFAULT_PLACE_HOLDER_COUNT = 4;
    private static final int DEFAULT_SMALL_PLACE_HOLDER_COUNT = 8;

    public static final int BIG_PLACE_HOLDER = 0;
    public static final int SMALL_PLACE_HOLDER = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int ViewType) {
        // Only the placeholder type is handled here; any other type, including those of
        // subclasses, falls through to the parent.
        switch (ViewType) {
            // view type of the list place holders
            case TYPE_LIST_PLACE_HOLDER:
                return createPlaceHolder(parent, ViewType);
        }
        return super.onCreateViewTypeHolder(parent, ViewType);
    }

    /**
     * Subclasses can override this to supply a different placeholder holder; the view type is
     * passed in, but this version ignores it.
     */
    protected RecyclerView.ViewHolder createPlaceHolder(ViewGroup parent, int viewType) {
        return ListPlaceHolder.createListPlaceHolder(parent);
    }

    public void initPlaceHolder() {
        initPlaceHolder(BIG_PLACE_HOLDER);
    }

    public void initPlaceHolder(int type) {
        addPlaceHolders(getPlaceHolderCount(type), type);
    }

    /**
     * A type other than BIG_PLACE_HOLDER or SMALL_PLACE_HOLDER adds nothing, and a number of zero
     * or less adds nothing either.
     */
    public void addPlaceHolders(int number, int type) {
        switch (type) {
            case BIG_PLACE_HOLDER:
                for (int i = 0; i < number; i++) {
                    addData(new ListPlaceHolder.Data(), TYPE_LIST_PLACE_HOLDER);
                }
                break;
            case SMALL_PLACE_HOLDER:
                // One Data with the small background and an 87 dp height is built once and added
                // number times, so all small rows share the same instance.
                ListPlaceHolder.Data data = new ListPlaceHolder.Data();
                data.setBackgroundId(R.drawable.small_list_place_holder);
                data.setHeightDp(87);
                for (int i = 0; i < number; i++) {
                    addData(data, TYPE_LIST_PLACE_HOLDER);
                }
                break;
        }
    }

    protected int getPlaceHolderCount(int type) {
        switch (type) {
            // Unknown types fall through to the big case and get 4.
            default:
            case BIG_PLACE_HOLDER:
                return DEFAULT_PLACE_HOLDER_COUNT;
            case SMALL_PLACE_HOLDER:
                return DEFAULT_SMALL_PLACE_HOLDER_COUNT;
        }
    }
}
