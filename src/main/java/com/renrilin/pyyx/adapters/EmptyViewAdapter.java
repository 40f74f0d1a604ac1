/*
 * Shows an empty-state row in an id-based recycler adapter. showEmptyView adds an EmptyViewModel
 * once under TYPE_EMPTY, and hideEmptyView removes it. onCreateViewTypeHolder turns that type into
 * an EmptyViewHolder. The holder's colors are fixed when it is built, and its texts come from the
 * model on each bind. Subclasses can use the same type constant because it is protected.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.recyclerview.RecyclerIdAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;

public class EmptyViewAdapter extends RecyclerIdAdapter {
    protected static final int TYPE_EMPTY = 10000;

    @Override
    public int[] getViewTypes() {
        // No view types and a fixed id of 0 are reported at this level.
        return new int[0];
    }

    @Override
    public long getViewId(Object itemData) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        // Only TYPE_EMPTY gets a holder here; every other type yields null.
        if (viewType == TYPE_EMPTY)
            return EmptyViewHolder.create(viewGroup);
        return null;
    }

    public void showEmptyView(EmptyViewModel emptyViewModel) {
        // If an empty row is already present the new model is not added, so the earlier model's
        // texts stay; the adapter is notified either way.
        if (!isExistType(TYPE_EMPTY))
            addData(emptyViewModel, TYPE_EMPTY);
        notifyDataSetChanged();
    }

    public void hideEmptyView() {
        // Nothing is removed or notified when no empty row exists.
        if (isExistType(TYPE_EMPTY)) {
            removeByType(TYPE_EMPTY);
            notifyDataSetChanged();
        }
    }

    public static class EmptyViewHolder extends RecyclerViewHolder<EmptyViewModel> {

        public static EmptyViewHolder create(ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            // Default style, using the green icon color and the black text colors.
            return create(viewGroup, -1,
                    ContextCompat.getColor(context, R.color.green_1),
                    ContextCompat.getColor(context, R.color.black_1),
                    ContextCompat.getColor(context, R.color.black_3));
        }

        public static EmptyViewHolder createLiveRoomEmpty(ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            // Same layout with a transparent background and white text, so whatever lies behind
            // the list shows through.
            return create(viewGroup, Color.TRANSPARENT,
                    ContextCompat.getColor(context, R.color.green_1),
                    ContextCompat.getColor(context, R.color.white),
                    ContextCompat.getColor(context, R.color.transparent_white_70));
        }

        public static EmptyViewHolder create(ViewGroup viewGroup, @ColorInt int backgroundColor,
                                             @ColorInt int iconColor,
                                             @ColorInt int textEmptyColor,
                                             @ColorInt int textEmptyDetailColor) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_empty, viewGroup, false);
            return new EmptyViewHolder(view,
                    backgroundColor,
                    iconColor,
                    textEmptyColor,
                    textEmptyDetailColor);
        }

        @InjectView(R.id.layout_empty)
        View mLayoutEmpty;
        @InjectView(R.id.text_icon)
        TextView mTextIcon;
        @InjectView(R.id.text_empty)
        TextView mTextEmpty;
        @InjectView(R.id.text_empty_detail)
        TextView mTextEmptyDetail;

        public EmptyViewHolder(View itemView,
                               @ColorInt int backgroundColor,
                               @ColorInt int iconColor,
                               @ColorInt int textEmptyColor,
                               @ColorInt int textEmptyDetailColor) {
            super(itemView);

            ButterKnife.inject(this, itemView);
            // Colors are applied once per holder here; onBind only changes text, so a holder keeps
            // the colors it was created with.
            mLayoutEmpty.setBackgroundColor(backgroundColor);
            mTextIcon.setTextColor(iconColor);
            mTextEmpty.setTextColor(textEmptyColor);
            mTextEmptyDetail.setTextColor(textEmptyDetailColor);
        }

        @Override
        public void onBind(EmptyViewModel data) {
            // Texts are replaced on every bind because one holder can be reused for another model.
            mTextIcon.setText(data.getIconStringRes());
            mTextEmpty.setText(data.getEmptyStringRes());
            mTextEmptyDetail.setText(data.getEmptyDetailStringRes());
        }
    }
}
