/*
 * Shows an empty state made of an icon, a message and a detail line, each taken from an
 * EmptyViewModel. create inflates the complex empty layout, and the constructor injects the three
 * text views, after which onBind can fill them.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;

public class ComplexEmptyViewHolder extends RecyclerViewHolder<EmptyViewModel> {
    @InjectView(R.id.text_icon)
    TextView mTextIcon;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;
    @InjectView(R.id.text_empty_detail)
    TextView mTextEmptyDetail;

    public static ComplexEmptyViewHolder create(ViewGroup viewGroup) {
        // The parent is passed only for layout parameters. With attachToRoot false, the recycler
        // view attaches the item itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_empty_complex, viewGroup, false);
        return new ComplexEmptyViewHolder(view);
    }

    public ComplexEmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void onBind(EmptyViewModel emptyViewModel) {
        // All three views are rewritten on every bind, so a recycled holder keeps nothing from its
        // previous model.
        mTextIcon.setText(emptyViewModel.getIconStringRes());
        mTextEmpty.setText(emptyViewModel.getEmptyStringRes());
        mTextEmptyDetail.setText(emptyViewModel.getEmptyDetailStringRes());
    }
}
