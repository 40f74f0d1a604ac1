/*
 * Lifecycle callbacks that ActivityLifecycleListener forwards to its registered listeners.
 */
package com.renrilin.pyyx.user.manager

import android.app.Application

interface ActivityListener : Application.ActivityLifecycleCallbacks
