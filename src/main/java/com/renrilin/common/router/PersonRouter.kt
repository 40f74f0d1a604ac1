/*
 * Opens a person's home page by numeric id or by string key; each overload sends only its own
 * extra, person_id or person_key.
 */
package com.renrilin.common.router

import com.alibaba.android.arouter.launcher.ARouter

object PersonRouter{
    @JvmStatic
    fun goPersonsHomePage(personId:Long)
    {
        ARouter.getInstance().build(RouterUrl.personHomePage).withLong("person_id",personId).navigation()
    }

    @JvmStatic
    fun goPersonsHomePage(personKey:String?)
    {
        ARouter.getInstance().build(RouterUrl.personHomePage).withString("person_key",personKey).navigation()
    }
}
