/*
 * Runs a sequence of guide dialog fragments one at a time. Each added fragment gets a listener
 * that calls back into this manager, so its next and stop actions move the index forward or end
 * the sequence. show() starts at index 0. The last page ends the guide through stopGuide, which
 * dismisses the dialog, clears the list and reports true. Fragments must be added before show(),
 * because indexing an empty list throws.
 */
package manager

import android.support.v4.app.FragmentManager
import dialog.MultiGuideDialogFragment

/**
 * 描述；引导Manager
 */
class MultiGuideManager(var childFragmentManager: FragmentManager) {
    private val guideFragmentList: MutableList<MultiGuideDialogFragment> = mutableListOf()
    /**
     * This is the position in guideFragmentList of the dialog that is showing now.
     */
    private var currentFragmentIndex = 0
    var guideStopedListener: ((Boolean) -> Unit)? = null //引导停止监听
    var isGuideFragmentShowing = false

    fun addGuideFragment(guideFragment: MultiGuideDialogFragment) {
        guideFragment.nextOrStopListener = object : MultiGuideDialogFragment.NextOrStopListener {
            override fun goNextPage() {
                this@MultiGuideManager.goNextPage()
            }

            override fun stopGuide() {
                this@MultiGuideManager.stopGuide()
            }
        }
        guideFragmentList.add(guideFragment)
    }

    fun stopGuide() {
        isGuideFragmentShowing = false
        hideCurrentFragment()
        guideFragmentList.clear()
        guideStopedListener?.invoke(true)
    }

    private fun goNextPage() {
        // With 3 pages, index 2 is the last one, so a next action there stops the guide instead of
        // advancing.
        if (currentFragmentIndex == guideFragmentList.size - 1) { //最后一页
            stopGuide()
        } else {
            guideStopedListener?.invoke(true)
            hideCurrentFragment()
            currentFragmentIndex++
            showCurrentFragment()
        }
    }

    fun hideCurrentFragment() = guideFragmentList[currentFragmentIndex].dismissAllowingStateLoss()

    private fun showCurrentFragment() {
        isGuideFragmentShowing = true
        guideFragmentList[currentFragmentIndex].show(childFragmentManager, null)
    }

    fun show() {
        currentFragmentIndex = 0
        showCurrentFragment()
    }
}
