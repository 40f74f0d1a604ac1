/*
 * Hands out Glide and one cached GlideRequests for building typed image requests. get goes
 * straight to Glide.get. with creates the requests object on first use and caches it together with
 * the Glide instance it was made from. The nested lifecycle and tree node give those requests an
 * always-started lifecycle and no child managers.
 */
package com.garrevik.framework.imageloader.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point of the typed Glide API. The tree has no AppGlideModule, so Glide cannot hand out
 * GlideRequests itself: one application-scoped GlideRequests is kept per Glide instance, and its
 * requests are not paused with an activity's lifecycle.
 */
public final class GlideApp {

    private static GlideRequests sRequests;
    private static Glide sGlide;

    private GlideApp() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Synchronized so that two threads calling with at once cannot both see null and build two
     * request objects.
     */
    @NonNull
    public static synchronized GlideRequests with(@NonNull Context context) {
        Glide glide = Glide.get(context);
        // This is an identity comparison. When Glide.get now returns an instance other than the
        // cached one, the requests are rebuilt on the new instance instead of being reused.
        if (sRequests == null || sGlide != glide) {
            sGlide = glide;
            // The application context is stored rather than the caller's context, so the shared
            // object does not hold an activity that was passed in.
            sRequests = new GlideRequests(glide, new ApplicationLifecycle(), new EmptyTreeNode(),
                    context.getApplicationContext());
        }
        return sRequests;
    }

    /**
     * The application is always started, so listeners start at once and never stop.
     */
    private static class ApplicationLifecycle implements Lifecycle {
        @Override
        public void addListener(@NonNull LifecycleListener listener) {
            // Nothing else will ever call onStart, so starting each listener as soon as it is
            // added lets its requests run right away.
            listener.onStart();
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
        }
    }

    private static class EmptyTreeNode implements RequestManagerTreeNode {
        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
            return Collections.emptySet();
        }
    }
}
