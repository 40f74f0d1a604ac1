/*
 * Lets a routed navigation continue only for a logged-in user; otherwise it resets the login
 * state, using the context saved at init, and interrupts the navigation.
 */
package com.renrilin.pyyx

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.helper.UserLogoutHelper

class LoginInterceptor : IInterceptor {
    private var context: Context? = null
    override fun init(context: Context?) {
        this.context = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (UserPreferences.isLogin()) {
            callback?.onContinue(postcard)
        } else {
            // The reset is requested before onInterrupt, so the login state is already cleared
            // when the navigation is reported as interrupted.
            UserLogoutHelper.resetLogin(context)
            callback?.onInterrupt(RuntimeException("Not logged in"))
        }
    }
}
