package com.renrilin.pyyx;

public class Action {
    /**
     * Each value is the package name, then ".action.", then the constant's suffix.
     */
    public static final String ACTION_ACCOUNT_INVALID = "com.renrilin.pyyx.action.ACCOUNT_INVALID";
    public static final String ACTION_ACCOUNT_RESET_LOGIN = "com.renrilin.pyyx.action.ACCOUNT_RESET_LOGIN";

    public static final String ACTION_RESET_USER_AVATAR = "com.renrilin.pyyx.action.RESET_USER_AVATAR";
}
