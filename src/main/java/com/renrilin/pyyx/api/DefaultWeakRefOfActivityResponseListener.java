/*
 * A response listener that holds its activity only through a WeakReference, so a pending request
 * does not keep the activity reachable. getContainerInstance returns null once the activity has
 * been collected. onSuccess does nothing unless overridden.
 */
package com.renrilin.pyyx.api;

import com.renrilin.pyyx.activities.ActionBarActivity;

import java.lang.ref.WeakReference;

public class DefaultWeakRefOfActivityResponseListener<T, A extends ActionBarActivity> extends DefaultResponseListener<T> {
    protected final WeakReference<A> mActivityReference;

    public DefaultWeakRefOfActivityResponseListener(final A activity) {
        mActivityReference = new WeakReference<A>(activity);
    }

    public final A getContainerInstance() {
        return mActivityReference.get();
    }

    @Override
    public void onSuccess(T response) {

    }

}
