// Stand-in for SmartRefreshLayout 1.0.4's MaterialHeader: a centred platform progress spinner, built in code.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setPadding(0, size / 4, 0, size / 4);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }

    /** The spinner keeps the platform colours. */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public View getView() {
        return this;
    }
}
