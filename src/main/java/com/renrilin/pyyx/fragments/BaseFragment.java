/*
 * Tracks whether a fragment is really shown, combining its own user-visible hint, every ancestor's
 * hint and its resumed state, and reports each change once through onVisibleToUserChanged.
 * setUserVisibleHint, onResume and onPause all feed handlerVisibility, which drops repeats of the
 * last reported state and then pushes the new state down to child BaseFragments. It also keeps the
 * host activity, passes itself to a watcher on destroy and offers string lookups.
 */
package com.renrilin.pyyx.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.renrilin.pyyx.helper.ApplicationHelper;

import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * Set to getActivity() in onAttach, so it is null before the first attach.
     */
    public Activity mContext;
    /**
     * 用于显示或隐藏Fragment时，根据Visibility view可见情况来处理其它逻辑
     */
    protected void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPaused) {

    }

    /**
     * Last state passed to onVisibleToUserChanged; it starts false, so an initial hidden report is
     * swallowed.
     */
    private boolean mIsVisibleFragment;
    /**
     * Latest flag given to setUserVisible; onResume and onPause report only while it is true.
     */
    private boolean mIsVisibleToUser;

    private void handlerVisibility(boolean visibleToUser, boolean invokeInResumeOrPaused) {

        if (mIsVisibleFragment==visibleToUser)return;
        mIsVisibleFragment = visibleToUser;
        onVisibleToUserChanged(visibleToUser, invokeInResumeOrPaused);
        dispatchChildVisible(visibleToUser);
    }

    public boolean isVisibleFragment() {
        return mIsVisibleFragment;
    }

    private void dispatchChildVisible(boolean visible) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment childFragment : fragments) {
            if (childFragment instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) childFragment;
                // A child counts as shown only if this fragment is and the child's own hint is
                // set, e.g. visible true with child hint false passes false.
                fragment.setUserVisible(visible && fragment.getUserVisibleHint());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsVisibleToUser) {
            handlerVisibility(isUserVisibleHint(), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mIsVisibleToUser) {
            handlerVisibility(false, true);
        }
    }

    private boolean isUserVisibleHint() {
        boolean visible = getUserVisibleHint();
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            // Non-short-circuit & reads every ancestor's hint; one false hint anywhere in the
            // chain makes the result false.
            visible = visible & fragment.getUserVisibleHint();
            fragment = fragment.getParentFragment();
        }
        return visible;
    }

    private void setUserVisible(boolean isVisible) {
        mIsVisibleToUser = isVisible;
        // The flag is only stored; the reported state is recomputed from the hint chain, and only
        // once the fragment is resumed.
        if(isResumed())handlerVisibility(isUserVisibleHint(), false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        setUserVisible(isVisible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        ApplicationHelper.getRefWatcher().watch(this);
        super.onDestroy();
    }

    public final String getStringByResId(@StringRes int id) {
        // Returns null rather than calling getResources() while the fragment is not added.
        if (!isAdded()) {
            return null;
        }
        return getResources().getString(id);
    }

    @SuppressWarnings("unused")
    public final String getStringByResId(@StringRes int id, Object... formatArgs) {
        if (!isAdded()) {
            return null;
        }
        return getResources().getString(id, formatArgs);
    }


}
