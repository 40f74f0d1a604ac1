/*
 * Shows one SoulAnswer from the intent as a shareable card, and lets the user share it to moments
 * or WeChat or save it as an image. onCreate reads the answer and builds an AnswerShareViewModel
 * keyed by the answer id. It asks the view model for a QR code, fills the views, then observes the
 * view model's progress and QR-code LiveData. When the QR bitmap arrives, the shadow, the option
 * bar and the QR image are shown. Each share or save button renders the scroll view into a new
 * bitmap and passes it to the view model.
 */
package activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.renrilin.common.activitys.BaseActivity
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.util.PicResizeUtils
import com.renrilin.common.util.SpanUtil
import com.renrilin.common.widgets.AnswerTagLayout
import com.renrilin.common.widgets.picture.PicturePreviewer
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.user.share.SharePlatform
import com.renrilin.util.CollectionUtils
import com.renrilin.util.StringUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.LoadingProgressDialog

import de.hdodenhof.circleimageview.CircleImageView

import module.answer.AnswerModule

import viewmodel.share.AnswerShareViewModel

class AnswerShareActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra key shared by start and onCreate; the answer travels as a Serializable
         * extra.
         */
        private val ANSWER_KEY = "ANSWER_KEY"

        @JvmStatic
        fun start(activity: Activity, answer: SoulAnswer) {
            val intent = Intent(activity, AnswerShareActivity::class.java)
            intent.putExtra(ANSWER_KEY, answer)
            activity.startActivity(intent)
            // finish applies the same animation pair, so entering and leaving use matching slides.
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top)
        }
    }

    private lateinit var viewModel: AnswerShareViewModel
    private lateinit var answer: SoulAnswer

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, which is why this runs first.
        hideWindowTitle()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_answer_share)
        val intentData = intent.getSerializableExtra(ANSWER_KEY)
        // With no extra, answer and viewModel stay uninitialized and initView never runs, so the
        // layout stays unbound and its buttons have no listeners.
        if (intentData != null) {
            answer = intentData as SoulAnswer
            // The anonymous factory lets the view model take constructor arguments.
            // ViewModelProviders keeps the instance across configuration changes, so create runs
            // only when this activity has none yet. The cast to T is unchecked and assumes the
            // requested class is AnswerShareViewModel.
            viewModel = ViewModelProviders.of(this,
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                            return AnswerShareViewModel(answer.id, AnswerModule()) as T
                        }
                    })
                    .get(AnswerShareViewModel::class.java)

            // Loading starts before the observers attach, but LiveData hands its latest value to a
            // new observer, so a result set in between is still seen.
            viewModel.loadQrCode()
            initView()
            observeModel()
        }
    }

    private fun observeModel() {
        viewModel.showProgress.observe(this, Observer {
            // The value is nullable; only an explicit true shows the dialog, while null or false
            // dismisses it.
            if (it == true) {
                LoadingProgressDialog.show(this)
            } else {
                LoadingProgressDialog.dismissDialog()
            }
        })

        viewModel.qrCode.observe(this, Observer { qrCodeBitmap ->
            qrCodeBitmap?.let {
                findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_qrcode).setImageBitmap(it)

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Closes any loading dialog still open whenever the activity returns to the foreground.
        LoadingProgressDialog.dismissDialog()
    }

    private fun hideWindowTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun initView() {

        val owner = answer.owner
        findViewById<TextView>(R.id.text_name).text = owner.name
        findViewById<TextView>(R.id.text_location).text = owner.locationData.areaName
        findViewById<TextView>(R.id.text_constellation).text = owner.constellation
        findViewById<TextView>(R.id.text_question_name).text = answer.question.name
        ImageLoadHelper.bindImageView(
                findViewById<CircleImageView>(R.id.image_avatar),
                PicResizeUtils.getAvatar(owner.avatar), R.drawable.default_user_avatar)
        SexHelper.bindTextViewSexAndAge(owner.sex, owner.age,
                findViewById<TextView>(R.id.text_sex_age))

        // The audio marker is set as the text, and the content below is appended to it. An audio
        // answer with text therefore reads as the coloured marker followed by the text.
        if (answer.hasAudio()) {
            findViewById<TextView>(R.id.text_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_content).text = SpanUtil.color(ContextCompat.getColor(this, R.color.colorPrimary), "[语音]")
        }

        if (StringUtils.isNotEmpty(answer.content)) {
            findViewById<TextView>(R.id.text_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_content).append(answer.content)
        }

        val attachments = answer.imageAttachments
        if (CollectionUtils.isNotEmpty(attachments)) {
            findViewById<PicturePreviewer>(R.id.picture_previewer).visibility = View.VISIBLE
            findViewById<PicturePreviewer>(R.id.picture_previewer)
                    .previewImageAttachment(attachments, true, DisplayHelper.dp2px(400))
        }

        if (CollectionUtils.isNotEmpty(answer.answerTags)) {
            findViewById<AnswerTagLayout>(R.id.layout_answer_tag).visibility = View.VISIBLE
            findViewById<AnswerTagLayout>(R.id.layout_answer_tag).bindTag(answer.answerTags)
        }

        findViewById<IconFontTextView>(R.id.icon_back).setOnClickListener { finish() }
        findViewById<IconFontTextView>(R.id.icon_momnet).setOnClickListener { shareMoment() }
        findViewById<IconFontTextView>(R.id.icon_wechat).setOnClickListener { shareWechat() }
        findViewById<IconFontTextView>(R.id.icon_download).setOnClickListener { savePicture() }
    }

    /**
     * Overriding finish makes the back icon and every other finish call play the slide animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top)
    }

    /**
     * Allocates a new ARGB_8888 bitmap on every click, at four bytes per pixel. For example, a
     * width of 1080 and a height of 3000 need about 13 million bytes. The snapshot reflects the
     * layout at the moment of the click.
     */
    private fun shotScrollView(): Bitmap {

        val scrollView = findViewById<ScrollView>(R.id.scroll_view)

        val width = scrollView.getWidth()
        val layoutContainer = findViewById<RelativeLayout>(R.id.layout_container)
        // Use the full content height so the whole scrolled content is captured
        val height = layoutContainer.height

        val bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)

        return bitmap
    }

    private fun shareMoment() {
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.MOMENT)
    }

    private fun shareWechat() {
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.WECHAT)
    }

    private fun savePicture() {
        viewModel.savePicture(this, shotScrollView())
    }
}
