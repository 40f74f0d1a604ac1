/*
 * Callback told which platform a share went to and which ShareInfo was shared.
 */
package com.renrilin.pyyx.socialshare;

import com.renrilin.pyyx.user.api.model.ShareInfo;

public interface ShareCallback {
    void onShareSuccess(Platform platform, ShareInfo shareInfo);
}
