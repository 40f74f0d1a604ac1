/*
 * Receives the tapped share target and the listener that should report the share's outcome.
 */
package com.renrilin.pyyx.share;

import cn.sharesdk.framework.PlatformActionListener;

public interface ShareBtnClickedListener {

    public abstract void handle(SharePlatform sharePlatform, PlatformActionListener platFormListener);
}
