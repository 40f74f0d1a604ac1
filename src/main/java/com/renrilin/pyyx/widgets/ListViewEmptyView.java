/*
 * Wraps an inflated empty-list layout in a FrameLayout that exposes its icon and description. The
 * child views are looked up once at construction, so the setters must run after the constructor.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class ListViewEmptyView extends FrameLayout {

    private ImageView emptyListViewIcon;
    private TextView emptyListViewDesc;

    public ListViewEmptyView(Context context, ViewGroup viewGroup) {
        super(context);
        setupViews(context, viewGroup);
    }

    private void setupViews(Context context, ViewGroup viewGroup) {
        // Passing the parent group lets the inflated root get matching layout params. It is not
        // attached there, but added to this frame instead.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, viewGroup, false);
        emptyListViewIcon = (ImageView) emptyView.findViewById(R.id.empty_list_view_icon);
        emptyListViewDesc = (TextView) emptyView.findViewById(R.id.empty_list_view_desc);
        addView(emptyView);
    }

    /**
     * Both arguments are resource ids, not raw text or drawables.
     */
    public void initView(int iconId, int descId) {
        emptyListViewDesc.setText(descId);
        emptyListViewIcon.setImageResource(iconId);
    }

    public void setDescText(int textId) {
        emptyListViewDesc.setText(textId);
    }

    public TextView getEmptyListViewDesc() {
        return emptyListViewDesc;
    }
}
