/*
 * Holds the loading-indicator row of a paged list, using a layout id chosen by the caller.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.widget.LoadingView;
import com.renrilin.widget.RecyclerViewHolder;

public class LoadPageHolder extends RecyclerViewHolder<Boolean> {
    private LoadingView mLoadingView;

    public LoadPageHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    public void onBind(@Nullable Boolean data) {
        // Only Boolean.TRUE shows the indicator; false and null both hide it.
        mLoadingView.setVisibility(Boolean.TRUE.equals(data) ? View.VISIBLE : View.GONE);
    }
}
