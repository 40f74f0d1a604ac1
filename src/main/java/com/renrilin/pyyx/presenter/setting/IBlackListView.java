/*
 * View for the blocked-user list and unblock results.
 */
package com.renrilin.pyyx.presenter.setting;

import com.brivivan.data.model.BlockedData;
import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IBlackListView extends IPageView {
    void bindBlockList(List<BlockedData> dataList);
    void onSuccessUnBlock(BlockedData data);
}
