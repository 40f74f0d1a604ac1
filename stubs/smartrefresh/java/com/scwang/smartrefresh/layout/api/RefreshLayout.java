// Stand-in for SmartRefreshLayout 1.0.4's RefreshLayout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
