/*
 * Shows a single line of text in a list row inflated from item_comment_empty. createViewHolder is
 * the only way to build one, because the constructor is private.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.widget.RecyclerViewHolder;

public class EmptyCommentViewHolder extends RecyclerViewHolder<String> {
    private TextView mTextEmpty;

    public static EmptyCommentViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // view; the list adds the row itself later.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_empty, viewGroup, false);
        return new EmptyCommentViewHolder(itemView);
    }

    private EmptyCommentViewHolder(View itemView) {
        super(itemView);
        mTextEmpty = (TextView) itemView.findViewById(R.id.text_empty);
    }

    @Override
    public void onBind(@Nullable String text) {
        // The parameter is nullable, and a null text leaves the view showing nothing.
        mTextEmpty.setText(text);
    }
}
