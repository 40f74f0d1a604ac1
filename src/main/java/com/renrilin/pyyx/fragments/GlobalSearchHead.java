/*
 * Binds one SearchData into the header row of the global search list, filling up to three
 * sections: a hot-search chip row, an "also" chip row and a recommendation title. Which sections
 * show depends only on whether their data is present, and the icon and texts come from the
 * SearchType given at construction. Chips are rebuilt on every bind, and a tap on one posts a
 * SuggestTextChangeEvent with that chip's text on the default EventBus. hide() collapses the whole
 * header and is separate from binding.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.event.SuggestTextChangeEvent;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class GlobalSearchHead extends RecyclerViewHolder<SearchData> {
    Context mContext;
    private GlobalSearchActivity.SearchType mSearchType;
    LinearLayout headerContainer;
    LinearLayout suggestContainer;
    TextView suggestText;
    FlowLayout suggestFlowLayout;
    LinearLayout alsoContainer;
    TextView alsoText;
    FlowLayout alsoFlowLayout;
    TextView recommendTitle;

    public GlobalSearchHead(View convertView,GlobalSearchActivity.SearchType type) {
        super(convertView);
        mContext = convertView.getContext();
        mSearchType = type;
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        suggestContainer = (LinearLayout) findViewById(R.id.suggest_container);
        suggestText = (TextView) findViewById(R.id.suggest_title);
        suggestFlowLayout = (FlowLayout) findViewById(R.id.suggest_flow_layout);
        alsoContainer = (LinearLayout) findViewById(R.id.also_container);
        alsoText = (TextView) findViewById(R.id.also_title);
        alsoFlowLayout = (FlowLayout) findViewById(R.id.also_flow_layout);
        recommendTitle = (TextView) findViewById(R.id.recommend_title);
    }

    /**
     * Children are removed first because the holder is rebound and each bind would otherwise
     * append another set of chips. Each string becomes one chip, and the final loop variable lets
     * each click listener post its own text.
     */
    private void initFlowLayout(FlowLayout layout, List<String> dataList) {
        layout.removeAllViews();
        for(final String text : dataList){
            TextView textView = createSuggestTextView(text,layout);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SuggestTextChangeEvent(text));
                }
            });
            layout.addView(textView);
        }

    }



    /**
     * Inflates with attachToRoot false, so the FlowLayout supplies the layout params while
     * initFlowLayout adds the view itself.
     */
    private TextView createSuggestTextView(String text,ViewGroup viewGroup){
        TextView rtn = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_suggest_text,viewGroup,false);
        rtn.setText(text);
        return rtn;
    }
    @Override
    public void onBind(SearchData data) {
        // A null bind returns early and leaves every section as the previous bind left it.
        if(data == null){
            return;
        }
        if(data.getHotSearch() != null && data.getHotSearch().size() > 0 ){
            suggestContainer.setVisibility(View.VISIBLE);
            suggestText.setCompoundDrawablesWithIntrinsicBounds(mSearchType.getDrawable(),0,0,0);
            initFlowLayout(suggestFlowLayout,data.getHotSearch());
        }else{
            suggestContainer.setVisibility(View.GONE);
        }
        if(data.getAlso() != null && data.getAlso().size() > 0){
            alsoContainer.setVisibility(View.VISIBLE);
            initFlowLayout(alsoFlowLayout, data.getAlso());
            alsoText.setText(mSearchType.getAlso());
        }else{
            alsoContainer.setVisibility(View.GONE);
        }
        // The title shows only for a non-empty result list with no search key, so three items and
        // a null or zero-length key show it, while any typed key hides it.
        if(!CollectionUtils.isEmpty(data.getDataList()) && TextUtils.isEmpty(data.getSearchKey())){
            recommendTitle.setVisibility(View.VISIBLE);
            recommendTitle.setText(mSearchType.getSuggest());
        }else{
            recommendTitle.setVisibility(View.GONE);
        }
    }

    /**
     * onBind never sets headerContainer's visibility, so once hidden the header stays hidden
     * across later binds.
     */
    public void hide(){
        headerContainer.setVisibility(View.GONE);
    }



}
