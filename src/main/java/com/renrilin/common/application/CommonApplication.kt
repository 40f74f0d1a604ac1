package com.renrilin.common.application

import android.app.Application
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.renrilin.common.AppContext
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.isDebug
import com.renrilin.common.router.RouteTables
import com.renrilin.pyyx.common.R
import com.renrilin.widget.ToastConfig

object CommonApplication : IApplication {

    override fun init(application: Application) {
        // Stored first, so the helpers that follow run with the context already set.
        AppContext.context = application
        DisplayHelper.init(application)
        initToast(application)
        initRouter(application)
    }

    private fun initToast(context: Context) {
        // Configures the global toast style once; apply() commits the settings chained before it.
        ToastConfig.getInstance(context)
                .setGravity(Gravity.CENTER)
                .setTextColor(ContextCompat.getColor(context, R.color.white))
                .setTextSize(17)
                .setBackgroundRes(R.drawable.bg_toast_round_corner)
                .apply()
    }

    private fun initRouter(application: Application) {
        // ARouter only honours the log and debug switches if they are opened before ARouter.init.
        if (isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        RouteTables.load(application)
        ARouter.init(application)
    }

    override fun onTerminate(application: Application) {
        // Releases the router set up in init; init must have run before this. ARouter.destroy keeps the route
        // tables outside debug mode, so they are dropped here too and a later init can load them again.
        ARouter.getInstance().destroy()
        LogisticsCenter.suspend()
    }

}
