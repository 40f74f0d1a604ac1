/*
 * Shows a two-tab pager of answer-like lists and animates itself in and out. The first tab is
 * built for the question passed at start, and the second is built with no question. start launches
 * the activity with the system animation turned off. onCreate reads the question, builds the pager
 * and posts the enter transition, in which the content slides in while the root fades in. finish
 * is overridden so that leaving plays the reverse transition first, and the real finish is called
 * only when that transition ends.
 */
package activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.transitionseverywhere.Fade
import com.transitionseverywhere.Slide
import com.transitionseverywhere.Transition
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.pyyx.R
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.widget.IconFontTextView
import fragment.AnswerLikeFragment
import helper.initMagicIndicator
import net.lucode.hackware.magicindicator.MagicIndicator

class AnswerLikeActivity : BaseActivity() {

    /**
     * Null if the activity was started with no question or the extra is not a SoulQuestion; the
     * CURRENT tab then gets null too, just like ALL.
     */
    private var question: SoulQuestion? = null
    private lateinit var adapter: AnswerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_like)
        question = intent.getSerializableExtra(KEY_QUESTION) as? SoulQuestion

        initView()
    }

    private fun initView() {
        adapter = AnswerAdapter(supportFragmentManager)
        // The order of the addTab calls sets the page order: CURRENT is at position 0 and ALL is
        // at position 1.
        adapter.addTab(AnswerTab.CURRENT)
        adapter.addTab(AnswerTab.ALL)

        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        initMagicIndicator(this, findViewById<ViewPager>(R.id.view_pager), adapter, findViewById<MagicIndicator>(R.id.layout_indicator), null)

        findViewById<IconFontTextView>(R.id.icon_back).setOnClickListener {
            finish()
        }

        // Posted so it runs after the current message, once the root is attached. The visibility
        // changes made after beginTransition are what the delayed transition animates.
        findViewById<FrameLayout>(R.id.layout_root).post {
            beginTransition(null)
            findViewById<RelativeLayout>(R.id.layout_content).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.layout_root).visibility = View.VISIBLE
        }
    }

    /**
     * Slide targets the content and Fade targets the root, and both are recorded against
     * layout_root. A listener, when one is passed, is how finish learns that the exit transition
     * is over.
     */
    private fun beginTransition(transitionListener: Transition.TransitionListener?) {
        val transition = TransitionSet()
            .addTransition(Slide().addTarget(findViewById<RelativeLayout>(R.id.layout_content)))
            .addTransition(Fade().addTarget(findViewById<FrameLayout>(R.id.layout_root)))

        if (transitionListener != null) {
            transition.addListener(transitionListener)
        }

        TransitionManager.beginDelayedTransition(findViewById<FrameLayout>(R.id.layout_root), transition)
    }

    private enum class AnswerTab {
        CURRENT, ALL
    }

    private inner class AnswerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val mTabList = ArrayList<AnswerLikeActivity.AnswerTab>()

        fun addTab(tab: AnswerLikeActivity.AnswerTab) {
            mTabList.add(tab)
        }

        override fun getItem(position: Int): Fragment {
            // mTabList[position] throws for a position beyond the added tabs; getCount keeps the
            // pager inside that range.
            return when (mTabList[position]) {
                AnswerTab.CURRENT -> AnswerLikeFragment.newInstance(question)
                AnswerTab.ALL -> AnswerLikeFragment.newInstance(null)
            }
        }

        override fun getCount(): Int {
            return mTabList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (mTabList[position]) {
                AnswerTab.CURRENT -> getString(R.string.current_question)
                AnswerTab.ALL -> getString(R.string.all)
            }
        }
    }

    // Plays the exit transition and only really finishes once it has ended
    override fun finish() {
        beginTransition(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                super@AnswerLikeActivity.finish()
                // Turns off the system close animation because the transition has already hidden
                // the views.
                overridePendingTransition(0, 0)
            }

            override fun onTransitionCancel(transition: Transition) {

            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }

            override fun onTransitionStart(transition: Transition) {

            }
        })

        // Hiding both views after beginDelayedTransition is what drives the exit animation. Until
        // onTransitionEnd fires, the activity stays open.
        findViewById<RelativeLayout>(R.id.layout_content).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.layout_root).visibility = View.INVISIBLE
    }

    companion object {

        private const val KEY_QUESTION = "QUESTION"

        fun start(activity: Activity, question: SoulQuestion?) {
            val intent = Intent(activity, AnswerLikeActivity::class.java)
            intent.putExtra(KEY_QUESTION, question)

            activity.startActivity(intent)
            // Called on the launching activity right after startActivity, so that no system
            // animation overlaps the activity's own slide-in.
            activity.overridePendingTransition(0, 0)
        }
    }
}
