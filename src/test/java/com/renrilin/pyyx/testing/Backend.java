/*
 * Keeps one server in a static field and points the app's two request layers at it. Tests call
 * start during setup, then call await to pump the main looper while requests finish on background
 * threads. pointAppAt can be called again with another URL to make requests fail, and again to
 * restore them. started drains the queue of started activities until one of the given class
 * appears.
 */
package com.renrilin.pyyx.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brivivan.data.request.IRequestParams;
import com.brivivan.data.request.RequestParamsProvider;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import api.Network;
import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in (stubs/server) for tests and the start: started once on 127.0.0.1, and the app's
 * request layers pointed at it through their host settings (api.Network's config, RequestParamsProvider).
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /**
     * synchronized guards the one-time creation; every call re-points the app, because the
     * application's start resets the hosts.
     */
    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                // A failure to start is rethrown unchecked, so a test's setup fails at once.
                throw new IllegalStateException(e);
            }
        }
        pointAppAt(server.baseUrl());
        return server;
    }

    /** Call after the application has started: its start sets each layer's host from the code's own domains. */
    public static void pointAppAt(String baseUrl) {
        // When the config is null, only the other layer is re-pointed.
        if (Network.getApiConfig() != null) {
            Network.getApiConfig().setHostUrl(baseUrl);
        }
        // Nothing is registered when the app has no provider yet.
        IRequestParams app = RequestParamsProvider.getNewRequestParams();
        if (app != null) {
            // The wrapper changes only the domain and delegates headers and user id to the
            // provider it found; a second call wraps the first wrapper.
            RequestParamsProvider.registerNewRequestParams(new IRequestParams() {
                @Override
                public String getRequestDomainUrl() {
                    return baseUrl;
                }

                @Override
                public Map<String, String> getRequestHeader(Map<String, String> params) {
                    return app.getRequestHeader(params);
                }

                @Override
                public long getUserId() {
                    return app.getUserId();
                }
            });
        }
    }

    /** Runs the main looper until done holds: requests finish on background threads and answer on the main one. */
    public static void await(BooleanSupplier done) {
        // A 15-second deadline, checked before each idle.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs queued main-looper work, where responses arrive; the 10 ms sleep gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts that is of the given class, dropping others. */
    public static Intent started(Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        await(() -> {
            Intent intent;
            // Every poll empties the queue, so intents of other classes are taken off and lost.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found.set(intent);
                    return true;
                }
            }
            return false;
        });
        // Returns the intent once it is found; a timeout throws from await instead.
        return found.get();
    }
}
