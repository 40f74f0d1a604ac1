/*
 * Reified helpers that return a ViewModel scoped to a BaseActivity, a BaseFragment, or a
 * fragment's host activity. In the factory variants, the provider calls newFun only when no T is
 * already stored for that owner; otherwise it returns the cached instance.
 */
package com.renrilin.common.extension

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.common.fragments.BaseFragment

private inline fun <reified T : ViewModel> BaseActivity.ofViewModel(
        crossinline newFun: () -> T
): T {
    return ViewModelProviders.of(this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>) = newFun.invoke() as T
            }
    )[T::class.java]
}

private inline fun <reified T : ViewModel> BaseFragment.ofViewModel(
        crossinline newFun: () -> T
): T {
    return ViewModelProviders.of(this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>) = newFun.invoke() as T
            }
    )[T::class.java]
}

private inline fun <reified T : ViewModel> BaseFragment.ofActivityViewModel(): T {
    // The !! throws if the fragment is not attached to an activity.
    return ViewModelProviders.of(activity!!)[T::class.java]
}
