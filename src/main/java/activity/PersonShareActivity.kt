/*
 * Shows a person's shareable profile card: a full-screen activity builds a PersonShareViewModel
 * for the person id from its intent, asks it to load the share info, and draws the profile header
 * plus a two-column grid of at most eight UGC tiles. LiveData observers drive the progress dialog,
 * the loading overlay, data binding and the QR code reveal. The share and save buttons draw the
 * scroll view into one bitmap and pass it to the view model with a target platform. The companion
 * start method packs the person id and plays the same slide transition that finish plays.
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
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.common.adapters.LoadingViewAdapter
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.util.PicResizeUtils
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.user.share.SharePlatform
import com.renrilin.pyyx.user.viewmodel.person.PersonModule
import com.renrilin.util.StringUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.RecyclerViewHolder

import de.hdodenhof.circleimageview.CircleImageView

import model.HomeItemType
import model.PersonShare
import model.PersonUGC

import viewmodel.share.PersonShareViewModel

class PersonShareActivity : BaseActivity() {

    /**
     * Assigned in initView; bindData uses it, so initView must run before any share info is
     * delivered.
     */
    private lateinit var adapter: Adapter
    private lateinit var viewModel: PersonShareViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and setContentView, because requestWindowFeature only
        // works before the window content is added.
        hideWindowTitle()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_person_share)

        // If the extra is missing this is -1, and that value reaches the view model unchanged.
        val personId = intent.getLongExtra(PERSON_ID, -1)
        // A custom factory is needed because the view model takes constructor arguments; the
        // provider reuses an existing instance across recreation, so the factory only runs when
        // none exists yet.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return PersonShareViewModel(personId, PersonModule()) as T
            }
        }).get(PersonShareViewModel::class.java)

        // Runs on every onCreate, including recreation, even when the reused view model already
        // holds data.
        viewModel.loadPersonShareInfo()

        initView()

        // Registered after initView: LiveData hands an already set value to a new observer at
        // once, so bindData can run here and needs the adapter to exist.
        observeModel()
    }

    override fun onResume() {
        super.onResume()
        // Closes any progress dialog still showing when the activity comes back to the foreground,
        // whatever showProgress last held.
        LoadingProgressDialog.dismissDialog()
    }

    private fun observeModel() {
        // The b == true check treats a null value the same as false.
        viewModel.showProgress.observe(this, Observer<Boolean> { b ->
            if (b == true) {
                LoadingProgressDialog.show(this@PersonShareActivity)
            } else {
                LoadingProgressDialog.dismissDialog()
            }
        })
        viewModel.showLoading.observe(this, Observer<Boolean> { b ->
            if (b == true) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        viewModel.personShareInfo.observe(this, Observer<PersonShare> { share ->
            if (share != null) {
                bindData(share)
            }
        })
        // A null bitmap is ignored, so the shadow and the option bar stay as the layout left them
        // until a QR code arrives.
        viewModel.qrCode.observe(this, Observer<Bitmap> { bitmap ->
            if (bitmap != null) {
                findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_qrcode).setImageBitmap(bitmap)
            }
        })
    }

    /**
     * The UGC list is appended to what the adapter already holds; person info is bound only when
     * present.
     */
    private fun bindData(personShare: PersonShare) {
        val personUGCList = personShare.ugcList
        if (personUGCList != null) {
            adapter.addUGCList(personUGCList)
            adapter.notifyDataSetChanged()
        }
        // A share without personInfo leaves the header exactly as it was drawn before.
        val person = personShare.personInfo ?: return
        bindPersonInfo(person)
    }

    private fun bindPersonInfo(person: Person) {
        ImageLoadHelper.bindImageView(findViewById<CircleImageView>(R.id.image_avatar), PicResizeUtils.getAvatar(person.avatar))
        findViewById<TextView>(R.id.text_name).text = person.name
        SexHelper.bindTextViewSexAndAge(person.sex, person.age, findViewById<TextView>(R.id.text_sex_age))
        findViewById<TextView>(R.id.text_location).text = person.locationData.areaName
        findViewById<TextView>(R.id.text_constellation).text = person.constellation
    }

    private fun hideLoading() {
        findViewById<FrameLayout>(R.id.layout_loading).visibility = View.GONE
    }

    private fun showLoading() {
        findViewById<FrameLayout>(R.id.layout_loading).visibility = View.VISIBLE
    }

    private fun hideWindowTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun initView() {
        adapter = Adapter()
        findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view).addItemDecoration(GridItemDecoration())
        findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view).clipToPadding = false
        // Together with clipToPadding = false, the 12dp bottom padding adds space below the last
        // row while items can still draw into it.
        findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view).setPadding(0, 0, 0, DisplayHelper.dp2px(12))
        findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 2)
        findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        findViewById<IconFontTextView>(R.id.icon_back).setOnClickListener { finish() }
        findViewById<IconFontTextView>(R.id.icon_momnet).setOnClickListener { shareMoment() }
        findViewById<IconFontTextView>(R.id.icon_wechat).setOnClickListener { shareWechat() }
        findViewById<IconFontTextView>(R.id.icon_download).setOnClickListener { savePicture() }
    }

    /**
     * Plays the same slide pair that start uses when opening this screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top)
    }

    /**
     * The width comes from the scroll view but the height from layout_container, so the whole
     * content is captured, not just the visible part. For example, 1080 by 2400 px at ARGB_8888
     * uses 4 bytes per pixel, about 10.4 MB. Bitmap.createBitmap throws if either size is zero,
     * for example before layout.
     */
    private fun shotScrollView(): Bitmap {
        val scrollView = findViewById<ScrollView>(R.id.scroll_view)
        val w = scrollView.width
        val layoutContainer = findViewById<RelativeLayout>(R.id.layout_container)
        val h = layoutContainer.height
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    private fun shareMoment() {
        // Each share action takes a fresh screenshot at the moment of the click.
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.MOMENT, null)
    }

    private fun shareWechat() {
        viewModel.sharePicture(this, shotScrollView(), SharePlatform.WECHAT, null)
    }

    private fun savePicture() {
        viewModel.savePicture(this, shotScrollView())
    }

    private inner class Adapter : LoadingViewAdapter() {

        /**
         * A null list adds nothing; ZANZAN items are skipped, and every other item is tagged with
         * TYPE_HOME.
         */
        fun addUGCList(personUGCList: List<PersonUGC>?) {
            if (personUGCList != null) {
                for (ugc in personUGCList) {
                    if (ugc.type != HomeItemType.ZANZAN.id) {
                        addData(ugc, TYPE_HOME)
                    }
                }
            }
        }

        // Show at most eight items
        override fun getItemCount(): Int {
            // For example, 11 added items still show only 8, so four rows in the two-column grid.
            return Math.min(super.getItemCount(), 8)
        }

        /**
         * TYPE_HOME rows get the simple tile holder; any other view type is left to
         * LoadingViewAdapter.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder
            if (viewType == TYPE_HOME) {
                viewHolder = HomeItemSimpleHolder(viewGroup, R.layout.item_home_page)
            } else {
                viewHolder = super.onCreateViewHolder(viewGroup, viewType)
            }
            return viewHolder
        }

        /**
         * The view-type tag that addUGCList passes to addData and onCreateViewHolder checks for.
         */
        private val TYPE_HOME = 333

        inner class HomeItemSimpleHolder(viewGroup: ViewGroup, @LayoutRes layoutRes: Int) :
                RecyclerViewHolder<PersonUGC>(viewGroup, layoutRes) {

            init {
                // Tile height is half of the screen width minus 36dp; at 1080 px and density 3
                // this gives (1080 - 108) / 2 = 486 px.
                itemView.layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(36)) / 2
                // Shown when there are more than six items, that is more than three rows. The
                // check runs when a holder is created, not on bind, so it reflects the count at
                // creation time.
                if (this@Adapter.itemCount > 6) {
                    this@PersonShareActivity.findViewById<View>(R.id.recycler_view_shadow).visibility = View.VISIBLE
                } else {
                    this@PersonShareActivity.findViewById<View>(R.id.recycler_view_shadow).visibility = View.GONE
                }
            }

            override fun onBind(data: PersonUGC?) {
                if (data == null) return
                itemView.setBackgroundResource(R.drawable.bg_item_corner_all_gray)

                // Impression tags show the count label only for a positive count; the text is
                // still set when the label is hidden.
                if (data.type == HomeItemType.IMPRESSION_TAG.id) {
                    itemView.findViewById<IconFontTextView>(R.id.icon_type).setText(R.string.icon_tag_solid)
                    val impressionCount = data.impressionCount
                    itemView.findViewById<TextView>(R.id.text_impression_count).visibility = if (impressionCount != null && impressionCount > 0) View.VISIBLE else View.GONE
                    itemView.findViewById<TextView>(R.id.text_impression_count).text = data.impressionCount.toString() + "条印象"
                } else if (data.type == HomeItemType.ANSWER.id) {
                    itemView.findViewById<IconFontTextView>(R.id.icon_type).setText(R.string.icon_make_friend)
                    itemView.findViewById<TextView>(R.id.text_impression_count).text = "已回答"
                }

                // Both branches set every color, so a recycled tile never keeps the style of its
                // previous item. With an image, the mask and white text sit over the picture;
                // without one, title colors are used on the gray background.
                if (StringUtils.isNotEmpty(data.image)) {
                    itemView.findViewById<LinearLayout>(R.id.view_mask).visibility = View.VISIBLE
                    itemView.findViewById<RoundedImageView>(R.id.image_content).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.text_home_desc).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<IconFontTextView>(R.id.icon_type).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.text_impression_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_80))
                    ImageLoadHelper.bindImageView(itemView.findViewById<RoundedImageView>(R.id.image_content), data.image)
                } else {

                    itemView.findViewById<LinearLayout>(R.id.view_mask).visibility = View.GONE
                    itemView.findViewById<RoundedImageView>(R.id.image_content).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.text_home_desc).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTitle))
                    itemView.findViewById<IconFontTextView>(R.id.icon_type).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTitle))
                    itemView.findViewById<TextView>(R.id.text_impression_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.text_impression_light_gray1))
                }

                // The title is set for every item type, whether or not it has an image.
                itemView.findViewById<TextView>(R.id.text_home_desc).text = data.title
            }
        }
    }

    companion object {

        /**
         * The intent extra key shared by start and onCreate.
         */
        private val PERSON_ID = "PERSON_ID"

        /**
         * JvmStatic lets Java callers use PersonShareActivity.start directly; the caller's
         * overridePendingTransition has to run right after startActivity for the slide to apply.
         */
        @JvmStatic
        fun start(activity: Activity, personId: Long) {
            val intent = Intent(activity, PersonShareActivity::class.java)
            intent.putExtra(PERSON_ID, personId)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top)
        }
    }


}
