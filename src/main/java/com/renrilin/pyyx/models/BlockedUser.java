/*
 * Extends the shared user model with two int anonymity flags for a block relation, one for the
 * current side and one for the blocked user, stored as received.
 */
package com.renrilin.pyyx.models;

public class BlockedUser extends PyUser {
    private int am_i_anonymous;
    private int is_blocked_user_anonymous;

    public int getAm_i_anonymous() {
        return am_i_anonymous;
    }

    public void setAm_i_anonymous(int am_i_anonymous) {
        this.am_i_anonymous = am_i_anonymous;
    }

    public int getIs_blocked_user_anonymous() {
        return is_blocked_user_anonymous;
    }

    public void setIs_blocked_user_anonymous(int is_blocked_user_anonymous) {
        this.is_blocked_user_anonymous = is_blocked_user_anonymous;
    }
}
