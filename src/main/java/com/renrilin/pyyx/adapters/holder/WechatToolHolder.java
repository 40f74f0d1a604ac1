/*
 * Shows one tool as an icon with its name, and reports taps on the row through an optional
 * listener. bind fills the views and attaches the click handler. The listener may be set before or
 * after bind, because the handler reads the field only when the row is tapped.
 */
package com.renrilin.pyyx.adapters.holder;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.WechatTool;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;

public class WechatToolHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.layout_parent_gaming)
    LinearLayout mLayoutParentGaming;
    @InjectView(R.id.image_gaming_logo)
    ImageView mImageGamingLogo;
    @InjectView(R.id.text_gaming_title)
    TextView mTextGamingTitle;

    private OnWechatToolClickListener mOnWechatToolClickListener;

    public WechatToolHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void bind(final WechatTool wechatTool) {
        // A null tool leaves the views untouched, so a recycled row keeps the previous tool's
        // name, icon and click handler.
        if (wechatTool != null) {
            mTextGamingTitle.setText(wechatTool.getName());
            ImageLoadHelper.bindImageView(mImageGamingLogo, wechatTool.getIcon(), 0);
            mLayoutParentGaming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is set.
                    if (mOnWechatToolClickListener != null) {
                        mOnWechatToolClickListener.onWechatToolClick(wechatTool);
                    }
                }
            });
        }
    }

    public void setOnWechatToolClickListener(final OnWechatToolClickListener onWechatToolClickListener) {
        mOnWechatToolClickListener = onWechatToolClickListener;
    }

    public interface OnWechatToolClickListener {
        void onWechatToolClick(WechatTool wechatTool);
    }
}
