/*
 * Hosts the settings screen: it shows a fragment container layout and adds a SettingFragment to it
 * on first creation. While in the foreground, it reports the page as "Setting" to
 * StatisticsHelper, and other screens open it through the companion start method.
 */
package com.renrilin.pyyx.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.pyyx.setting.R
import com.renrilin.pyyx.setting.fragment.SettingFragment
import com.renrilin.pyyx.user.helper.StatisticsHelper

class SettingActivity : ActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // After recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = SettingFragment.newInstance()
            transaction.add(R.id.layout_fragment, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        StatisticsHelper.pageStart(this, "Setting")
    }

    override fun onPause() {
        super.onPause()
        StatisticsHelper.pageEnd(this, "Setting")
    }

    companion object {
        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, SettingActivity::class.java)
            context?.startActivity(intent)
        }
    }

}
