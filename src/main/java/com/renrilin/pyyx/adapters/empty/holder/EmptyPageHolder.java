/*
 * Binds an EmptyViewData to an empty-state row made of an icon (a text glyph or an image), a
 * title, a detail line and a button. onBind first sets the content and visibility of each part,
 * then applies the optional EmptyStyleConfig, then the row's top margin. For title, detail and
 * button, a string resource of 0 or less hides the view. A style value of 0 or less is skipped.
 * Styling is only ever set, never reset, so a recycled holder keeps earlier styling unless a later
 * config overrides it.
 */
package com.renrilin.pyyx.adapters.empty.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.empty.model.EmptyStyleConfig;
import com.renrilin.pyyx.adapters.empty.model.EmptyViewData;
import com.renrilin.widget.RecyclerViewHolder;

public class EmptyPageHolder extends RecyclerViewHolder<EmptyViewData> {
    /**
     * These views are looked up once per holder. Field initializers run after the super
     * constructor, when the item view is already available.
     */
    private final TextView mTextIconEmpty = (TextView) findViewById(R.id.text_icon_empty);
    private final ImageView mImageViewEmpty = (ImageView) findViewById(R.id.image_empty);
    private final TextView mTextTitle = (TextView) findViewById(R.id.textTitle);
    private final TextView mTextDesc = (TextView) findViewById(R.id.textDetail);
    private final TextView mButton = (TextView) findViewById(R.id.button);
    public EmptyPageHolder(ViewGroup parent, int marginTopDimen) {
        super(parent, marginTopDimen);
    }
    
    @Override
    public void onBind(@Nullable EmptyViewData data) {
        bindEmptyImage(data);
        bindTextTitle(data);
        bindTextDesc(data);
        bindButton(data);
        bindItemStyle(data.getEmptyStyleConfig());
        adjustMarginTop(data.getMarginTop());
    }
    
    private void adjustMarginTop(int topMargin) {
        // Zero or a negative value skips the change, so a recycled row keeps whatever margin an
        // earlier bind set.
        if (topMargin <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Only FrameLayout params are changed; with any other parent the margin is ignored. Width
        // is forced to match parent and height to wrap content together with the margin.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).topMargin = topMargin;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }
    
    private void bindEmptyImage(EmptyViewData emptyViewData) {
        // The icon string wins over the drawable, so with both set only the text glyph is shown.
        // If neither is positive, both views keep their visibility from the previous bind. The
        // default drawable in EmptyViewData normally makes the second branch run.
        if (emptyViewData.getIconStringRes() > 0) {
            mTextIconEmpty.setVisibility(View.VISIBLE);
            mImageViewEmpty.setVisibility(View.GONE);
            mTextIconEmpty.setText(emptyViewData.getIconStringRes());
        } else if (emptyViewData.getDrawableRes() > 0) {
            mImageViewEmpty.setImageResource(emptyViewData.getDrawableRes());
            mTextIconEmpty.setVisibility(View.GONE);
            mImageViewEmpty.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindButton(EmptyViewData viewData) {
        // Title, detail and button follow the same rule: a positive string resource shows and
        // fills the view, and anything else hides it with GONE.
        if (viewData.getButtonStringRes() > 0) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(viewData.getButtonStringRes());
            // The listener is set even when it is null; once the button has text it stays visible
            // either way.
            mButton.setOnClickListener(viewData.getButtonClickListener());
        } else {
            mButton.setVisibility(View.GONE);
        }
    }
    
    private void bindTextDesc(EmptyViewData viewData) {
        if (viewData.getEmptyDetailStringRes() > 0) {
            mTextDesc.setVisibility(View.VISIBLE);
            mTextDesc.setText(viewData.getEmptyDetailStringRes());
        } else {
            mTextDesc.setVisibility(View.GONE);
        }
    }
    
    private void bindTextTitle(EmptyViewData data) {
        if (data.getEmptyTitleStringRes() > 0) {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(data.getEmptyTitleStringRes());
        } else {
            mTextTitle.setVisibility(View.GONE);
        }
    }
    
    private void bindItemStyle(EmptyStyleConfig emptyStyleConfig) {
        // A null config leaves every color, size and margin as it is, including values left by an
        // earlier bind.
        if (emptyStyleConfig == null) {
            return;
        }
        buildImageEmptyStyle(emptyStyleConfig);
        buildTitleStyle(emptyStyleConfig);
        buildDetailStyle(emptyStyleConfig);
        buildButtonStyle(emptyStyleConfig);
    }
    
    private void buildTitleStyle(EmptyStyleConfig emptyStyleConfig) {
        if (emptyStyleConfig.getTitleColorRes() > 0) {
            // Color fields are resource IDs, resolved through the item view's resources rather
            // than used as raw color ints.
            mTextTitle.setTextColor(itemView.getResources().getColor(emptyStyleConfig.getTitleColorRes()));
        }
        if (emptyStyleConfig.getTitleSize() > 0) {
            mTextTitle.setTextSize(emptyStyleConfig.getTitleSize());
        }
        // The margin cast assumes the title's parent is a LinearLayout. The detail and button
        // margins below rely on the same assumption.
        if (emptyStyleConfig.getTitleMarginTop() > 0) {
            ((LinearLayout.LayoutParams) mTextTitle.getLayoutParams()).topMargin =
                    emptyStyleConfig.getTitleMarginTop();
        }
    }
    
    private void buildDetailStyle(EmptyStyleConfig emptyStyleConfig) {
        if (emptyStyleConfig.getDetailColorRes() > 0) {
            mTextDesc.setTextColor(itemView.getResources().getColor(emptyStyleConfig.getDetailColorRes()));
        }
        if (emptyStyleConfig.getDetailTextSize() > 0) {
            mTextDesc.setTextSize(emptyStyleConfig.getDetailTextSize());
        }
        if (emptyStyleConfig.getDetailMarginTop() > 0) {
            ((LinearLayout.LayoutParams) mTextDesc.getLayoutParams()).topMargin =
                    emptyStyleConfig.getDetailMarginTop();
        }
    }
    
    private void buildButtonStyle(EmptyStyleConfig emptyStyleConfig) {
        if (emptyStyleConfig.getButtonBackgroundRes() > 0) {
            mButton.setBackgroundResource(emptyStyleConfig.getButtonBackgroundRes());
        }
        if (emptyStyleConfig.getButtonTextColorRes() > 0) {
            mButton.setTextColor(itemView.getResources().getColor(emptyStyleConfig.getButtonTextColorRes()));
        }
        if (emptyStyleConfig.getButtonTextSize() > 0) {
            mButton.setTextSize(emptyStyleConfig.getButtonTextSize());
        }
        if (emptyStyleConfig.getButtonMarginTop() > 0) {
            ((LinearLayout.LayoutParams) mButton.getLayoutParams()).topMargin =
                    emptyStyleConfig.getButtonMarginTop();
        }
    }
    
    private void buildImageEmptyStyle(EmptyStyleConfig emptyStyleConfig) {
        if (emptyStyleConfig.getIconColorRes() > 0) {
            mTextIconEmpty.setTextColor(itemView.getResources().getColor(emptyStyleConfig.getIconColorRes()));
        }
        if (emptyStyleConfig.getIconSize() > 0) {
            mTextIconEmpty.setTextSize(emptyStyleConfig.getIconSize());
        }
        // Width and height go to both the image and the glyph view, so whichever one
        // bindEmptyImage shows gets the size. For example, a width of 120 sets the ImageView
        // params width and the TextView width to 120.
        if (emptyStyleConfig.getIconWidth() > 0) {
            mImageViewEmpty.getLayoutParams().width = emptyStyleConfig.getIconWidth();
            mTextIconEmpty.setWidth(emptyStyleConfig.getIconWidth());
        }
        if (emptyStyleConfig.getIconHeight() > 0) {
            mImageViewEmpty.getLayoutParams().height = emptyStyleConfig.getIconHeight();
            mTextIconEmpty.setHeight(emptyStyleConfig.getIconHeight());
        }
    }
}
