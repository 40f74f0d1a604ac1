/*
 * Fills a recycler list with placeholder rows before real data arrives, and builds their view
 * holders. A placeholder type picks a default row count and a row style, and each row is added
 * under the placeholder view type. Holder creation for that view type goes to createPlaceHolder,
 * while every other type goes to the loading adapter.
 */
package com.renrilin.common.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.common.adapters.holder.ListPlaceHolder;

/**
 * 列表的占位符
 */

public class ListPlaceHolderAdapter extends LoadingViewAdapter {

    /**
     * Default row counts are four for the big style and eight for the small style.
     */
    private static final int DEFAULT_PLACE_HOLDER_COUNT = 4;
    private static final int DEFAULT_SMALL_PLACE_HOLDER_COUNT = 8;

    public static final int BIG_PLACE_HOLDER = 0;
    public static final int SMALL_PLACE_HOLDER = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        // 40000 为占位符的 viewType
        if (viewType == TYPE_LIST_PLACE_HOLDER) {
            return createPlaceHolder(viewGroup, viewType);
        } else {
            return super.onCreateViewTypeHolder(viewGroup, viewType);
        }
    }

    /**
     * Subclasses may override this to return a different placeholder holder.
     */
    protected RecyclerView.ViewHolder createPlaceHolder(ViewGroup viewGroup, int viewType) {
        return ListPlaceHolder.createListPlaceHolder(viewGroup);
    }


    /**
     * 初始化大占位符
     */
    public void initPlaceHolder() {
        initPlaceHolder(BIG_PLACE_HOLDER);
    }

    /**
     * 初始化占位符
     *
     * @param type 占位符类型
     */
    public void initPlaceHolder(int type) {
        // SMALL_PLACE_HOLDER gives 8 rows, and any other value gives 4.
        addPlaceHolders(getPlaceHolderCount(type), type);
    }

    /**
     * 初始化一定数量的占位符
     *
     * @param count 占位符数量
     * @param type  占位符类型
     */
    public void addPlaceHolders(int count, int type) {
        // Only the two known types add rows, so another type adds nothing even though
        // getPlaceHolderCount gave it 4. No notify method is called here, so the caller refreshes
        // the view.
        switch (type) {
            case BIG_PLACE_HOLDER:
                for (int index = 0; index < count; index++) {
                    addData(new ListPlaceHolder.Data(), TYPE_LIST_PLACE_HOLDER);
                }
                break;
            case SMALL_PLACE_HOLDER:
                // One Data object, with the small background and an 87 dp height, is added count
                // times, so all small rows share that same instance.
                ListPlaceHolder.Data data = new ListPlaceHolder.Data();
                data.setBackgroundId(com.renrilin.pyyx.common.R.drawable.small_list_place_holder);
                data.setHeightDp(87);
                for (int index = 0; index < count; index++) {
                    addData(data, TYPE_LIST_PLACE_HOLDER);
                }
                break;
        }
    }

    /**
     * 获取占位符数量
     *
     * @param type 占位符类型
     * @return 占位符数量
     */
    protected int getPlaceHolderCount(int type) {
        switch (type) {
            case SMALL_PLACE_HOLDER:
                return DEFAULT_SMALL_PLACE_HOLDER_COUNT;
            default:
                return DEFAULT_PLACE_HOLDER_COUNT;
        }
    }
}
