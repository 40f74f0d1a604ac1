/*
 * A thin fragment over LikeMessageViewModel. The view model builds its binding from the inflater,
 * the fragment returns that binding's root, and the view model is destroyed and dropped when the
 * view goes away. Subclasses only fix the MessageType that the view model lists.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrilin.pyyx.fragments.BaseFragment

import model.MessageType

import viewmodel.person.LikeMessageViewModel

/**
 * One tab of the like messages: the list page of a LikeMessageViewModel for the given type.
 */
abstract class LikeMessageFragment(private val messageType: MessageType) : BaseFragment() {

    private var viewModel: LikeMessageViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = LikeMessageViewModel(inflater, messageType)
        viewModel = model
        return model.binding.root
    }

    override fun onResume() {
        super.onResume()
        // Back from the row opened last: drop it if its praise turned out to be locked.
        viewModel?.checkMessageLocked()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.destroy()
        viewModel = null
    }
}
