/*
 * Creates signed-up, logged-in test users through the app's own presenters, talking to a running
 * StubServer. newPhone hands out phone numbers that differ on each call. signUp asks for a verify
 * code, reads that code back from the server, registers, and then finishes the profile with a
 * generated avatar. Each step blocks in Backend.await until its view callback sets a flag, so the
 * steps run strictly in order. Any refusal or toast raises an AssertionError from inside the
 * callback.
 */
package com.renrilin.pyyx.settings;

import android.graphics.Bitmap;

import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.configuration.ConfigModule;
import com.renrilin.pyyx.user.module.profile.ProfileModule;
import com.renrilin.pyyx.user.presenter.account.IRegisterView;
import com.renrilin.pyyx.user.presenter.account.RegisterPresenter;
import com.renrilin.pyyx.user.profile.IProfileView;
import com.renrilin.pyyx.user.profile.ProfilePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer;

/**
 * Test accounts made the way the sign-up screens make them: a code, the RegisterPresenter, then the profile page's
 * ProfilePresenter, after which the app counts the user as logged in.
 */
final class Accounts {
    /**
     * The counter is seeded from the clock so that separate test runs start from different
     * numbers. Within one run, each newPhone call increments it, so numbers never repeat until the
     * suffix wraps.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Accounts() {
    }

    static String newPhone() {
        // The modulo keeps the suffix at eight digits. For example, a counter of 123456 gives
        // "139" + "00123456" = "13900123456".
        return "139" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Signs up, fills the profile and leaves the new user logged in. */
    static void signUp(StubServer server, String phone, String password) {
        // These are atomics because the callbacks may arrive on another thread than the one
        // polling in Backend.await.
        AtomicBoolean sent = new AtomicBoolean();
        AtomicBoolean registered = new AtomicBoolean();
        RegisterPresenter presenter = new RegisterPresenter(new AccountModule(), new IRegisterView() {
            @Override
            public void onRegisterSucceeded() {
                registered.set(true);
            }

            @Override
            public void sendVerifyCodeSucceeded() {
                sent.set(true);
            }

            @Override
            public void sendVerifyCodeFailed(VerifyCodeData verifyCodeData) {
                // This throws rather than returning, so a refused code fails the test at once
                // instead of leaving the flag unset.
                throw new AssertionError("verify code refused");
            }

            @Override
            public void showProgressBar() {
            }

            @Override
            public void hideProgressBar() {
            }

            @Override
            public void showToast(String message) {
                // Every toast counts as an error here, because the success path of registering
                // shows none that the test expects.
                throw new AssertionError(message);
            }
        });
        // The code has to be requested before register, since server.lastCode returns the code the
        // server issued for this phone.
        presenter.sendVerifyCode(86L, phone, null);
        Backend.await(sent::get);
        presenter.register(86L, phone, server.lastCode(phone), password);
        Backend.await(registered::get);

        // The profile step runs only after registration has finished, so it acts for the new
        // account.
        AtomicBoolean finished = new AtomicBoolean();
        new ProfilePresenter(new ProfileModule(), new ConfigModule(), new IProfileView() {
            @Override
            public void onSuccessFinishProfile() {
                finished.set(true);
            }

            @Override
            public void avatarRecognitionFailure(File file) {
            }

            @Override
            public void avatarRecognitionSuccess(File file) {
            }

            @Override
            public void showProgressBar() {
            }

            @Override
            public void hideProgressBar() {
            }

            @Override
            public void showToast(String message) {
                throw new AssertionError(message);
            }
        }).finishProfile("Tester", 1, avatar(), "1995-01-01", null);
        Backend.await(finished::get);
    }

    /**
     * Writes an 8x8 ARGB bitmap as PNG into a temp file, so that finishProfile gets a real image
     * file. An IOException is rethrown unchecked so that signUp declares no checked exception.
     */
    private static File avatar() {
        try {
            File file = File.createTempFile("avatar", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
