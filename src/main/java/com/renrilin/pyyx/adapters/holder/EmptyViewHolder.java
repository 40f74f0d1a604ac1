/*
 * Shows a default empty state with one message from an EmptyViewModel. create inflates the default
 * empty layout without attaching it, and the constructor finds the text view by id, so onBind only
 * has to set the message.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;

public class EmptyViewHolder extends RecyclerViewHolder<EmptyViewModel> {
    TextView mTextEmpty;

    public static EmptyViewHolder create(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_empty_default, viewGroup, false);
        return new EmptyViewHolder(view);
    }

    public EmptyViewHolder(View itemView) {
        super(itemView);
        mTextEmpty = (TextView) itemView.findViewById(R.id.text_empty);
    }

    @Override
    public void onBind(EmptyViewModel data) {
        mTextEmpty.setText(data.getEmptyStringRes());
    }
}
