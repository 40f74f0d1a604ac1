/*
 * Runs in one of two modes, chosen by the praise id extra. In question mode, loadQuestion fetches
 * a question, loadChoices fetches the people to pick from, and choose sends the praise; the fields
 * question and choices hold that state between the steps. In detail mode, one fetch feeds
 * showDetail. In both modes showChoices rebuilds the rows from a list. showQrCode lives in the
 * companion and receives the view model's methods as functions, so it works from any Activity.
 */
package activity

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.ChatActivity
import com.renrilin.pyyx.chat.ChatDatabaseHelper
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.helper.AlbumHelper
import com.renrilin.pyyx.user.share.ShareManager
import com.renrilin.widget.MyToast
import model.PraiseQrcodeData
import model.PraiseQuestionItem
import model.PraiseQuestionResult
import model.QuestionItemParams
import viewmodel.praisepraise.PraiseDetailViewModel

/**
 * A praise group's page. With no praise id it asks the group's questions: the user picks one of the people shown
 * (or shuffles them, or skips the question) and the praise goes to the person picked; friends are invited by a share
 * or the QR code. With a praise id it shows that praise: to the person picked, who praised them (by sex), with a
 * lock and a chat with the sender. A praise the server no longer has closes the screen.
 */
class PraiseDetailActivity : ActionBarActivity() {

    private lateinit var viewModel: PraiseDetailViewModel
    /**
     * A value above 0 selects detail mode; 0, which is also the value when the extra is missing,
     * selects question mode.
     */
    private var praiseId = 0L
    private var groupId = ""
    /**
     * This is null until the first question loads, and shuffling, choosing, skipping and next
     * depend on it.
     */
    private var question: PraiseQuestionResult? = null
    /**
     * These are the people currently offered; all of them are sent along with the praise.
     */
    private var choices: List<PraiseQuestionItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_praise_detail)
        praiseId = intent.getLongExtra(KEY_ID, 0)
        groupId = intent.getStringExtra(KEY_GROUP_ID) ?: ""
        title = intent.getStringExtra(KEY_GROUP_NAME)
        viewModel = ViewModelProviders.of(this).get(PraiseDetailViewModel::class.java)
        if (praiseId > 0) {
            // A null detail leaves the screen without content.
            viewModel.getPraiseDetail(praiseId, groupId, { finish() }) { detail -> detail?.let { showDetail(it) } }
        } else {
            initQuestionView()
            // 0 asks for the first question.
            loadQuestion(0L)
        }
    }

    private fun initQuestionView() {
        findViewById<View>(R.id.layout_question_actions).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_invite).visibility = View.VISIBLE
        findViewById<View>(R.id.text_shuffle).setOnClickListener { loadChoices() }
        // Skip and next both ask for the question after the current one. With no question loaded
        // yet, they pass 0 and load the first one again.
        findViewById<View>(R.id.text_skip).setOnClickListener { loadQuestion(question?.questionId ?: 0L) }
        findViewById<View>(R.id.text_next).setOnClickListener { loadQuestion(question?.questionId ?: 0L) }
        findViewById<View>(R.id.text_invite).setOnClickListener {
            viewModel.getPraiseShareInfo { ShareManager.shareMinProgram(this, it, null) }
        }
        findViewById<View>(R.id.text_qrcode).setOnClickListener {
            // false asks for the existing code; only the dialog's renew button asks for a new one.
            showQrCode(this, false, viewModel::getQrCodeInfo, viewModel::loadImage)
        }
    }

    /** The question after questionId (the first for 0), with people to choose from. */
    private fun loadQuestion(questionId: Long) {
        viewModel.getPraiseQuestion(questionId, groupId, false) { result ->
            result?.let {
                question = it
                findViewById<TextView>(R.id.text_question).text = it.questionContent
                // This hides the sent line from the previous answer and brings back shuffle and
                // skip.
                findViewById<View>(R.id.text_praise_from).visibility = View.GONE
                showAnswering(true)
                loadChoices()
            }
        }
    }

    private fun loadChoices() {
        val current = question ?: return
        viewModel.getPraiseQuestionItem(current.questionId, groupId) { items ->
            choices = items ?: emptyList()
            findViewById<View>(R.id.text_no_choices).visibility = if (choices.isEmpty()) View.VISIBLE else View.GONE
            showChoices(choices, true)
        }
    }

    private fun choose(item: PraiseQuestionItem) {
        val current = question ?: return
        // Sends the chosen person together with everyone offered: with A, B and C offered and B
        // picked, personId is B's and the list holds A, B and C. The rows returned replace the
        // choices as non-clickable rows, or the picked item alone when the result is null.
        viewModel.addPraise(groupId, current.questionId, item.personId, choices.map { QuestionItemParams(it.personId) }) { items ->
            findViewById<TextView>(R.id.text_praise_from).apply {
                text = getString(R.string.praise_sent, item.name)
                visibility = View.VISIBLE
            }
            showChoices(items ?: listOf(item), false)
            showAnswering(false)
        }
    }

    /** Shuffle and skip while the question is open, next once it is answered. */
    private fun showAnswering(answering: Boolean) {
        findViewById<View>(R.id.text_shuffle).visibility = if (answering) View.VISIBLE else View.GONE
        findViewById<View>(R.id.text_skip).visibility = if (answering) View.VISIBLE else View.GONE
        findViewById<View>(R.id.text_next).visibility = if (answering) View.GONE else View.VISIBLE
    }

    /** One row a person; the chosen one stands out; rows act only when they can be chosen. */
    private fun showChoices(items: List<PraiseQuestionItem>, choosable: Boolean) {
        val layout = findViewById<LinearLayout>(R.id.layout_choices)
        // Rows are rebuilt from scratch on every call, so the click listeners of the previous set
        // go away with them.
        layout.removeAllViews()
        items.forEach { item ->
            val row = LayoutInflater.from(this).inflate(R.layout.item_praise_choice, layout, false) as TextView
            row.text = item.name
            // Only selected rows are recolored; the others keep the layout's colors.
            if (item.isSelect) {
                row.setBackgroundColor(ContextCompat.getColor(this, R.color.praise_choice_selected))
                row.setTextColor(ContextCompat.getColor(this, R.color.praise_text_selected))
            }
            if (choosable) {
                // Rows are clickable only before answering; choose redraws them non-clickable, so
                // a second tap cannot send another praise.
                row.setOnClickListener { choose(item) }
            }
            layout.addView(row)
        }
    }

    private fun showDetail(detail: PraiseQuestionResult) {
        findViewById<TextView>(R.id.text_question).text = detail.questionContent
        showChoices(detail.items ?: emptyList(), false)
        val mine = detail.selectPerson?.id == UserPreferences.getCurrentPersonId()
        findViewById<TextView>(R.id.text_praise_from).apply {
            // When the viewer is not the person picked, the line names the person picked. When the
            // viewer is that person, it names the sender by sex: 1 gives male, 0 gives female, and
            // anything else, including an unknown sender, gives the neutral text.
            text = if (!mine) getString(R.string.praise_sent, detail.selectPerson?.name) else when (detail.zanPerson?.sex) {
                1 -> getString(R.string.praise_from_male)
                0 -> getString(R.string.praise_from_female)
                else -> getString(R.string.praise_from_someone)
            }
            visibility = View.VISIBLE
        }
        // Lock and chat are shown only to the person who was praised.
        if (!mine) {
            return
        }
        findViewById<View>(R.id.layout_detail_actions).visibility = View.VISIBLE
        val lock = findViewById<TextView>(R.id.text_lock)
        lock.setText(if (detail.isLock) R.string.praise_unlock else R.string.praise_lock)
        lock.setOnClickListener {
            // The local flag flips first, then the server is told and the label is redrawn. The
            // label names the action available, so a locked praise shows unlock. The request's
            // outcome is not awaited, so the label follows the local flag.
            detail.isLock = !detail.isLock
            viewModel.lockPraiseMessage(praiseId, groupId, detail.isLock)
            lock.setText(if (detail.isLock) R.string.praise_unlock else R.string.praise_lock)
        }
        findViewById<View>(R.id.text_chat).setOnClickListener {
            // A returned conversation is stored in the local chat database and then opened by its
            // id; a null conversation does nothing.
            viewModel.startChat(praiseId, detail.zanPerson?.id, groupId) { conversation ->
                conversation?.let {
                    ChatDatabaseHelper.insertChat(it)
                    startActivity(ChatActivity.createChatIntent(this, it.id))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }

    companion object {
        /**
         * These extra keys are shared by createIntent and onCreate.
         */
        private const val KEY_ID = "ID"
        private const val KEY_GROUP_ID = "GROUP_ID"
        private const val KEY_GROUP_NAME = "GROUP_NAME"

        /** A praise's detail, or for id 0 the questions of the group. */
        fun createIntent(context: Context, id: Long, groupId: String, groupName: String): Intent {
            return Intent(context, PraiseDetailActivity::class.java)
                    .putExtra(KEY_ID, id)
                    .putExtra(KEY_GROUP_ID, groupId)
                    .putExtra(KEY_GROUP_NAME, groupName)
        }

        /**
         * The invitation QR code (a new one when isNew), got and loaded through the screen's view model, in a dialog
         * that saves it to the album or asks for a new one; nothing shows once the activity is finishing.
         */
        fun showQrCode(activity: Activity, isNew: Boolean, getQrCodeInfo: (Boolean, (PraiseQrcodeData?) -> Unit) -> Unit,
                       loadImage: (String?, (Bitmap?) -> Unit) -> Unit) {
            // A failure to get the code info shows a toast. A failed image load, giving a null
            // bitmap, shows nothing and no toast.
            getQrCodeInfo(isNew) { data ->
                if (data == null) {
                    MyToast.showMsg(R.string.toast_image_download_failed)
                } else {
                    loadImage(data.saveImageUrl) { bitmap ->
                        if (bitmap != null && !activity.isFinishing) {
                            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_praise_qrcode, null)
                            view.findViewById<ImageView>(R.id.image_qrcode).setImageBitmap(bitmap)
                            MaterialDialog.Builder(activity)
                                    .title(R.string.praise_qrcode)
                                    .customView(view, false)
                                    .positiveText(R.string.praise_save_qrcode)
                                    .onPositive { _, _ -> AlbumHelper.storeBitmapToAlbum(activity, bitmap) }
                                    .neutralText(R.string.praise_renew_qrcode)
                                    .onNeutral { _, _ -> showQrCode(activity, true, getQrCodeInfo, loadImage) }
                                    .negativeText(R.string.cancel)
                                    .show()
                        }
                    }
                }
            }
        }
    }
}
