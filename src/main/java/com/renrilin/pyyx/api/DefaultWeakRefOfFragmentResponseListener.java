/*
 * A response listener that holds its fragment only through a WeakReference, so a pending request
 * does not keep the fragment reachable. getContainerInstance returns null once the fragment has
 * been collected. onSuccess does nothing unless overridden.
 */
package com.renrilin.pyyx.api;

import com.renrilin.pyyx.fragments.BaseFragment;

import java.lang.ref.WeakReference;

public class DefaultWeakRefOfFragmentResponseListener<T, F extends BaseFragment> extends DefaultResponseListener<T> {
    protected final WeakReference<F> mFragmentReference;

    public DefaultWeakRefOfFragmentResponseListener(final F fragment) {
        mFragmentReference = new WeakReference<F>(fragment);
    }

    public final F getContainerInstance() {
        return mFragmentReference.get();
    }

    @Override
    public void onSuccess(T response) {

    }
}
