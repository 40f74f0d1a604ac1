/*
 * Module initializer for the Application. init wires in file handling, the request layer,
 * lifecycle tracking and foreground tracking, and onTerminate takes them down again in reverse
 * order.
 */
package com.renrilin.pyyx.user

import android.app.Application
import com.renrilin.common.application.IApplication
import com.renrilin.pyyx.user.manager.ActivityLifecycleListener
import com.renrilin.pyyx.user.manager.FileManager
import com.renrilin.pyyx.user.manager.ForegroundManager
import com.renrilin.pyyx.user.manager.RequestManager
import com.renrilin.pyyx.user.manager.UserActiveManager
import com.renrilin.pyyx.user.statistics.StatisticsManager

/**
 * Starts the user module: work folders, the request layer (the saved API domain is reset on a new
 * version), and the activity and foreground listeners. Runs after CommonApplication.init.
 */
object UserApplication : IApplication {

    override fun init(application: Application) {
        FileManager.init(application)
        RequestManager.getInstance().init(UserConfigSetting.isFirstLogin())

        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener)
        application.registerActivityLifecycleCallbacks(ForegroundManager)
        // UserActiveManager and then StatisticsManager are attached to ForegroundManager, which
        // tells them of foreground changes. ForegroundManager was already registered for activity
        // callbacks on the line above.
        ForegroundManager.registerForegroundListener(UserActiveManager)
        ForegroundManager.registerForegroundListener(StatisticsManager)
    }

    override fun onTerminate(application: Application) {
        // Undoes init in reverse order: both listeners are detached before ForegroundManager stops
        // getting activity callbacks, and the shared objects are destroyed last.
        ForegroundManager.unregisterForegroundListener(StatisticsManager)
        ForegroundManager.unregisterForegroundListener(UserActiveManager)
        application.unregisterActivityLifecycleCallbacks(ForegroundManager)
        application.unregisterActivityLifecycleCallbacks(ActivityLifecycleListener)
        // destroy() runs only after ActivityLifecycleListener has been unregistered, so no further
        // activity callback reaches it afterwards.
        ActivityLifecycleListener.destroy()
        RequestManager.destroy()
    }
}
