/*
 * Lazily created singleton that holds at most one share-success callback. Registering replaces any
 * earlier callback. ShareActivity dispatches to it after a successful share and clears it whenever
 * the sheet closes.
 */
package com.renrilin.pyyx.socialshare;

import com.renrilin.pyyx.user.api.model.ShareInfo;

public final class ShareDispatcher {
    private static ShareDispatcher INSTANCE;

    public static ShareDispatcher getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShareDispatcher();
        }

        return INSTANCE;
    }

    /**
     * Only one listener slot, so a second registration silently replaces the first.
     */
    private ShareCallback mShareCallback;

    private ShareDispatcher() {
    }

    /**
     * Does nothing when no callback is registered, for example after the sheet has already been
     * closed once.
     */
    void dispatchCallback(Platform platform, ShareInfo shareInfo) {
        if (mShareCallback != null) {
            mShareCallback.onShareSuccess(platform, shareInfo);
        }
    }

    public void registerShareCallback(ShareCallback callback) {
        mShareCallback = callback;
    }

    public void unregisterCallback() {
        mShareCallback = null;
    }
}
