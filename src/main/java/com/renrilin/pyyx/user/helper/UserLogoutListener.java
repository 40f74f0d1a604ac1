/*
 * Callback contract with one no-argument method that signals a logout.
 */
package com.renrilin.pyyx.user.helper;

public interface UserLogoutListener {
    void logout();
}
