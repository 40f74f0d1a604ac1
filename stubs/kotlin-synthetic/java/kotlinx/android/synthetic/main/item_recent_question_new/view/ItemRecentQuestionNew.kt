// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout item_recent_question_new (on a View).

package kotlinx.android.synthetic.main.item_recent_question_new.view

import android.view.View
import com.renrilin.pyyx.R

/**
 * A missing view throws here; the plugin gives null.
 */
inline val View.textQuestion: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.textQuestion)!!
