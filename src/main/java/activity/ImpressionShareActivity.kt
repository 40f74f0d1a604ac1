/*
 * Shows one impression as a shareable card with a QR code, and shares it to moments or WeChat or
 * saves it as a bitmap of the card. The impression comes whole from the intent or is loaded by id
 * through ImpressionModule. initData reads the extra, builds the view model and starts observing
 * it, and then initView binds the card and asks for the QR bitmap. The view model drives the
 * loading dialog, and once the QR bitmap arrives the shadow and option row are made visible.
 */
package activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.holder.ImpressionHolder
import com.renrilin.pyyx.module.impression.ImpressionModule
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.share.SharePlatform
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast
import com.brivivan.common.drawable.IconFontDrawableFactory
import viewmodel.share.ImpressionShareViewModel

class ImpressionShareActivity : BaseActivity() {
    private var mImPression: Impression? = null
    private lateinit var viewModel: ImpressionShareViewModel

    companion object {
        /**
         * Each createIntent sets only one of these extras: initData reads KEY_IMP as a
         * Serializable, and initView falls back to KEY_IMP_ID.
         */
        private val KEY_IMP_ID = "impId"
        private val KEY_IMP = "impression"

        @JvmStatic
        fun createIntent(context: Context, impressionId: Long): Intent {
            val intent = Intent(context, ImpressionShareActivity::class.java)
            // With only the id, initView loads the impression and then binds it as if it came whole.
            intent.putExtra(KEY_IMP_ID, impressionId)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, impression: Impression): Intent {
            val intent = Intent(context, ImpressionShareActivity::class.java)
            intent.putExtra(KEY_IMP, impression)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_impression_share)
        // initData must run first, because initView calls the lateinit viewModel.
        initData()
        initView()
    }

    private fun initData() {
        // A missing extra, or one that is not an Impression, leaves mImPression null through the
        // safe cast, which sends initView down the id path.
        mImPression = intent?.getSerializableExtra(KEY_IMP) as? Impression
        // As in the other activities, the factory ignores modelClass and the cast holds because
        // get asks for ImpressionShareViewModel.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ImpressionShareViewModel() as T
            }

        }).get(ImpressionShareViewModel::class.java)
        observeModel()
    }

    private fun initView() {
        mImPression?.let {
            bindImpression(it)
            // With a null or empty qrCode no bitmap is requested, so the qrCode observer never
            // makes the option row visible.
            if (!it.qrCode.isNullOrEmpty()) {
                viewModel.loadQrCodeBitmap(it.qrCode)
            }
        }
        // Runs only when no impression came in the intent. The 0 default of getLongExtra is never
        // used, since hasExtra was checked first.
        if (mImPression == null && intent.hasExtra(KEY_IMP_ID)) {
            ImpressionModule().loadImpression(intent.getLongExtra(KEY_IMP_ID, 0), object : ModuleListener<Impression> {
                override fun onSuccess(data: Impression?) {
                    // Bound through initView, as an impression that came whole.
                    data?.let { mImPression = it; initView() }
                }

                // A failed load only shows the message, and the card stays unbound.
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    MyToast.showMsg(errorMsg)
                }
            })
        }

        // These listeners are set again on the second initView call after a load by id; each set
        // replaces the earlier listener.
        findViewById<IconFontTextView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        findViewById<IconFontTextView>(R.id.icon_momnet).setOnClickListener {
            shareMoment()
        }
        findViewById<IconFontTextView>(R.id.icon_wechat).setOnClickListener {
            shareWechat()
        }
        findViewById<IconFontTextView>(R.id.icon_download).setOnClickListener {
            savePicture()
        }
    }

    private fun observeModel() {
        viewModel.showProgress.observe(this, Observer {
            if (it == true) {
                LoadingProgressDialog.show(this)
            } else {
                LoadingProgressDialog.dismissDialog()
            }
        })

        viewModel.qrCode.observe(this, Observer {
            // A null bitmap is ignored, and the shadow and option row keep their current
            // visibility.
            if (it != null) {
                findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_qrcode).setImageBitmap(it)
            }
        })
    }

    private fun bindImpression(impression: Impression) {
        val drawable = IconFontDrawableFactory.createIconFontDrawable(this, R.string.icon_label_hl,
                R.dimen.dp_22, R.color.title_1, R.dimen.dp_22)
        findViewById<IconFontTextView>(R.id.tagName).text = impression.tagName
        findViewById<IconFontTextView>(R.id.tagName).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        val impressionHolder = ImpressionHolder(findViewById<View>(R.id.layout_impression), null)
        impressionHolder.setShareMode()
        impressionHolder.onBind(impression)
    }

    private fun shareMoment() {
        // Each share or save captures a fresh bitmap, so what is sent matches the card as drawn at
        // tap time.
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.MOMENT, null)
    }

    private fun shareWechat() {
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.WECHAT, null)

    }

    private fun savePicture() {
        viewModel.savePicture(this, shotScrollView())
    }

    // Renders the scroll view's full content (container height) into a bitmap
    private fun shotScrollView(): Bitmap {
        val scrollView: ScrollView = findViewById<ScrollView>(R.id.scroll_view)
        val width = scrollView.width
        val layoutContainer: RelativeLayout = findViewById<RelativeLayout>(R.id.layout_container)
        val height = layoutContainer.height
        // This needs a laid-out screen, because Bitmap.createBitmap rejects a width or height of
        // 0. ARGB_8888 takes 4 bytes per pixel, so 1080 × 3000 is about 13 MB.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

}
