/*
 * Runs as an ARouter interceptor before navigation and lets a route proceed only while
 * UserPreferences reports a logged-in user.
 */
package com.renrilin.pyyx.router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.renrilin.pyyx.user.helper.UserLogoutHelper
import com.renrilin.pyyx.user.UserPreferences

@Interceptor(priority = 1, name = "登录拦截器")
class LoginInterceptor : IInterceptor {

    private var context: Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (UserPreferences.isLogin()) {
            callback?.onContinue(postcard)
        } else {
            // Otherwise the login state is reset, using the context saved in init, and the
            // navigation is stopped with an error sent to the caller's onInterrupt.
            UserLogoutHelper.resetLogin(context)
            callback?.onInterrupt(RuntimeException("Not logged in"))
        }
    }

}
