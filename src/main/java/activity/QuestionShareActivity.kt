/*
 * Shows a question and chosen answers as a full-screen card that can be shared to moments or saved
 * as an image. onCreate strips the window title, injects the routed question and answer ids, and
 * hands them to a QuestionShareViewModel. It then starts loading and wires up the views and
 * LiveData observers. The observers toggle the progress dialog and loading overlay, and inflate
 * one row per answer once the share info arrives. The share options stay hidden until a QR code
 * bitmap is delivered. Each share or save action snapshots the scroll view into a bitmap and
 * passes it to the view model.
 */
package activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.router.Router
import com.renrilin.common.util.PicResizeUtils
import com.renrilin.common.util.SpanUtil
import com.renrilin.common.widgets.AnswerTagLayout
import com.renrilin.common.widgets.picture.PicturePreviewer
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.user.share.SharePlatform
import com.renrilin.util.CollectionUtils
import com.renrilin.util.StringUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.LoadingProgressDialog

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.jvm.JvmField

import model.QuestionShare

import viewmodel.share.QuestionShareViewModel

@Route(path = "/answer/answerShare")
class QuestionShareActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView and observeModel, so every click handler and observer
     * can rely on it.
     */
    private lateinit var viewModel: QuestionShareViewModel

    /**
     * -1 marks a missing id. Only positive ids are copied to the view model, so otherwise it keeps
     * its own value.
     */
    @JvmField
    @Autowired(name = "question_id")
    var questionId: Long = -1

    /**
     * Stays null when the injector has no SerializationService, and that null is still passed to
     * the view model.
     */
    @JvmField
    @Autowired(name = "answer_ids")
    var answerIds: List<Long>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature only works before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        hideWindowTitle()
        super.onCreate(savedInstanceState)
        // questionId and answerIds are read a few lines below, so injection has to come first.
        Router.inject(this)
        setContentView(R.layout.layout_question_share)
        // The factory ignores modelClass and always builds a QuestionShareViewModel, which the
        // unchecked cast then returns as T.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return QuestionShareViewModel() as T
            }
        }).get(QuestionShareViewModel::class.java)
        if (questionId > 0) {
            viewModel.questionId = questionId
        }
        viewModel.answerIds = answerIds
        // Loading may start before the observers are attached at 103, because LiveData hands its
        // latest value to an observer once it becomes active.
        viewModel.loadQuestionShareInfo()
        initView()
        observeModel()
    }

    override fun onResume() {
        super.onResume()
        // Dismisses any progress dialog still showing when the activity returns to the foreground.
        LoadingProgressDialog.dismissDialog()
    }

    private fun observeModel() {
        viewModel.showProgress.observe(this, Observer {
            // A null value counts as false, so the dialog is dismissed.
            if (it == true) {
                LoadingProgressDialog.show(this@QuestionShareActivity)
            } else {
                LoadingProgressDialog.dismissDialog()
            }
        })
        viewModel.showLoading.observe(this, Observer {
            if (it == true) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        viewModel.questionShareInfo.observe(this, Observer {
            it?.let { bindData(it) }
        })
        viewModel.qrCode.observe(this, Observer {
            // Null emissions are ignored, so once shown the shadow and options are never hidden
            // again here.
            if (it != null) {
                findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_qrcode).setImageBitmap(it)
            }
        })
    }

    private fun bindData(questionShare: QuestionShare) {
        findViewById<TextView>(R.id.text_question_name).text = questionShare.questionInfo?.name
        questionShare.answers?.forEach { soulAnswer ->
            val view = layoutInflater.inflate(R.layout.item_share_answer, findViewById(R.id.layout_answers), false)
            val answerOwner = soulAnswer.owner
            view.findViewById<TextView>(R.id.text_name).text = answerOwner.name
            view.findViewById<TextView>(R.id.text_location).text = answerOwner.locationData.areaName
            view.findViewById<TextView>(R.id.text_constellation).text = answerOwner.constellation
            ImageLoadHelper.bindImageView(view.findViewById<CircleImageView>(R.id.image_avatar), PicResizeUtils.getAvatar(answerOwner.avatar), R.drawable.default_user_avatar)
            SexHelper.bindTextViewSexAndAge(answerOwner.sex, answerOwner.age, view.findViewById(R.id.text_sex_age))
            // The coloured audio marker is set first, so any text content appended below follows
            // it in the same TextView.
            if (soulAnswer.hasAudio()) {
                view.findViewById<TextView>(R.id.text_content).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.text_content).text = SpanUtil.color(ContextCompat.getColor(this, R.color.colorPrimary), "[语音]")
            }
            if (StringUtils.isNotEmpty(soulAnswer.content)) {
                view.findViewById<TextView>(R.id.text_content).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.text_content).append(soulAnswer.content)
                // Truncation is scheduled only after the content has been appended, because it
                // measures the final text.
                autoTruncateContent(view.findViewById(R.id.text_content))
            }
            if (CollectionUtils.isNotEmpty(soulAnswer.imageAttachments)) {
                view.findViewById<PicturePreviewer>(R.id.picture_previewer).visibility = View.VISIBLE
                view.findViewById<PicturePreviewer>(R.id.picture_previewer).previewImageAttachment(soulAnswer.imageAttachments, true, DisplayHelper.dp2px(400))
            }
            if (CollectionUtils.isNotEmpty(soulAnswer.answerTags)) {
                view.findViewById<AnswerTagLayout>(R.id.layout_answer_tag).visibility = View.VISIBLE
                view.findViewById<AnswerTagLayout>(R.id.layout_answer_tag).bindTag(soulAnswer.answerTags)
            }
            findViewById<LinearLayout>(R.id.layout_answers).addView(view)
        }
    }

    // Cuts the text down to three lines ending with "..." once it has been laid out
    private fun autoTruncateContent(textview: TextView) {
        // The listener removes itself on its first call, so truncation runs once per TextView
        // after layout.
        textview.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                textview.viewTreeObserver.removeOnPreDrawListener(this)
                // getLineEnd(2) is the end index of the third line. For example, if it is 120,
                // characters 0..118 are kept and "..." is appended, which drops the line's last
                // character.
                if (textview.lineCount > 3) {
                    val lineEndIndex = textview.layout.getLineEnd(2)
                    val text = textview.text.subSequence(0, lineEndIndex - 1).toString() + "..."
                    textview.text = text
                }
                // Returning true lets the current frame draw. The changed text then triggers
                // another layout pass.
                return true
            }
        })
    }

    private fun getImageSize(): Int {
        val screenwidth = DisplayHelper.getWidthPixels()
        val space = DisplayHelper.dp2px(126)
        return (screenwidth - space) / 3
    }


    private fun hideLoading() {
        findViewById<FrameLayout>(R.id.layout_loading).visibility = View.GONE
    }

    private fun showLoading() {
        findViewById<FrameLayout>(R.id.layout_loading).visibility = View.VISIBLE
    }

    private fun hideWindowTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // FLAG_FULLSCREEN also hides the status bar, so the card fills the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun initView() {
        findViewById<IconFontTextView>(R.id.icon_back).setOnClickListener { finish() }
        findViewById<IconFontTextView>(R.id.icon_momnet).setOnClickListener { shareMoment() }
        findViewById<IconFontTextView>(R.id.icon_wechat).setOnClickListener { shareWechat() }
        findViewById<IconFontTextView>(R.id.icon_wechat).visibility = View.GONE
        findViewById<IconFontTextView>(R.id.icon_download).setOnClickListener { savePicture() }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }


    private fun shotScrollView(): Bitmap {
        val scrollview = findViewById<ScrollView>(R.id.scroll_view)
        // The value is the scroll view's width even though the variable is named h.
        val h = scrollview.getWidth()
        // The height comes from the inner container rather than the scroll view, so the bitmap is
        // sized for the full content and not just the visible window.
        val scrollHeight = findViewById<RelativeLayout>(R.id.layout_container).height
        // Needs a laid-out view, because createBitmap throws on a zero width or height. At 4 bytes
        // per pixel, a 1080×3000 capture takes about 13 MB.
        val bitmap = Bitmap.createBitmap(h, scrollHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollview.draw(canvas)
        return bitmap
    }

    private fun shareMoment() {
        // Each tap takes a fresh snapshot, so the shared image reflects the content as currently
        // laid out.
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.MOMENT, null)
    }

    private fun shareWechat() {
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.WECHAT, null)
    }

    private fun savePicture() {
        // Saving reuses the same full-content snapshot that the share actions send.
        viewModel.savePicture(this, shotScrollView())
    }
}
