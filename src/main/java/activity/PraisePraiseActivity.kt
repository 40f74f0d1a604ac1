/*
 * Hosts PraisePraiseFragment under the praise title.
 */
package activity

import android.os.Bundle
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.pyyx.R
import fragment.PraisePraiseFragment

/**
 * Route /discovery/zanzan: hosts PraisePraiseFragment.
 */
class PraisePraiseActivity : ActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_praise_praise)
        setTitle(R.string.praise_title)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.layout_praise_container, PraisePraiseFragment())
                    .commit()
        }
    }
}
