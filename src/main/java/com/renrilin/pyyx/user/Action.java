/*
 * String constants used as action names; three carry the package prefix, while the chat one is a
 * bare key.
 */
package com.renrilin.pyyx.user;

public class Action {

    public static final String ACTION_ACCOUNT_RESET_LOGIN = "com.renrilin.pyyx.action.ACCOUNT_RESET_LOGIN";

    public static final String ACTION_ACCOUNT_INVALID = "com.renrilin.pyyx.action.ACCOUNT_INVALID";

    public static final String ACTION_RESET_USER_AVATAR = "com.renrilin.pyyx.action.RESET_USER_AVATAR";

    public static final String ACTION_OPEN_CHAT_ID = "action_open_chat_id";
}
