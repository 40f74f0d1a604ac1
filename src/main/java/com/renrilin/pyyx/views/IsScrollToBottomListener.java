package com.renrilin.pyyx.views;

/**
 * 是否滚动到底部监听
 */
public interface IsScrollToBottomListener {

    /**
     * 当滚动到底部
     */
    void onBottom();

    /**
     * 当不在底部
     */
    void onNotBottom();
}
