/*
 * Callback that receives the bind type and the server's result once a third-party account bind
 * succeeds.
 */
package com.renrilin.pyyx.socialshare;

import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;

public interface BindCallback {
    void onPlatformBind(BindType bindType, BindResult bindResult);
}
