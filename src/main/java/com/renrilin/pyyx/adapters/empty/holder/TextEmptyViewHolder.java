/*
 * Text-only empty-state row that inflates layout_empty_text and shows just the description. The
 * description is hidden when its resource id is not positive. onBind applies the description and
 * top padding but no EmptyStyleConfig, so rows keep the layout's own styling.
 */
package com.renrilin.pyyx.adapters.empty.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.common.adapters.empty.model.EmptyStyleConfig;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.RecycleViewHelper;
import com.renrilin.widget.RecyclerViewHolder;

public class TextEmptyViewHolder<T extends EmptyViewData> extends RecyclerViewHolder<T> {

    private final TextView mTextDesc;

    public static TextEmptyViewHolder<EmptyViewData> create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_text, parent, false);
        return new TextEmptyViewHolder<>(itemView);
    }

    public TextEmptyViewHolder(View itemView) {
        super(itemView);
        mTextDesc = (TextView)findViewById(com.renrilin.pyyx.user.R.id.text_desc);
    }

    @Override
    public void onBind(T data) {
        bindTextDesc(data);
        RecycleViewHelper.setEmptyGravityPaddingTop(itemView,data.getMarginTop());
    }


    /**
     * A detail id of zero or less hides the description, so the row shows only its padding.
     */
    private void bindTextDesc(T data){
        if(data.getEmptyDetailStringRes()>0){
            mTextDesc.setVisibility(View.VISIBLE);
            mTextDesc.setText(data.getEmptyDetailStringRes());
        }else{
            mTextDesc.setVisibility(View.GONE);
        }
    }

    /**
     * The margin cast requires the description's parent to be a LinearLayout, and sizes given to
     * setTextSize(float) are read as sp.
     */
    private void buildDetailStyle(EmptyStyleConfig emptyStyleConfig) {
        if(emptyStyleConfig.getDetailColorRes()>0){
            mTextDesc.setTextColor(emptyStyleConfig.getDetailColorRes());
        }
        if(emptyStyleConfig.getDetailTextSize()>0) {
            mTextDesc.setTextSize(emptyStyleConfig.getDetailTextSize());
        }
        if(emptyStyleConfig.getDetailMarginTop() > 0 ){
            ((LinearLayout.LayoutParams)mTextDesc.getLayoutParams()).topMargin = emptyStyleConfig.getDetailMarginTop();
        }
    }
}
