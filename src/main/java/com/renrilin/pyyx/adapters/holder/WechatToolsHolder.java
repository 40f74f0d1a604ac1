/*
 * Shows a titled, collapsible horizontal row of tools. The constructor sets up the list, its
 * adapter and a scroll listener only when it is given non-null tools. bind uses that adapter: it
 * loads the tools and the click listener into it, expands the list and makes the title toggle it.
 * setOnWechatToolClickListener must be called before bind, because bind is where the listener is
 * copied into the adapter.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.WechatTools;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.WechatToolAdapter;

public class WechatToolsHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.text_wechat_tools_title)
    TextView mTextWechatToolsTitle;
    @InjectView(R.id.recyclerView_wechat_tools)
    RecyclerView mRecyclerViewWechatTools;

    private WechatToolAdapter mWechatToolAdapter;
    private WechatToolHolder.OnWechatToolClickListener mOnWechatToolClickListener;

    public WechatToolsHolder(final View itemView, WechatTools wechatTools) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // mWechatToolAdapter is created only in this branch, and bind uses it whenever its own
        // argument is non-null. So the tools passed here and the tools passed to bind must be
        // non-null together.
        if (wechatTools != null) {
            mRecyclerViewWechatTools.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mWechatToolAdapter = new WechatToolAdapter();
            mRecyclerViewWechatTools.setAdapter(mWechatToolAdapter);
            mRecyclerViewWechatTools.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Each time a scroll comes to rest, the adapter is asked to show its user
                    // guide, using the row's context.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mWechatToolAdapter.showUserGuide(itemView.getContext());
                    }
                }
            });
        }
    }

    public void bind(WechatTools wechatTools) {
        if (wechatTools != null) {
            mTextWechatToolsTitle.setText(wechatTools.getTitle());
            mWechatToolAdapter.setWechatTools(wechatTools.getWechatTools());
            mWechatToolAdapter.setOnWechatToolClickListener(mOnWechatToolClickListener);
            mWechatToolAdapter.notifyDataSetChanged();
            // Every bind expands the list again, whatever state the user last toggled it to.
            selectTitle(true);
            mTextWechatToolsTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the title's selected state, so an expanded list collapses and a
                    // collapsed one expands.
                    selectTitle(!mTextWechatToolsTitle.isSelected());
                }
            });
        }
    }

    /**
     * The selected state and the list's visibility always change together, so a selected title
     * means the list is shown.
     */
    private void selectTitle(boolean selected) {
        mTextWechatToolsTitle.setSelected(selected);
        mRecyclerViewWechatTools.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setOnWechatToolClickListener(final WechatToolHolder.OnWechatToolClickListener onWechatToolClickListener) {
        mOnWechatToolClickListener = onWechatToolClickListener;
    }
}
