/*
 * Renders an EmptyViewData as an empty-state row with an icon or image, a title, a description and
 * an action button. It then applies top padding and optional style overrides. A resource id
 * greater than zero means "show this"; for the title, description and button, zero or less hides
 * the view. Content is bound before style, so overrides in EmptyStyleConfig act on views that are
 * already filled. Style values are only ever applied when positive, so a value left at zero keeps
 * whatever the view already had.
 */
package com.renrilin.pyyx.adapters.empty.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.common.adapters.empty.model.EmptyStyleConfig;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.RecycleViewHelper;
import com.renrilin.widget.RecyclerViewHolder;

public class EmptyViewHolder<T extends EmptyViewData> extends RecyclerViewHolder<T> {

    private final TextView mTextIconEmpty;
    private final ImageView mImageViewEmpty;
    private final TextView mTextTitle;
    private final TextView mTextDesc;
    private final TextView mButton;

    /**
     * Inflates layout_empty without attaching it, leaving attachment to the RecyclerView.
     */
    public static EmptyViewHolder<EmptyViewData> create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
        return new EmptyViewHolder<>(itemView);
    }

    public EmptyViewHolder(View itemView) {
        super(itemView);
        mTextIconEmpty=(TextView) findViewById(R.id.text_icon_empty);
        mImageViewEmpty=(ImageView) findViewById(R.id.image_empty);
        mTextTitle=(TextView) findViewById(R.id.text_title);
        // This id is resolved through com.renrilin.pyyx.user.R, not this module's R.
        mTextDesc=(TextView) findViewById(com.renrilin.pyyx.user.R.id.text_desc);
        mButton =(TextView) findViewById(R.id.button);
    }

    @Override
    public void onBind(T data) {
        bindEmptyImage(data);
        bindTextTitle(data);
        bindTextDesc(data);
        bindButton(data);
        RecycleViewHelper.setEmptyGravityPaddingTop(itemView,data.getMarginTop());
        bindItemStyle(data.getEmptyStyleConfig());
    }

    /**
     * An icon-font string takes priority over a drawable. When neither id is positive, neither
     * view is changed, so both keep the visibility and content they had before.
     */
    private void bindEmptyImage(T data){
        if(data.getIconStringRes()>0){
            mTextIconEmpty.setVisibility(View.VISIBLE);
            mImageViewEmpty.setVisibility(View.GONE);
            mTextIconEmpty.setText(data.getIconStringRes());
        }else if(data.getDrawableRes()>0){
            mImageViewEmpty.setImageResource(data.getDrawableRes());
            mTextIconEmpty.setVisibility(View.GONE);
            mImageViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void bindButton(T data){
        if(data.getButtonStringRes()>0){
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(data.getButtonStringRes());
            mButton.setOnClickListener(data.getButtonClickListener());
        }else{
            mButton.setVisibility(View.GONE);
        }
    }

    private void bindTextDesc(T data){
        if(data.getEmptyDetailStringRes()>0){
            mTextDesc.setVisibility(View.VISIBLE);
            mTextDesc.setText(data.getEmptyDetailStringRes());
        }else{
            mTextDesc.setVisibility(View.GONE);
        }
    }

    private void bindTextTitle(T data){
        if(data.getEmptyTitleStringRes()>0) {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(data.getEmptyTitleStringRes());
        }else{
            mTextTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A null config skips all styling.
     */
    private void bindItemStyle(EmptyStyleConfig emptyStyleConfig){
        if(emptyStyleConfig==null){
            return;
        }
        buildImageEmptyStyle(emptyStyleConfig);
        buildTitleStyle(emptyStyleConfig);
        buildDetailStyle(emptyStyleConfig);
        buildButtonStyle(emptyStyleConfig);
    }

    /**
     * The size is passed to setTextSize(float), which reads it as sp. The margin cast requires the
     * title's parent to be a LinearLayout; otherwise it throws ClassCastException.
     */
    private void buildTitleStyle(EmptyStyleConfig emptyStyleConfig) {
        if(emptyStyleConfig.getTitleColorRes()>0){
            mTextTitle.setTextColor(mTextTitle.getResources().getColor(emptyStyleConfig.getTitleColorRes()));
        }
        if(emptyStyleConfig.getTitleSize()>0) {
            mTextTitle.setTextSize(emptyStyleConfig.getTitleSize());
        }
        if(emptyStyleConfig.getTitleMarginTop() > 0 ){
            ((LinearLayout.LayoutParams)mTextTitle.getLayoutParams()).topMargin = emptyStyleConfig.getTitleMarginTop();
        }
    }

    /**
     * Same rules as the title: colour resource, size in sp, and a margin that needs a LinearLayout
     * parent.
     */
    private void buildDetailStyle(EmptyStyleConfig emptyStyleConfig) {
        if(emptyStyleConfig.getDetailColorRes()>0){
            mTextDesc.setTextColor(mTextDesc.getResources().getColor(emptyStyleConfig.getDetailColorRes()));
        }
        if(emptyStyleConfig.getDetailTextSize()>0) {
            mTextDesc.setTextSize(emptyStyleConfig.getDetailTextSize());
        }
        if(emptyStyleConfig.getDetailMarginTop() > 0 ){
            ((LinearLayout.LayoutParams)mTextDesc.getLayoutParams()).topMargin = emptyStyleConfig.getDetailMarginTop();
        }
    }

    /**
     * Same rules as the title; the background resource replaces the button's whole background.
     */
    private void buildButtonStyle(EmptyStyleConfig emptyStyleConfig) {
        if(emptyStyleConfig.getButtonBackgroundRes()>0){
            mButton.setBackgroundResource(emptyStyleConfig.getButtonBackgroundRes());
        }
        if(emptyStyleConfig.getButtonTextColorRes()>0){
            mButton.setTextColor(mButton.getResources().getColor(emptyStyleConfig.getButtonTextColorRes()));
        }
        if(emptyStyleConfig.getButtonTextSize()>0) {
            mButton.setTextSize(emptyStyleConfig.getButtonTextSize());
        }
        if(emptyStyleConfig.getButtonMarginTop() > 0 ){
            ((LinearLayout.LayoutParams)mButton.getLayoutParams()).topMargin = emptyStyleConfig.getButtonMarginTop();
        }
    }

    /**
     * Width and height go to both the image and the font icon, so either one can be shown. With
     * NetworkErrorData, both become dp2px(100) square.
     */
    private void buildImageEmptyStyle(EmptyStyleConfig emptyStyleConfig) {
        if(emptyStyleConfig.getIconColorRes()>0){
            mTextIconEmpty.setTextColor(mTextIconEmpty.getResources().getColor(emptyStyleConfig.getIconColorRes()));
        }
        if(emptyStyleConfig.getIconSize()>0) {
            mTextIconEmpty.setTextSize(emptyStyleConfig.getIconSize());
        }
        if(emptyStyleConfig.getIconWidth()>0){
            mImageViewEmpty.getLayoutParams().width=emptyStyleConfig.getIconWidth();
            mTextIconEmpty.setWidth(emptyStyleConfig.getIconWidth());
        }
        if(emptyStyleConfig.getIconHeight()>0){
            mImageViewEmpty.getLayoutParams().height=emptyStyleConfig.getIconHeight();
            mTextIconEmpty.setHeight(emptyStyleConfig.getIconHeight());
        }
    }
}
