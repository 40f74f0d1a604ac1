/*
 * Shows a large empty-state block whose icon, title and detail texts come from an EmptyViewModel's
 * string resources. create inflates the layout without attaching it to the parent, which the
 * RecyclerView does itself, and the constructor injects the three text views.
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

public class EmptyViewBigHolder extends RecyclerViewHolder<EmptyViewModel> {
    @InjectView(R.id.text_icon)
    TextView mTextIcon;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;
    @InjectView(R.id.text_empty_detail)
    TextView mTextEmptyDetail;

    public static EmptyViewBigHolder create(ViewGroup parentView) {
        View view = LayoutInflater.from(parentView.getContext()).inflate(
                R.layout.layout_empty_big,
                parentView, false);

        return new EmptyViewBigHolder(view);
    }

    public EmptyViewBigHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void onBind(EmptyViewModel data) {
        // Each getter returns a string resource ID, so setText resolves it against the app's
        // resources; an ID not present there fails at bind.
        mTextIcon.setText(data.getIconStringRes());
        mTextEmpty.setText(data.getEmptyStringRes());
        mTextEmptyDetail.setText(data.getEmptyDetailStringRes());
    }
}
