/*
 * Test helper that creates users against a StubServer through AccountModule and FriendApi and
 * leaves UserPreferences holding a current user. Each user needs signUp before befriend. befriend
 * switches the current user between the two, so each request goes out under its sender, and ends
 * with me current again.
 */
package com.renrilin.pyyx.testing;

import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import java.util.concurrent.atomic.AtomicReference;

import api.FriendApi;
import stubs.server.StubServer;

/** Signs a new user up through the app's account module and keeps them logged in, as the log-in screen does. */
public final class Users {
    private Users() {
    }

    public static User signUp(StubServer server, String phone) {
        AccountModule module = new AccountModule();
        // Stays null until onSuccess; the failure callbacks throw rather than set it.
        AtomicReference<Boolean> sent = new AtomicReference<>();
        module.sendVerifyCode(86L, phone, VerifyCodeType.REGISTER, null, null, new SendVerifyCodeListener() {
            @Override
            public void onRequestFailure(int code, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onSuccess() {
                sent.set(true);
            }

            @Override
            public void onVerifyFailure(VerifyCodeData data) {
                throw new AssertionError("captcha asked");
            }
        });
        // The code has to be sent before lastCode can return it for this phone.
        Backend.await(() -> sent.get() != null);
        AtomicReference<User> user = new AtomicReference<>();
        // Same 86L and phone as the request above, so the code matches the one the server issued.
        module.register(86L, phone, server.lastCode(phone), "secret1", new ModuleListener<User>() {
            @Override
            public void onSuccess(User data) {
                user.set(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        Backend.await(() -> user.get() != null);
        // Stores the user and sets the logged-in flag, so later app code sees a signed-in user.
        UserPreferences.updateCurrentUser(user.get());
        UserPreferences.setLoginStatus(true);
        return user.get();
    }

    /** A request each way, through the app's friend API, makes two users friends; me stays logged in. */
    public static void befriend(User me, User other) {
        UserPreferences.updateCurrentUser(me);
        // Sent while me is current, so me is the sender; the second request reverses the roles.
        FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(other.getPersonId()), "").executeOnJava();
        UserPreferences.updateCurrentUser(other);
        FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(me.getPersonId()), "").executeOnJava();
        UserPreferences.updateCurrentUser(me);
    }
}
