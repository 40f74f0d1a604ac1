/*
 * Popup menu with two text items that are dropped under an anchor view. init inflates the content,
 * injects the two item fields and sizes the window from dimension resources. show attaches the
 * caller's listener to both items and positions the window relative to the anchor.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.R;

public class PersonAddDropDown extends PopupWindow {

    @InjectView(R.id.item_add_friend)
    TextView addFriend;
    @InjectView(R.id.item_recommend_friend)
    TextView recommendFriend;

    Drawable backgroundDrawable;

    int offsetY;
    int contentWidth;
    int dp10;

    public interface OnMenuItemClickListener {
        void onItemClick(View view);
    }

    public PersonAddDropDown(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, so the window width is set explicitly below and the height
        // wraps the content.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_person_drop_down, null);
        setContentView(popupView);
        // Must follow inflation, because the injected fields are read in show.
        ButterKnife.inject(this, popupView);

        setTouchable(true);
        setOutsideTouchable(true);
        contentWidth = context.getResources().getDimensionPixelOffset(R.dimen.person_add_down_content_width);

        // Vertical gap below the anchor; dp10 reads the same dimension and serves as the
        // right-hand inset.
        offsetY = popupView.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        dp10 = popupView.getResources().getDimensionPixelOffset(R.dimen.dp_6);

        setWidth(contentWidth);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        backgroundDrawable = context.getResources().getDrawable(R.drawable.white_pop);
        setBackgroundDrawable(backgroundDrawable);
    }

    public void show(View anchor, final OnMenuItemClickListener onMenuItemClickListener) {
        // If the popup is already visible, the call is ignored, including its listener.
        if (!isShowing()) {
            addFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the items then do nothing on click.
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onItemClick(v);
                    }
                }
            });
            recommendFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onItemClick(v);
                    }
                }
            });
            // Right-aligns the popup with the anchor, inset by dp10: an anchor 300 wide, content
            // 200 and an inset of 12 give an x offset of 88.
            int offsetX = anchor.getWidth() - contentWidth - dp10;
            showAsDropDown(anchor, offsetX, offsetY);
        }
    }
}
