/*
 * Tracks whether a fragment is really visible by combining its own user-visible hint and every
 * ancestor's hint with its resumed state, and reports each change through onVisibleToUserChanged.
 * setUserVisibleHint, onResume and onPause feed handlerVisibility, which drops repeats and then
 * pushes the new state down to child BaseFragments, so nested fragments follow their parent. It
 * also keeps the host Activity after attach and offers view and string helpers that throw or
 * return null when the fragment is not ready.
 */
package com.renrilin.common.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

public class BaseFragment extends Fragment {

    public Activity mContext;

    private boolean mIsVisibleFragment;
    private boolean mIsVisibleToUser;
    /**
     * Acts only on a real change; for example, onResume after an earlier visible report does
     * nothing, so subclasses never get the same state twice in a row.
     */
    private void handlerVisibility(boolean isVisible, boolean isLifeCycleCallback) {
        if (mIsVisibleFragment == isVisible) {
            return;
        }
        mIsVisibleFragment = isVisible;
        onVisibleToUserChanged(isVisible, isLifeCycleCallback);
        dispatchChildVisible(isVisible);
    }

    public boolean isVisibleFragment() {
        return mIsVisibleFragment;
    }

    private void dispatchChildVisible(boolean isVisible) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment ft : fragments) {
            if (ft instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment)ft;
                // A child counts as visible only if this fragment is and its own hint is true, so
                // a hidden parent hides every child whatever its hint.
                fragment.setUserVisible(isVisible && fragment.getUserVisibleHint());
            }
        }
    }

    protected void onVisibleToUserChanged(boolean visibility, boolean invokeInResumeOrPause) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment whose last hint was false stays silent on resume and pause, so an unshown
        // page never reports becoming visible or hidden here.
        if (mIsVisibleToUser) {
            handlerVisibility(isUserVisibleHint(), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mIsVisibleToUser) {
            handlerVisibility(false, true);
        }
    }

    private boolean isUserVisibleHint() {
        boolean isVisible = getUserVisibleHint();
        Fragment fragment = getParentFragment();
        // Walks up the whole parent chain; a true hint under a parent whose hint is false yields
        // false.
        while (fragment != null) {
            isVisible = isVisible && fragment.getUserVisibleHint();

            fragment = fragment.getParentFragment();
        }

        return isVisible;
    }

    private void setUserVisible(boolean visible) {
        mIsVisibleToUser = visible;
        // Before resume only the flag is stored, and onResume applies it later.
        if (isResumed()) {
            handlerVisibility(isUserVisibleHint(), false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        setUserVisible(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The fragment's view; fails between onDestroyView and the next onCreateView, as the support
     * library's Fragment of later versions does.
     */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    public final String getStringByResId(@StringRes int stringResId) {
        // Returns null rather than throwing when the fragment is not added, so callers must handle
        // null.
        if (!isAdded()) {
            return null;
        }

        return getResources().getString(stringResId);
    }

    public final String getStringByResId(@StringRes int resId, Object... formatArgs) {
        if (!isAdded()) {
            return null;
        }

        return getResources().getString(resId, formatArgs);
    }
}
