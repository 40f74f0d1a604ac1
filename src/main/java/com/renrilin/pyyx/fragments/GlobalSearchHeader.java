/*
 * A RecyclerView header row for global search that shows up to three optional sections: hot-search
 * tags, "also" tags and a recommendation title. The constructor binds the views through the
 * generated injector. init then decides, from a SearchData and a search type index, which sections
 * are visible and what they contain. Every tag is an inflated TextView, and a click on it posts
 * two EventBus events. hide collapses the whole header.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.SearchData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.event.ShowSearchLoadingEvent;
import com.renrilin.pyyx.event.SuggestTextChangeEvent;
import com.renrilin.pyyx.utils.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class GlobalSearchHeader extends RecyclerView.ViewHolder {

    /**
     * searchType indexes these arrays of length 3, so init accepts only types 0 to 2. Any other
     * value throws when a branch that reads an array is taken.
     */
    private static final int[] LABEL_SUGGEST = new int[]{
            R.string.label_imp_suggest, R.string.label_person_suggest, R.string.label_tag_suggest};
    private static final int[] LABEL_ALSO = {
            R.string.label_imp_also, R.string.label_person_also, R.string.label_tag_also};

    @InjectView(R.id.header_container)
    LinearLayout headerContainer;
    @InjectView(R.id.suggest_container)
    LinearLayout suggestContainer;
    @InjectView(R.id.suggest_title)
    TextView suggestText;
    @InjectView(R.id.suggest_flow_layout)
    FlowLayout suggestFlowLayout;
    @InjectView(R.id.also_container)
    LinearLayout alsoContainer;
    @InjectView(R.id.also_title)
    TextView alsoText;
    @InjectView(R.id.also_flow_layout)
    FlowLayout alsoFlowLayout;
    @InjectView(R.id.recommend_title)
    TextView recommendTitle;

    /**
     * Taken from the item view and used only to inflate tag views.
     */
    Context mContext;

    public GlobalSearchHeader(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.inject(this, itemView);
    }

    /**
     * The layout is cleared first, so calling init again replaces the old tags instead of
     * appending to them. Each click posts ShowSearchLoadingEvent before a SuggestTextChangeEvent
     * that carries that tag's own text.
     */
    private void initFlowLayout(FlowLayout flowLayout, List<String> textList) {
        flowLayout.removeAllViews();
        for (final String text : textList) {
            TextView textView = createSuggestTextView(text, flowLayout);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShowSearchLoadingEvent());
                    EventBus.getDefault().post(new SuggestTextChangeEvent(text));
                }
            });
            flowLayout.addView(textView);
        }
    }

    private TextView createSuggestTextView(String text, ViewGroup container) {
        // attachToRoot is false, so the container's layout params apply while the caller still
        // adds the view itself.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_suggest_text, container, false);
        textView.setText(text);
        return textView;
    }


    /**
     * A null searchData changes nothing, so every section keeps its previous visibility. For
     * example, two hot-search entries and an empty "also" list show the suggestion section with
     * two tags and hide the "also" section.
     */
    public void init(SearchData searchData, int searchType) {
        if (searchData != null) {

            if (searchData.getHotSearch() != null && searchData.getHotSearch().size() > 0) {
                suggestContainer.setVisibility(View.VISIBLE);
                // Only the left icon changes, chosen from GlobalSearchActivity.drawableLeftArray
                // by searchType. The title text stays as it was.
                suggestText.setCompoundDrawablesWithIntrinsicBounds(GlobalSearchActivity.drawableLeftArray[searchType], 0, 0, 0);
                initFlowLayout(suggestFlowLayout, searchData.getHotSearch());
            } else {
                suggestContainer.setVisibility(View.GONE);
            }

            if ((searchData.getAlso() != null) && (searchData.getAlso().size() > 0)) {
                alsoContainer.setVisibility(View.VISIBLE);
                initFlowLayout(alsoFlowLayout, searchData.getAlso());

                alsoText.setText(LABEL_ALSO[searchType]);
            } else {
                alsoContainer.setVisibility(View.GONE);
            }

            // The title shows only when there are results and no search key. For example, five
            // results with an empty key make it visible, while the key "abc" hides it.
            if (!CollectionUtils.isEmpty(searchData.getDataList()) && TextUtils.isEmpty(searchData.getSearchKey())) {
                recommendTitle.setVisibility(View.VISIBLE);
                recommendTitle.setText(LABEL_SUGGEST[searchType]);
            } else {
                recommendTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * init never makes headerContainer visible again, so after this call the header stays hidden
     * even if init runs later.
     */
    public void hide() {
        headerContainer.setVisibility(View.GONE);
    }
}
