/*
 * Shows the recommend list's empty state. It binds five views with ButterKnife, sets the icon and
 * two texts from the resource ids in RecommendEmptyData, and attaches the data's two listeners to
 * the home page and anonymous page buttons.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.widget.RecyclerViewHolder;

public class RecommendEmptyViewHolder extends RecyclerViewHolder<RecommendEmptyData> {
    @BindView(R.id.text_icon)
    TextView mTextIcon;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.text_empty_detail)
    TextView mTextEmptyDetail;
    @BindView(R.id.button_go_home_page)
    Button mButtonGoHomePage;
    @BindView(R.id.button_go_anonymous_page)
    Button mButtonGoAnonymousPage;

    public RecommendEmptyViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView; they must be set before onBind uses them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(@Nullable RecommendEmptyData data) {
        // The getters return string resource ids, so setText resolves them through the view's
        // resources.
        mTextIcon.setText(data.getIconStringRes());
        mTextEmpty.setText(data.getEmptyTitleStringRes());
        mTextEmptyDetail.setText(data.getEmptyDetailStringRes());

        // Listeners are set on every bind, so a recycled holder takes the actions of the data it
        // now shows.
        mButtonGoHomePage.setOnClickListener(data.getMyHomePageListener());
        mButtonGoAnonymousPage.setOnClickListener(data.getAnonymousPageListener());
    }
}
