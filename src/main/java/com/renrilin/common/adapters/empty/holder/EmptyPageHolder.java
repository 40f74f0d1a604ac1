/*
 * Binds an EmptyViewData to a fixed empty-page layout with an icon (a text glyph or an image), a
 * title, a description and a button. onBind first sets each part's content and visibility. It then
 * applies the optional EmptyStyleConfig overrides, and finally adjusts the row's top margin. A
 * resource ID or size of zero or less counts as unset: text parts are hidden, while style
 * overrides are skipped and leave the view as it was. Because the holder can be rebound, overrides
 * from an earlier bind stay in place unless a later config sets them again.
 */
package com.renrilin.common.adapters.empty.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.common.adapters.empty.model.EmptyStyleConfig;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.common.R;
import com.renrilin.widget.RecyclerViewHolder;

public class EmptyPageHolder extends RecyclerViewHolder<EmptyViewData> {
    /**
     * Shows the icon as text from a string resource. It shares width and height overrides with
     * mImageViewEmpty, and bindEmptyImage makes only one of the two visible.
     */
    private final TextView mTextIconEmpty;
    private final ImageView mImageViewEmpty;
    private final TextView mTextTitle;
    private final TextView mTextDesc;
    private final TextView mButton;


    public EmptyPageHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.layout_empty);

        mTextIconEmpty = (TextView) findViewById(R.id.text_icon_empty);
        mImageViewEmpty = (ImageView) findViewById(R.id.image_empty);

        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextDesc = (TextView) findViewById(R.id.text_desc);
        mButton = (TextView) findViewById(R.id.button);
    }


    @Override
    public void onBind(@Nullable EmptyViewData viewData) {
        bindEmptyImage(viewData);
        bindTextTitle(viewData);
        bindTextDesc(viewData);
        bindButton(viewData);
        // The EmptyViewData getter returns a fresh all-zero config when none was set, so the null
        // check in bindItemStyle is not reached through this path, and an unset config applies no
        // overrides.
        bindItemStyle(viewData.getEmptyStyleConfig());

        adjustMarginTop(viewData.getMarginTop());
    }

    /**
     * Sets the row's top margin in pixels only when it is positive and the item's layout params
     * are FrameLayout params; it then also forces full width and wrapped height. Example:
     * marginTop 0 returns with the params untouched, while marginTop 48 with FrameLayout params
     * gives topMargin 48.
     */
    private void adjustMarginTop(int marginTop) {
        if (marginTop <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.topMargin = marginTop;
            frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * The string icon wins over the drawable. With icon string 0 and the default drawable, the
     * image shows and the text icon hides. If both are zero or less, neither view's visibility
     * changes, so the state from the layout or a previous bind remains.
     */
    private void bindEmptyImage(EmptyViewData viewData) {
        if (viewData.getIconStringRes() > 0) {
            mTextIconEmpty.setVisibility(View.VISIBLE);
            mImageViewEmpty.setVisibility(View.GONE);
            mTextIconEmpty.setText(viewData.getIconStringRes());
        } else if (viewData.getDrawableRes() > 0) {
            mImageViewEmpty.setImageResource(viewData.getDrawableRes());
            mTextIconEmpty.setVisibility(View.GONE);
            mImageViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void bindButton(EmptyViewData viewData) {
        if (viewData.getButtonStringRes() > 0) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(viewData.getButtonStringRes());
            // The listener is attached only while the button is shown; a hidden button keeps any
            // listener set by an earlier bind.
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

    private void bindTextTitle(EmptyViewData viewData) {
        if (viewData.getEmptyTitleStringRes() > 0) {
            mTextTitle.setVisibility(View.VISIBLE);

            mTextTitle.setText(viewData.getEmptyTitleStringRes());
        } else {
            mTextTitle.setVisibility(View.GONE);
        }
    }

    private void bindItemStyle(EmptyStyleConfig styleConfig) {
        if (styleConfig == null) {
            return;
        }
        buildImageEmptyStyle(styleConfig);
        buildTitleStyle(styleConfig);
        buildDetailStyle(styleConfig);
        buildButtonStyle(styleConfig);
    }

    /**
     * Color fields are resource IDs resolved through ContextCompat. Sizes go to
     * TextView.setTextSize, which reads them as scaled sp, and margins are raw pixels.
     */
    private void buildTitleStyle(EmptyStyleConfig styleConfig) {
        Context context = itemView.getContext();

        if (styleConfig.getTitleColorRes() > 0) {
            mTextTitle.setTextColor(ContextCompat.getColor(context, styleConfig.getTitleColorRes()));
        }

        if (styleConfig.getTitleSize() > 0) {
            mTextTitle.setTextSize(styleConfig.getTitleSize());
        }

        // The cast requires the title's parent in layout_empty to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        if (styleConfig.getTitleMarginTop() > 0) {
            ((LinearLayout.LayoutParams) mTextTitle.getLayoutParams()).topMargin
                    = styleConfig.getTitleMarginTop();
        }
    }

    private void buildDetailStyle(EmptyStyleConfig styleConfig) {
        Context context = itemView.getContext();

        if (styleConfig.getDetailColorRes() > 0) {
            mTextDesc.setTextColor(ContextCompat.getColor(context, styleConfig.getDetailColorRes()));
        }

        if (styleConfig.getDetailTextSize() > 0) {
            mTextDesc.setTextSize(styleConfig.getDetailTextSize());
        }

        if (styleConfig.getDetailMarginTop() > 0) {
            ((LinearLayout.LayoutParams) mTextDesc.getLayoutParams()).topMargin
                    = styleConfig.getDetailMarginTop();
        }
    }


    /**
     * The background is a drawable resource ID. As in the other style steps, a zero keeps the
     * current background, text color, size or margin.
     */
    private void buildButtonStyle(EmptyStyleConfig styleConfig) {
        Context context = itemView.getContext();

        if (styleConfig.getButtonBackgroundRes() > 0) {
            mButton.setBackgroundResource(styleConfig.getButtonBackgroundRes());
        }

        if (styleConfig.getButtonTextColorRes() > 0) {
            mButton.setTextColor(ContextCompat.getColor(context, styleConfig.getButtonTextColorRes()));
        }

        if (styleConfig.getButtonTextSize() > 0) {
            mButton.setTextSize(styleConfig.getButtonTextSize());
        }

        if (styleConfig.getButtonMarginTop() > 0) {
            ((LinearLayout.LayoutParams) mButton.getLayoutParams()).topMargin
                    = styleConfig.getButtonMarginTop();
        }
    }


    /**
     * Width and height go to both icon views, so switching between glyph and image keeps one icon
     * box. On the image they change the layout params directly; on the text icon they set fixed
     * pixel sizes. Icon color and size affect only the text icon.
     */
    private void buildImageEmptyStyle(EmptyStyleConfig styleConfig) {
        Context context = itemView.getContext();

        if (styleConfig.getIconColorRes() > 0) {

            mTextIconEmpty.setTextColor(ContextCompat.getColor(context, styleConfig.getIconColorRes()));
        }

        if (styleConfig.getIconSize() > 0) {
            mTextIconEmpty.setTextSize(styleConfig.getIconSize());
        }

        if (styleConfig.getIconWidth() > 0) {
            mImageViewEmpty.getLayoutParams().width = styleConfig.getIconWidth();
            mTextIconEmpty.setWidth(styleConfig.getIconWidth());
        }

        if (styleConfig.getIconHeight() > 0) {
            mImageViewEmpty.getLayoutParams().height = styleConfig.getIconHeight();
            mTextIconEmpty.setHeight(styleConfig.getIconHeight());
        }
    }
}
