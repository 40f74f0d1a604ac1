/*
 * Adds a Context extension that shows a MaterialDialog telling the user a permission was denied,
 * with its title and text taken from string resources. The positive button dismisses the dialog
 * and calls PermissionUtils.startPermissionManagerIntent with the same context. The negative
 * button has no handler of its own.
 */
package com.renrilin.pyyx.user.helper

import android.content.Context
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.pyyx.utils.PermissionUtils
import com.renrilin.pyyx.user.R

fun Context.showPermissionDeniedDialog(@StringRes titleResId : Int, @StringRes contentResId : Int) {
    MaterialDialog.Builder(this)
            .title(titleResId)
            .content(contentResId)
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .negativeColor(ContextCompat.getColor(this, R.color.title_2))
            .positiveColor(ContextCompat.getColor(this, R.color.color_primary))
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                    // this@showPermissionDeniedDialog is the receiving Context; a plain this here
                    // would be the callback object.
                    PermissionUtils.startPermissionManagerIntent(this@showPermissionDeniedDialog)
                }
            })
            .show()
}
