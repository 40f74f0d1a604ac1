/*
 * Adds a needBindWechat callback to the impression list view contract.
 */
package com.renrilin.pyyx.presenter.impression;

public interface IMomentsView extends IImpressionListView {
    void needBindWechat();
}
