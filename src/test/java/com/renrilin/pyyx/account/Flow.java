/*
 * Shared helpers for the account tests. They drive the app's AccountModule against the stub server
 * and turn each callback into a blocking wait: an AtomicReference is polled through Backend.await,
 * and any failure throws AssertionError with the server's message. They also read what a screen
 * showed last, either a Robolectric shadow toast or a text view added straight to the window.
 */
package com.renrilin.pyyx.account;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

/** What the account tests share: new phone numbers, a sign-up through the app's account module, toasts. */
final class Flow {
    private static final Random RANDOM = new Random();

    private Flow() {
    }

    static String newPhone() {
        // For example, nextInt giving 4213 pads to 00004213, so the phone is 13900004213. The
        // number always has eleven digits, and each call usually gives a different one.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Asks the app's account module for a code of the given type; the stand-in issues it. */
    static void sendCode(String phone, VerifyCodeType type) {
        // null means no reply yet, the empty string marks success, and any other text is the
        // failure, so await only has to wait for non-null.
        AtomicReference<String> outcome = new AtomicReference<>();
        // 86L is the area code that the tests also pass to log-in and reset; the two nulls fill
        // the module's optional arguments.
        new AccountModule().sendVerifyCode(86L, phone, type, null, null, new SendVerifyCodeListener() {
            @Override
            public void onRequestFailure(int code, String message) {
                outcome.set(message);
            }

            @Override
            public void onSuccess() {
                outcome.set("");
            }

            @Override
            public void onVerifyFailure(VerifyCodeData data) {
                // Being asked for a captcha makes the helper fail with this text.
                outcome.set("captcha asked");
            }
        });
        Backend.await(() -> outcome.get() != null);
        if (!outcome.get().isEmpty()) {
            throw new AssertionError(outcome.get());
        }
    }

    /** Signs a phone up with the account module, as the sign-up screens do, without logging the app in. */
    static User signUp(StubServer server, String phone, String password) {
        sendCode(phone, VerifyCodeType.REGISTER);
        // Holds either the User or the error text, and the instanceof check below tells them
        // apart.
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The code is whatever the stub server recorded for this phone during the sendCode call
        // just above.
        new AccountModule().register(86L, phone, server.lastCode(phone), password, new ModuleListener<User>() {
            @Override
            public void onSuccess(User data) {
                outcome.set(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                outcome.set(errorMsg);
            }
        });
        Backend.await(() -> outcome.get() != null);
        if (!(outcome.get() instanceof User)) {
            throw new AssertionError(outcome.get());
        }
        return (User) outcome.get();
    }

    static String lastToast() {
        // Returns null when no toast has been shown; the cast expects the toast's view to be a
        // TextView.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The text of the last alert a screen shows (PageAlert: a text view added to the window), or null. */
    static String lastAlert() {
        String text = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Walks every window root in order, so the last root that is a TextView wins; roots of
        // other kinds are ignored.
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name);
            if (view instanceof TextView) {
                text = ((TextView) view).getText().toString();
            }
        }
        return text;
    }
}
