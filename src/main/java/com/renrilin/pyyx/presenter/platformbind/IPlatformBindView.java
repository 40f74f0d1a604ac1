/*
 * View callbacks for third-party account binding: success with its result, a failure for a given
 * bind type, or a WeChat conflict that returns the original bind data.
 */
package com.renrilin.pyyx.presenter.platformbind;

import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.presenter.IToastView;

public interface IPlatformBindView extends IToastView{

    /**
     * 平台帐号以前绑定过有冲突
     */
    void onWxBindOther(String message,BindData bindData);

    void bindThirdPartySuccess(BindType bindType, BindResult bindResult);

    void onBindError(BindType bindType);
}
