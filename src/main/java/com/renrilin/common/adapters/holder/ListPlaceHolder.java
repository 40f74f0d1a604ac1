/*
 * Shows a blank placeholder row in a RecyclerView. A bare View is created without inflation, and
 * each bind sizes it to the data's height in dp, gives it 5 dp side margins and paints the data's
 * drawable as its background. Data holds the height and background, with defaults used until a
 * setter replaces them.
 */
package com.renrilin.common.adapters.holder;

import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.widget.RecyclerViewHolder;

public class ListPlaceHolder extends RecyclerViewHolder<ListPlaceHolder.Data> {

    /**
     * The row is a plain View with no layout params of its own; onBind supplies them, so the row
     * has no set size until it is bound.
     */
    public static ListPlaceHolder createListPlaceHolder(ViewGroup parent) {
        View v = new View(parent.getContext());

        return new ListPlaceHolder(v);
    }

    public ListPlaceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Data data) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height replaces WRAP_CONTENT, so with the default of 216 the row is dp2px(216)
        // pixels tall.
        lp.height = DisplayHelper.dp2px(data.getHeightDp());
        // Start and end margins exist only from API 17; older devices get left and right margins
        // of the same 5 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginStart(DisplayHelper.dp2px(5));
            lp.setMarginEnd(DisplayHelper.dp2px(5));
        } else {
            lp.leftMargin = DisplayHelper.dp2px(5);
            lp.rightMargin = DisplayHelper.dp2px(5);
        }
        itemView.setLayoutParams(lp);

        itemView.setBackgroundResource(data.getBackgroundId());
    }

    public static class Data {

        /**
         * 背景资源ID
         */
        @DrawableRes
        private int mBackgroundId = com.renrilin.pyyx.common.R.drawable.recommend_list_placeholder;

        private int mHeightDp = 216;

        public int getBackgroundId() {
            return mBackgroundId;
        }

        public void setBackgroundId(int backgroundId) {
            // Zero or negative ids are ignored and the default drawable stays; setHeightDp has no
            // such check.
            if (backgroundId > 0) {
                this.mBackgroundId = backgroundId;
            }
        }

        public int getHeightDp() {
            return mHeightDp;
        }

        public void setHeightDp(int heightDp) {
            this.mHeightDp = heightDp;
        }
    }

}
