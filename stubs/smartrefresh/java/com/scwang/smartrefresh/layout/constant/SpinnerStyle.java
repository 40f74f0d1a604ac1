// Stand-in for SmartRefreshLayout 1.0.4's SpinnerStyle (only the style the app uses).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
