/*
 * Lists the impressions of a single impression tag. Every row is inflated from the same layout
 * into a holder sized by the configured view size. The tag, view size and parent position are read
 * when holders are created or bound, so they need to be set first. The adapter sends no change
 * notifications itself.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.HotImpHolder;

@Deprecated
public class HotImpAdapter extends RecyclerView.Adapter{
    public static final int TYPE_IMP = 1;
    public static final int TYPE_MORE = 2;
    private Context mContext;
    private ImpressionTag mTag;
    private int mViewSize;
    private int mParentPos;

    public HotImpAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The final position reports the "more" type; with 5 impressions that is position 4.
        // onCreateViewHolder ignores the type, so both types get the same holder.
        return position == getItemCount() - 1 ? TYPE_MORE : TYPE_IMP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_imp, parent, false);
        return new HotImpHolder(view, mViewSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotImpHolder)holder).bindImpView(mTag, getImp(position), mParentPos, position);
    }

    @Override
    public int getItemCount() {
        // With no tag the list is empty, so getImp is not reached with a null tag while binding.
        return mTag == null ? 0 : mTag.getImpressions().size();
    }

    public Impression getImp(int pos) {
        return mTag == null ? null : mTag.getImpressions().get(pos);
    }

    public void setTag(ImpressionTag tag) {
        // A null tag is ignored and the previous tag stays in place.
        if (tag != null) {
            mTag = tag;
        }
    }

    public void setViewSize(int viewSize) {
        mViewSize = viewSize;
    }

    public void setParentPos(int parentPos) {
        mParentPos = parentPos;
    }
}
