/*
 * Placeholder list item: a plain View made in code whose size, margins and background come from a
 * Data object at bind time.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.widget.RecyclerViewHolder;

/**
 * 占位holder
 */

public class ListPlaceHolder extends RecyclerViewHolder<ListPlaceHolder.Data> {
    /**
     * Creates the item view with the parent's context; the view is not added to the parent here.
     */
    public static ListPlaceHolder createListPlaceHolder(ViewGroup viewGroup) {
        View customView = new View(viewGroup.getContext());
        return new ListPlaceHolder(customView);
    }

    public ListPlaceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Data item) {
        // Fresh params on each bind: full width, the Data height in dp converted to pixels (216dp
        // by default), and 5dp start and end margins.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.height = DisplayHelper.dp2px(item.getHeightDp());
        params.setMarginStart(DisplayHelper.dp2px(5));
        params.setMarginEnd(DisplayHelper.dp2px(5));

        itemView.setLayoutParams(params);
        itemView.setBackgroundResource(item.getBackgroundId());
    }

    public static class Data {
        @DrawableRes
        private int mBackgroundId = R.drawable.recommend_list_placeholder;

        private int mHeightDp = 216;

        public int getBackgroundId() {
            return mBackgroundId;
        }

        public void setBackgroundId(int backgroundId) {
            // Values of 0 or below are ignored and the current background is kept.
            if (backgroundId > 0) {
                mBackgroundId = backgroundId;
            }
        }

        public int getHeightDp() {
            return mHeightDp;
        }

        public void setHeightDp(int heightDp) {
            // Stored as given, with no range check.
            mHeightDp = heightDp;
        }
    }
}
