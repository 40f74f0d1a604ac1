/*
 * Contract for module-level setup and teardown hooks that receive the Android Application.
 */
package com.renrilin.common.application

import android.app.Application

interface IApplication {
    fun init(application: Application)

    fun onTerminate(application: Application)
}
