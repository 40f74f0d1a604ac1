/*
 * View contract for the dynamic screen: it binds a Dynamic and shows toasts.
 */
package com.renrilin.pyyx.presenter.dynamic;

import com.brivivan.data.model.Dynamic;
import com.renrilin.pyyx.presenter.IToastView;

public interface IDynamicView extends IToastView{
    void bindDynamicData(Dynamic dynamic);
}
