/*
 * Shows a single loading row in a recycler list and builds its holder. showLoading drops all
 * current rows, adds one LoadingData row under the loading view type and refreshes the whole list,
 * and hideLoading removes that row again. The holder applies the data's color, top margin and
 * visibility each time it is bound.
 */
package com.renrilin.common.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrilin.common.adapters.empty.RecyclerViewTypeCode;
import com.renrilin.widget.LoadingView;
import com.renrilin.widget.RecyclerIdAdapter;
import com.renrilin.widget.RecyclerViewHolder;

/**
 * 加载显示
 */

public class LoadingViewAdapter extends RecyclerIdAdapter
        implements RecyclerViewTypeCode {

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        // 20000 为加载中的 viewType
        if (viewType == TYPE_LOADING) {
            return createLoadingViewHolder(viewGroup, viewType);
        }
        // Any other view type gets null here, so subclasses handle their own types before
        // delegating to this method.
        return null;
    }

    public void showLoading() {
        showLoading(new LoadingData(true));
    }

    public void showLoading(LoadingData loadingData) {
        // clear() is dispatched virtually, so a subclass that overrides it, such as the list
        // adapter, also resets its section counts here.
        clear();
        addData(loadingData, TYPE_LOADING);
        notifyDataSetChanged();
    }

    public void showLoading(int marginTop, int loadingColor) {
        showLoading(new LoadingData(true, marginTop, loadingColor));
    }

    public void hideLoading() {
        // The full refresh runs only if a loading row was present.
        if (isExistType(TYPE_LOADING)) {
            removeByType(TYPE_LOADING);
            notifyDataSetChanged();
        }
    }


    private class LoadingHolder extends RecyclerViewHolder<LoadingData> {

        private final LoadingView mLoadingView;

        public LoadingHolder(View itemView) {
            super(itemView);
            mLoadingView = (LoadingView) findViewById(com.renrilin.pyyx.common.R.id.loading_view);
        }

        @Override
        public void onBind(LoadingData loadingData) {
            // A color of 0, which is the default when no color is given, keeps the view's current
            // circle color.
            if (loadingData.getLoadingColor() != 0) {
                mLoadingView.setCircleColor(loadingData.getLoadingColor());
            }
            setLoadingMarginTop(loadingData);
            if (loadingData.isLoading()) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        /**
         * The cast requires the loading view's parent in layout_loading to be a FrameLayout. The
         * margin value is applied as given, without unit conversion.
         */
        private void setLoadingMarginTop(LoadingData loadingData) {
            ((FrameLayout.LayoutParams) mLoadingView.getLayoutParams())
                    .topMargin = loadingData.getMarginTop();
        }

    }


    protected RecyclerViewHolder createLoadingViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The view is inflated with attachToRoot set to false, so the RecyclerView attaches the
        // row itself.
        final View view = layoutInflater.inflate(com.renrilin.pyyx.common.R.layout.layout_loading, viewGroup, false);
        return new LoadingHolder(view);
    }


    public static class LoadingData {
        private int mMarginTop;
        private boolean isLoading;
        private int mLoadingColor;

        public LoadingData(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public LoadingData(boolean isLoading, int marginTop) {
            this.mMarginTop = marginTop;
            this.isLoading = isLoading;
        }

        public LoadingData(boolean isLoading, int marginTop, int loadingColor) {
            this.isLoading = isLoading;
            this.mMarginTop = marginTop;
            this.mLoadingColor = loadingColor;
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

    @Override
    public long getViewId(Object data) {
        return 0;
    }

    @Override
    public int[] getViewTypes() {
        // Returns an empty array, leaving subclasses to return their own view types.
        return new int[0];
    }
}
