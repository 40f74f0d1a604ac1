/*
 * Shows an empty-state block with an icon, two message lines and a tappable action text, all
 * filled from an EmptyViewWithButtonModel. The click listener is supplied once at creation and
 * stays attached across rebinds, while onBind only changes the texts.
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

public class EmptyViewWithButtonHolder extends RecyclerViewHolder<EmptyViewWithButtonModel> {
    @InjectView(R.id.icon)
    TextView mTextIcon;
    @InjectView(R.id.text_view_empty_data_remind_one)
    TextView mTextEmpty;
    @InjectView(R.id.text_view_empty_data_remind_two)
    TextView mTextEmptyDetail;
    @InjectView(R.id.text_view_remind_action)
    TextView mTextAction;

    public static EmptyViewWithButtonHolder create(ViewGroup parentView, View.OnClickListener listener) {
        View view = LayoutInflater.from(parentView.getContext()).inflate(
                R.layout.layout_empty_with_button,
                parentView, false);

        return new EmptyViewWithButtonHolder(view, listener);
    }

    public EmptyViewWithButtonHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        // Injection has to come first, since the next line dereferences mTextAction.
        ButterKnife.inject(this, itemView);

        mTextAction.setOnClickListener(listener);
    }

    @Override
    public void onBind(EmptyViewWithButtonModel data) {
        mTextIcon.setText(data.getIconStringRes());
        mTextEmpty.setText(data.getEmptyStringRes());
        mTextEmptyDetail.setText(data.getEmptyDetailStringRes());
        // The button label is the model's own default resource unless setButtonStringRes replaced
        // it.
        mTextAction.setText(data.getButtonStringRes());
    }
}
