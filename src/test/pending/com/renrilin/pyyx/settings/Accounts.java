package com.renrilin.pyyx.settings;

import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.presenter.account.IRegisterView;
import com.renrilin.pyyx.user.presenter.account.RegisterPresenter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer;

/** Test accounts made the way the sign-up screen makes them: a code, then the RegisterPresenter. */
final class Accounts {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Accounts() {
    }

    static String newPhone() {
        return "139" + String.format("%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Signs up and leaves the new user signed in. */
    static void signUp(StubServer server, String phone, String password) {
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
                throw new AssertionError(message);
            }
        });
        presenter.sendVerifyCode(86L, phone, null);
        Backend.await(sent::get);
        presenter.register(86L, phone, server.lastCode(phone), password);
        Backend.await(registered::get);
    }
}
