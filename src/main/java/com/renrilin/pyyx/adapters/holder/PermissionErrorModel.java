/*
 * Holds four string resource ids that describe a missing permission: its name, a detail message,
 * an icon string and the label of the action that opens the permission. The values are fixed at
 * construction and read through getters.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.StringRes;

public class PermissionErrorModel {
    @StringRes
    private int mPermissionStringRes;

    @StringRes
    private int mPermissionDetailStringRes;

    @StringRes
    private int mIconStringRes;

    @StringRes
    private int mOpenPermissionStringRes;

    /**
     * Arguments come in the order name, detail, icon, action, which differs from the order of the
     * getters below.
     */
    public PermissionErrorModel(@StringRes int permission, @StringRes int detail,
                                @StringRes int icon, @StringRes int openPermission) {
        mPermissionStringRes = permission;
        mPermissionDetailStringRes = detail;
        mIconStringRes = icon;
        mOpenPermissionStringRes = openPermission;
    }

    public int getPermissionStringRes() {
        return mPermissionStringRes;
    }

    public int getOpenPermissionStringRes() {
        return mOpenPermissionStringRes;
    }

    public int getPermissionDetailStringRes() {
        return mPermissionDetailStringRes;
    }

    public int getIconStringRes() {
        return mIconStringRes;
    }
}
