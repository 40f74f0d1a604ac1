/*
 * Defers a fragment's data loading until its view exists and it first becomes visible, then runs
 * initPreLoad and loading once per view. Visibility arrives through BaseFragment's
 * onVisibleToUserChanged. onDestroyView clears both flags and calls destroyAfterLoad if a load had
 * run, so a recreated view loads again.
 */
package com.renrilin.common.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyBaseFragment extends BaseFragment {

    /** Boolean variable to mark if the view has been prepared. **/
    private boolean isPrepared;

    /** Boolean variable to mark if the view has been loaded. **/
    private boolean hasLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Missing or empty arguments skip initVariables altogether.
        if (args != null && args.size() > 0) {
            initVariables(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        // Set only after initViews returns, so lazyLoad never runs before the view is built.
        isPrepared = true;
        return view;
    }

    protected void initVariables(Bundle args) {
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void destroyAfterLoad();

    @Override
    protected void onVisibleToUserChanged(boolean visibility, boolean invokeInResumeOrPause) {
        if (visibility) {
            lazyLoad();
        }
    }

    /**
     * 视图已创建且第一次对用户可见时进行加载
     */
    private void lazyLoad() {
        // 这里进行两个标志判断，是因为每次切换fragment时都会重新回调setUserVisibleHint->lazyLoad方法
        if (isPrepared() && !hasLoad) {
            // The flag is set before the callbacks run, so a visibility change during them cannot
            // start a second load.
            hasLoad = true;
            initPreLoad();
            loading();
        }
    }

    protected abstract void initPreLoad();

    protected abstract void loading();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isPrepared = false;
        if (hasLoad) {
            hasLoad = false;
            destroyAfterLoad();
        }
    }

    private boolean isPrepared() {
        return isPrepared;
    }

    protected boolean hasLoad() {
        return hasLoad;
    }

    /**
     * Passing false lets the next visible event load again while the same view exists.
     */
    public void setHasLoad(boolean hasLoad) {
        this.hasLoad = hasLoad;
    }
}
