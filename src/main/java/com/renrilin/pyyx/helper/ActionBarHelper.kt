/*
 * On Lollipop and later, sets a view's top padding to the status bar height and its other paddings
 * to zero; older versions leave it untouched.
 */
package com.renrilin.pyyx.helper

import android.os.Build
import android.view.View
import com.renrilin.common.helper.DisplayHelper

object ActionBarHelper {

    fun setStatusBarPadding(mContainerView: View) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mContainerView.setPadding(0, DisplayHelper.getStatusBarHeight(),0,0)
        }
    }
}
