/*
 * Lists impression moments with an optional bind-WeChat header row and passes every other view
 * type to EmptyViewAdapter. Both listeners are handed to holders when those holders are created,
 * so they need to be set before the rows are first built. The WeChat row is inserted at index 0
 * and removed from there. At most one is added, because addWechatBindItem checks isExistType
 * first.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.Impression;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.BindWechatHolder;
import com.renrilin.pyyx.adapters.holder.ImpressionMomentsHolder;

import java.util.List;

public class ImpressionListRecyclerAdapter extends EmptyViewAdapter {
    private static final int TYPE_WECHAT_HEADER = 1;
    private static final int TYPE_IMPRESSION_ITEM = 2;

    private ImpressionMomentsHolder.ImpressionListener mImpressionListener;
    private BindWechatHolder.Listener mBindWechatListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case TYPE_IMPRESSION_ITEM:
                View view = inflater.inflate(R.layout.item_impression_moment, viewGroup, false);
                // The listener is read at creation, so a holder keeps whatever listener was set
                // when it was built.
                ImpressionMomentsHolder viewHolder = new ImpressionMomentsHolder(view);
                viewHolder.setImpressionListener(mImpressionListener);
                holder = viewHolder;
                break;
            case TYPE_WECHAT_HEADER:
                holder = BindWechatHolder.createHolder(inflater, viewGroup, mBindWechatListener);
                break;
            default:
                holder = super.onCreateViewTypeHolder(viewGroup, viewType);
        }
        return holder;
    }

    public boolean hasImpressionData() {
        return isExistType(TYPE_IMPRESSION_ITEM);
    }

    public void addImpressionList(List<Impression> items) {
        addDataList(items, TYPE_IMPRESSION_ITEM);
    }

    public void setBindWechatListener(BindWechatHolder.Listener mBindWechatListener) {
        this.mBindWechatListener = mBindWechatListener;
    }

    public void setImpressionListener(ImpressionMomentsHolder.ImpressionListener listener) {
        mImpressionListener = listener;
    }

    public void addWechatBindItem(String wechatNo) {
        if (!isExistType(TYPE_WECHAT_HEADER)) {
            // Stores the WeChat number as the item data at position 0, ahead of any impressions.
            addData(0, wechatNo, TYPE_WECHAT_HEADER);
        }
    }

    public void removeWechatBindItem() {
        if (isExistType(TYPE_WECHAT_HEADER)) {
            removeByType(TYPE_WECHAT_HEADER);
            // Reports the removal at position 0, where addWechatBindItem placed the row.
            notifyItemRemoved(0);
        }
    }

}
