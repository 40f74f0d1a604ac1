/*
 * Opens the blacklist and change-password screens, both under the user path, with no extras.
 */
package com.renrilin.common.router

import com.alibaba.android.arouter.launcher.ARouter

object UserRouter {
    /**
     * 打开黑名单页面
     */
    fun goBlackListPage() {
        ARouter.getInstance().build(RouterUrl.blacklist).navigation()
    }

    /**
     * 打开修改密码页面
     */
    fun goChangePassWordPage() {
        ARouter.getInstance().build(RouterUrl.changePassWord).navigation()
    }
}
