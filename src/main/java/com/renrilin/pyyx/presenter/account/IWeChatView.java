/*
 * Refresh-view callbacks plus a report of a successful WeChat binding with its data and result.
 */
package com.renrilin.pyyx.presenter.account;

import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindResult;
import com.renrilin.pyyx.presenter.IRefreshView;

public interface IWeChatView extends IRefreshView{
    void bindWechatSuccess(BindData bindData, BindResult bindResult);
}
