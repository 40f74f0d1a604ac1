/*
 * Hosts a comment input for answer-detail screens and wires it to an AnswerCommentViewModel.
 * onCreate builds the view model and observes its loading, keyboard, ownership and title values,
 * while a subclass hands over the input widget later through initLayoutEmoji. Emoji picks and
 * backspaces from the emoji fragments are forwarded to that widget, its send button calls
 * commentAnswer, and its emoji-layout changes are posted on the default EventBus. Back presses go
 * to the widget first.
 */
package activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.pyyx.R
import com.renrilin.pyyx.widgets.CommentInputWidget
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import com.renrilin.widget.LoadingProgressDialog
import io.github.rockerhieu.emojicon.emoji.Emojicon
import de.greenrobot.event.EventBus
import event.AnswerDetailShowBottomViewEvent
import viewmodel.answer.AnswerCommentViewModel

abstract class BaseAnswerDetailActivity : ActionBarActivity(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {
    private var commentInputWidget: CommentInputWidget? = null
    private lateinit var viewModel: AnswerCommentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory ignores modelClass and always builds an AnswerCommentViewModel; the
        // unchecked cast holds only because get asks for that same class.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AnswerCommentViewModel() as T
            }
        }).get(AnswerCommentViewModel::class.java)
        viewModel.showLoading.observe(this, Observer {
            if (it == true) {
                LoadingProgressDialog.show(this)
            } else {
                LoadingProgressDialog.dismissDialog()
            }
        })
        // Until a subclass calls initLayoutEmoji the widget is null, so keyboard and visibility
        // values that arrive earlier have nothing to act on.
        viewModel.showKeyboard.observe(this, Observer {
            if (it == true) {
                commentInputWidget?.showSoftKeyboard()
            }
        })
        viewModel.isMyAnswer.observe(this, Observer {
            // Only a true value hides the input; false or null shows it.
            commentInputWidget?.visibility = if (it == true) View.GONE else View.VISIBLE
        })
        viewModel.title.observe(this, Observer {
            it?.let { setToolBarTitle(it) }
        })
    }

    override fun onEmojiconClicked(emojicon: Emojicon) {
        commentInputWidget?.onEmojiconClicked(emojicon);

    }

    override fun onEmojiconBackspaceClicked(v: View) {
        commentInputWidget?.onEmojiconBackspaceClicked(v)
    }

    /**
     * Stores the widget so the observers and emoji callbacks above can reach it; the send callback
     * reads viewModel, so onCreate must already have run.
     */
    protected fun initLayoutEmoji(commentInputWidget: CommentInputWidget, rootView: ViewGroup) {
        this.commentInputWidget = commentInputWidget
        this.commentInputWidget?.setEmojiLayoutCallback(object : CommentInputWidget.ShowLayoutCallback {
            override fun onShowLayoutChange(layoutDisplaying: Boolean) {
                EventBus.getDefault().post(AnswerDetailShowBottomViewEvent(layoutDisplaying))
            }
        })
        this.commentInputWidget?.setCommentInputCallback(object : CommentInputWidget.CommentInputCallback {
            override fun onButtonSendClicked(comment: String?) {
                viewModel.commentAnswer(this@BaseAnswerDetailActivity, comment)
            }
        })
        this.commentInputWidget?.setup(supportFragmentManager, rootView)
        this.commentInputWidget?.setAutoHandleInputLayoutMargin(false);
        this.commentInputWidget?.setInputHint(getString(R.string.hint_privacy_comment_impression))
    }

    override fun onBackPressed() {
        // A true result from the widget swallows the press; with no widget yet the elvis gives
        // false and the activity handles back as usual.
        val displayingEmojiLayout = commentInputWidget?.onBackPressed() ?: false
        if (!displayingEmojiLayout) {
            super.onBackPressed()
        }
    }
}
