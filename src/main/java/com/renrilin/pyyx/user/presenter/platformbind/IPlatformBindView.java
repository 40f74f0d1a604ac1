/*
 * View callbacks for binding a third-party platform account: success with the platform and result,
 * a general failure, or a WeChat account already bound elsewhere.
 */
package com.renrilin.pyyx.user.presenter.platformbind;

import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IPlatformBindView extends IToastView {

    void onWxBindOther(String message, BindData result);

    /**
     * 开放平台绑定成功
     */
    void bindThirdPartySuccess(BindType type, BindResult result);

    void onBindError(BindType type);
}
