package com.renrilin.pyyx.views;

import android.view.ContextMenu;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 包含 IMMessage的ContextMenuInfo
 * 自定义ContextMenuInfo
 * ContextMenu的ContextMenuInfo由在其 触发创建的View 的 getContextMenuInfo()获得
 * <p/>
 * 通过自定义 ContextMenuInfo 来为view提供
 */

public class IMMessageContextMenuInfo implements ContextMenu.ContextMenuInfo {
    /**
     * null when the source view's tag was not an IMMessage.
     */
    public IMMessage mIMMessage;
}
