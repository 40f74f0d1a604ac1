/*
 * Supplies SoulCardItemView instances as the item views of a layer of SoulAnswer cards and passes
 * their taps on. Each item view gets a forwarding listener that reads mItemListener when the click
 * happens, so setItemListener works the same whether it is called before or after item views
 * exist. Clicks are dropped while that field is null.
 */
package com.renrilin.pyyx.widgets.layer;

import android.content.Context;
import android.util.AttributeSet;

import com.brivivan.data.model.SoulAnswer;

public class SoulViewLayer extends BaseViewLayer<SoulCardItemView, SoulAnswer> {
    /**
     * Outer callback; it may be replaced at any time because item views look it up on each click.
     */
    private SoulCardItemView.ItemListener mItemListener;

    public SoulViewLayer(Context context) {
        super(context);
    }

    public SoulViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoulViewLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected SoulCardItemView createItemView() {
        SoulCardItemView itemView = new SoulCardItemView(getContext());
        itemView.setItemListener(new SoulCardItemView.ItemListener() {
            @Override
            public void onClickItem(SoulAnswer response) {
                if(mItemListener != null) {
                    mItemListener.onClickItem(response);
                }
            }

            @Override
            public void onClickComment(SoulAnswer response) {
                if(mItemListener != null) {
                    mItemListener.onClickComment(response);
                }
            }
        });
        return itemView;
    }

    public void setItemListener(SoulCardItemView.ItemListener itemListener) {
        mItemListener = itemListener;
    }
}
