/*
 * Callback that LoginModule invokes with the server's message when a login-invalid result arrives.
 */
package com.brivivan.module.login;

/**
 * Told when the server answers that the current login is no longer valid.
 */
public interface ResetLoginListener {
    void resetLogin(String message);
}
