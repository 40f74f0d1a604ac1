/*
 * A tab layout whose tabs carry a red badge that can be set per tab. Every tab made through newTab
 * gets the custom view layout_red_point_tab. updateRedPoint looks up text_red_point inside that
 * view to show either a plain dot or a count bubble.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class RedPointTabLayout extends TabLayout {
    public RedPointTabLayout(Context context) {
        super(context);
    }

    public RedPointTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        tab.setCustomView(R.layout.layout_red_point_tab);
        return tab;
    }

    /**
     * Returns without effect for an out-of-range index, a missing tab or a tab without a custom
     * view.
     */
    public void updateRedPoint(int tabIndex, long count, boolean showText) {
        if (tabIndex < 0 || tabIndex >= getTabCount()) {
            return;
        }
        Tab tab = getTabAt(tabIndex);
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = (TextView) customView.findViewById(R.id.text_red_point);
        // A count of zero or less hides the badge.
        if (count > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            textView.setVisibility(View.VISIBLE);
            // With text, the bubble wraps its content and caps counts above 99: 7 shows "7" and
            // 150 shows "99+". Without text it becomes a fixed 10dp dot.
            if (showText) {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                textView.setBackgroundResource(R.drawable.shape_red_point_with_text);
                String text = count > 99 ? "99+" : String.valueOf(count);
                textView.setText(text);
            } else {
                lp.width = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                lp.height = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                textView.setBackgroundResource(R.drawable.shape_red_point_only);
            }
            // Reapplies the changed params so the new size takes effect.
            textView.setLayoutParams(lp);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
