/*
 * Holds one avatar string, set in the constructor and read back by getAvatar.
 */
package com.renrilin.pyyx.event;

public class RefreshMyAvatarEvent {

    private String mAvatar;

    public RefreshMyAvatarEvent(String avatar) {
        mAvatar = avatar;
    }

    public String getAvatar() {
        return mAvatar;
    }
}
