/*
 * Shows the list row with a single change button and sends taps on it to a LoadMoreListener.
 * createHolder inflates the row layout, the constructor binds the button, and each onBind attaches
 * a new click handler that calls the bound listener's loadMore.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.widget.RecyclerViewHolder;

public class RecommendLoadMoreItemHolder extends RecyclerViewHolder<RecommendLoadMoreItemHolder.LoadMoreListener> {
    @BindView(R.id.button_change)
    TextView mButtonChange;

    /**
     * Inflates without attaching to parent, leaving that to the RecyclerView.
     */
    public static RecommendLoadMoreItemHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_change_item, parent, false);
        return new RecommendLoadMoreItemHolder(view);
    }

    public RecommendLoadMoreItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(final LoadMoreListener data) {
        // A new handler is set on every bind, so taps always reach the listener bound most
        // recently.
        mButtonChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is captured when the handler is created, so it must not be null when the
                // button is tapped.
                data.loadMore();
            }
        });
    }

    public interface LoadMoreListener {
        void loadMore();
    }
}
