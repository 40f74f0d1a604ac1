/*
 * Drives a RecyclerView that shows a single loading row. showLoading wipes the adapter's data,
 * adds one LoadingData item under TYPE_LOADING and refreshes the list; hideLoading removes that
 * row again. onCreateViewTypeHolder builds a LoadingHolder only for that type. The holder's onBind
 * reads the item's color, top margin and loading flag to style the spinner and show or hide it.
 */
package com.renrilin.pyyx.adapters.empty;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrilin.pyyx.R;
import com.renrilin.widget.LoadingView;
import com.renrilin.widget.RecyclerIdAdapter;
import com.renrilin.widget.RecyclerViewHolder;

public class LoadingViewAdapter extends RecyclerIdAdapter implements RecyclerViewTypeCode {
    
    
    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // 20000 is the loading view type
        if (viewType == TYPE_LOADING) {
            return createLoadingViewHolder(parent, viewType);
        }
        // Any other view type gets no holder from this adapter.
        return null;
    }
    

    public void showLoading() {
        showLoading(new LoadingData(true));
    }

    public void showLoading(LoadingData loadingData) {
        // Clearing first makes the loading row replace the existing items instead of being added
        // below them.
        clear();
        addData(loadingData, TYPE_LOADING);
        notifyDataSetChanged();
    }

    public void hideLoading() {
        // The list is only refreshed when a loading row is present, so calling this on a list
        // without one does nothing.
        if (isExistType(TYPE_LOADING)) {
            removeByType(TYPE_LOADING);
            notifyDataSetChanged();
        }
    }

    public void showLoading(int topMargin, int loadingColor) {
        showLoading(new LoadingData(true, topMargin, loadingColor));
    }

    
    @Override
    public int[] getViewTypes() {
        return new int[0];
    }
    
    protected RecyclerViewHolder createLoadingViewHolder(ViewGroup parent, int viewType) {
        return new LoadingHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_loading, parent, false));
    }
    
    @Override
    public long getViewId(Object data) {
        return 0;
    }

    private class LoadingHolder extends RecyclerViewHolder<LoadingData> {
        /**
         * Field initializers run after the RecyclerViewHolder constructor returns, so this lookup
         * happens once the item view has been passed to super.
         */
        private final LoadingView mLoadingView = (LoadingView) findViewById(R.id.loading_view);

        public LoadingHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(LoadingData data) {
            // A color of 0, which the one- and two-argument LoadingData constructors leave in
            // place, keeps the spinner's current circle color.
            if (data.getLoadingColor() != 0) {
                mLoadingView.setCircleColor(data.getLoadingColor());
            }
            setLoadingMarginTop(data);
            if (data.isLoading()) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }
        
        private void setLoadingMarginTop(LoadingData data) {
            // The cast requires the loading view's parent in layout_loading to be a FrameLayout.
            // The margin is written on every bind, so a LoadingData without one resets it to 0.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLoadingView.getLayoutParams();
            params.topMargin = data.getMarginTop();
        }
    }

    /**
     * Any field a constructor does not set stays 0, which means no top margin and no color
     * override. A false isLoading hides the spinner with GONE.
     */
    public static class LoadingData {
        private boolean isLoading;
        private int mMarginTop;
        private int mLoadingColor;
        
        public LoadingData(boolean isLoading) {
            this.isLoading = isLoading;
        }
        
        public LoadingData(boolean isLoading, int topMargin) {
            mMarginTop = topMargin;
            this.isLoading = isLoading;
        }

        public LoadingData(boolean isLoading, int topMargin, int loadingColor) {
            this.isLoading = isLoading;
            mMarginTop = topMargin;
            mLoadingColor = loadingColor;
        }

        public int getMarginTop() {
            return mMarginTop;
        }
        
        public boolean isLoading() {
            return isLoading;
        }
        
        public int getLoadingColor() {
            return mLoadingColor;
        }
    }
}
