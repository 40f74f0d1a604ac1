/*
 * A RecyclerView item whose only view is a ViewLayer, injected by id in the constructor. bind
 * passes the list of slide cards straight to that layer, which does all the display work.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.SlideCard;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.layer.ViewLayer;

import java.util.List;

public class SlideHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.cp_discovery)
    ViewLayer viewLayer;

    public SlideHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void bind(List<SlideCard> slideCards) {
        viewLayer.bindDataList(slideCards);
    }
}
