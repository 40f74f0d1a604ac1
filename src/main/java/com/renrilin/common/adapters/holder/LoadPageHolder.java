/*
 * Footer row of a list whose loading indicator is visible only when bound with Boolean.TRUE. False
 * or null set it to GONE, so it takes no space.
 */
package com.renrilin.common.adapters.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.widget.LoadingView;
import com.renrilin.widget.RecyclerViewHolder;

public class LoadPageHolder extends RecyclerViewHolder<Boolean> {

    private LoadingView mLoadingView;

    public LoadPageHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        mLoadingView = (LoadingView) findViewById(com.renrilin.pyyx.common.R.id.loading_view);
    }

    @Override
    public void onBind(@Nullable Boolean hasBottom) {
        mLoadingView.setVisibility(Boolean.TRUE.equals(hasBottom) ? View.VISIBLE : View.GONE);
    }
}
