package com.renrilin.pyyx.user.viewmodel

import android.arch.lifecycle.ViewModel

/**
 * Open base over the Android ViewModel that the paged view models extend.
 */
open class KtViewModel : ViewModel()
