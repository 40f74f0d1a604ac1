// Stand-in for SmartRefreshLayout 1.0.4's RefreshContent (the wrapped content view).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshContent {
    View getView();
}
