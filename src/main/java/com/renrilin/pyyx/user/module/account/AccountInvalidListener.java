/*
 * Callback for reporting a disabled account with a message.
 */
package com.renrilin.pyyx.user.module.account;

public interface AccountInvalidListener {
    void accountDisabled(String message);
}
