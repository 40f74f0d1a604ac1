/*
 * Runs the compose area for writing or editing an Impression: a text box, a horizontal strip of
 * picked images, an emoji panel, a tag label, an anonymity toggle and film and book subject
 * buttons. The host activity must pass its activity results to handleActivityResult, which routes
 * edited image lists, a picked subject and a chosen tag into the widget's state. A picked
 * subject's cover is downloaded, saved to internal storage and added to the shared image adapter.
 * Text edits, image list changes and activity results report isInputEmpty to the registered
 * content listener.
 */
package widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import api.model.MovieBookType

import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.helper.SoftKeyboardHelper
import com.renrilin.common.model.Attachment
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.DoubanSearchActivity
import com.renrilin.pyyx.activities.TagSearchActivity
import com.renrilin.pyyx.adapters.PathListSizeisEmptyListener
import com.renrilin.pyyx.adapters.SelectImgAdapter
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.UserConfigSetting
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.ImpressionSubject
import com.renrilin.pyyx.user.manager.PhotoManager
import com.renrilin.pyyx.utils.BitmapUtils
import com.renrilin.pyyx.utils.JSONUtils
import com.renrilin.util.KeyboardUtils
import com.renrilin.util.StringUtils
import io.github.rockerhieu.emojicon.EmojiconsFragment
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.MyToast
import com.brivivan.common.drawable.IconFontDrawableFactory
import io.github.rockerhieu.emojicon.emoji.Emojicon

import helper.addSpaceItemDecoration

/**
 * The constructor casts context to Activity, so inflating this view with any other context throws
 * ClassCastException.
 */
class PublishImpressionWidget(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

  private val activity: Activity = context as Activity

  private val photoManager: PhotoManager
  /**
   * Caps the image adapter, and the film and book buttons refuse to open a search once the shared
   * image list already holds this many paths.
   */
  private val MAX_PICK_IMAGE_COUNT = 9
  /**
   * Checked in handleActivityResult after the literal codes 10 and 5.
   */
  private val REQUEST_CODE_CHOOSE_TAG = 1


  private var imageAdapter: SelectImgAdapter

  private lateinit var iconEmoji: IconFontTextView
  private lateinit var iconFilm: IconFontTextView
  private lateinit var iconBook: IconFontTextView
  private lateinit var iconPicture: IconFontTextView

  /**
   * Read only once, in init; since it starts true, the film and book buttons are made visible
   * there.
   */
  private var showImpressionSubject = true

  private lateinit var recyclerImage: RecyclerView

  private lateinit var mTextTagName: TextView
  private val mTextWriterName: TextView

  private lateinit var iconAnonymous: View

  internal val layoutEmoji: View

  private val textSubject: TextView
  val inputContent: EditText

  private val softKeyboardHelper: SoftKeyboardHelper

  /**
   * Set when emoji is requested while the keyboard is up; onHideKeyboard consumes it once and then
   * clears it.
   */
  internal var mShowEmojiAfterKeyboardHidden: Boolean = false

  private var autoSubmit: Boolean = false

  private var publishListener: (() -> Unit)? = null
  private var contentChangedlistener: ((Boolean) -> Unit)? = null

  var subject: ImpressionSubject? = null

  /**
   * Stays null until initContent, and writes through ?. do nothing before then.
   */
  private var mImpression: Impression? = null
  private var isMyImpression: Boolean = false

  /**
   * Set by a tag result or by initContent with a non-empty tag name; nothing in this class resets
   * it to false.
   */
  var isSelectedTag = false



  init {
    // Created first because the image adapter below takes it.
    photoManager = PhotoManager.newInstance(activity, false)

    LayoutInflater.from(context).inflate(R.layout.layout_publish_impression, this)

    iconEmoji = findViewById(R.id.icon_emoji)!!
    iconFilm = findViewById(R.id.icon_film)!!
    iconBook = findViewById(R.id.icon_book)!!
    iconPicture = findViewById(R.id.icon_picture)!!

    recyclerImage = findViewById(R.id.recycler_image)!!

    mTextTagName = findViewById(R.id.text_tag_name)!!

    mTextWriterName = findViewById(R.id.text_writer_name)!!

    iconAnonymous = findViewById(R.id.icon_anonymous)!!

    layoutEmoji = findViewById(R.id.layout_emoji)!!

    textSubject = findViewById(R.id.text_subject)!!
    inputContent = findViewById(R.id.input_content)!!

    imageAdapter = SelectImgAdapter(context, photoManager, MAX_PICK_IMAGE_COUNT)
    recyclerImage.adapter = imageAdapter
    imageAdapter.listEmptyListener = object : PathListSizeisEmptyListener {

      // Hides the strip when the adapter reports an empty list and re-reports emptiness, since
      // removing the last image can make the whole input empty.
      override fun onPathListIsEmpty(isListEmpty: Boolean) {
        if (isListEmpty) {
          recyclerImage.visibility = GONE
        } else {
          recyclerImage.visibility = View.VISIBLE
        }
        contentChangedlistener?.invoke(isInputEmpty())
      }
    }
    recyclerImage.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // Adds 7dp of spacing on one side of each thumbnail.
    recyclerImage.addSpaceItemDecoration(0, 0, DisplayHelper.dp2px(7), 0)


    inputContent.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      }

      override fun afterTextChanged(s: Editable?) {

        contentChangedlistener?.invoke(isInputEmpty())
      }

    });

    // Showing the keyboard always hides the emoji panel. When the keyboard hides after an emoji
    // request, the panel opens 200 ms later.
    val listener = object : SoftKeyboardHelper.ShowKeyboardListener {
      override fun onShowKeyboard(keyboardHeight: Int) {
        hideLayoutEmoji()
      }

      override fun onHideKeyboard() {
        if (mShowEmojiAfterKeyboardHidden) {
          mShowEmojiAfterKeyboardHidden = false
          layoutEmoji.postDelayed({ showLayoutEmoji() }, 200)
        }
      }
    }
    softKeyboardHelper = SoftKeyboardHelper(this, listener)

    // Flips the toggle, writes 1 or 0 into the impression's anonymous field and refreshes the
    // writer line to match.
    iconAnonymous.setOnClickListener {
      iconAnonymous.isSelected = !iconAnonymous.isSelected
      val anonymous = iconAnonymous.isSelected
      mImpression?.anonymous = if (anonymous) 1 else 0
      changeWriteName(anonymous)

      changeMyAvatar(anonymous)
    }
    iconEmoji.setOnClickListener { showOrHideLayoutEmoji() }
    if (showImpressionSubject) {
      iconFilm.visibility = View.VISIBLE
      iconBook.visibility = View.VISIBLE
    }
    iconFilm.setOnClickListener({
      if (imageAdapter.pathList.size >= MAX_PICK_IMAGE_COUNT) {
        MyToast.showMsg(R.string.selected_limit_addsubject)
      } else {
        DoubanSearchActivity.start(activity, MovieBookType.MOVIE)
      }
    })
    iconBook.setOnClickListener({
      if (imageAdapter.pathList.size >= MAX_PICK_IMAGE_COUNT) {
        MyToast.showMsg(R.string.selected_limit_addsubject)
      } else {
        DoubanSearchActivity.start(activity, MovieBookType.BOOK)
      }
    })
    iconPicture.setOnClickListener {
      imageAdapter.addPicture()
    }

    mTextTagName.setCompoundDrawablesWithIntrinsicBounds(
        IconFontDrawableFactory.createIconFontDrawable(context, R.string.icon_label_hl, R.dimen.dp_12, R.color.white_1, R.dimen.dp_12), null, null, null)
  }

  val imPression: Impression?
    get() = mImpression

  fun getIsSelectedTag(): Boolean = isSelectedTag

  /**
   * Anonymous mode shows the configured anonymous person's name, and leaves the label unchanged if
   * that config is null. Otherwise the label is hidden for the user's own impression and shows the
   * writer's name for anyone else's.
   */
  fun changeWriteName(anonymous: Boolean) {
    if (anonymous) {
      val anonymousPerson = UserConfigSetting.getAnonymousPerson()
      if (anonymousPerson != null) {
        mTextWriterName.visibility = View.VISIBLE
        mTextWriterName.text = buildWriterName(anonymousPerson.name)
      }
    } else {
      if (isMyImpression) {
        mTextWriterName.visibility = View.GONE
      } else {
        mTextWriterName.visibility = View.VISIBLE
        mTextWriterName.text = buildWriterName(mImpression?.writer?.name)
      }
    }
  }

  /**
   * Returns an empty string for a null or empty name. Otherwise it puts a fixed prefix before the
   * name, so "Ann" becomes the prefix followed by "Ann".
   */
  private fun buildWriterName(name: String?): CharSequence {
    if (name == null || name.isEmpty()) {
      return ""
    }
    val text = SpannableStringBuilder("来自")
    text.append(name)
    return text
  }

  /**
   * If the panel is visible, hides it. If the keyboard is up, sets the flag and collapses the
   * keyboard so the keyboard listener opens the panel. Otherwise it shows the panel directly.
   */
  private fun showOrHideLayoutEmoji() {
    if (layoutEmoji.visibility == View.VISIBLE) {
      hideLayoutEmoji()
    } else if (softKeyboardHelper.isShowKeyboard) {
      mShowEmojiAfterKeyboardHidden = true
      hideSoftKeyboard()
    } else {
      showLayoutEmoji()
    }
  }

  private fun hideSoftKeyboard() {
    KeyboardUtils.collapseSoftInput(inputContent)
  }

  private val mLoadCallback: ImageLoadHelper.LoadedCallback = object : ImageLoadHelper.LoadedCallback {
    override fun onBitmapLoaded(bitmap: Bitmap) {
      val file = BitmapUtils.saveBitmapToInternal(bitmap, context)
      if (file != null) {
        val subjectPath = "file://" + file.absolutePath
        imageAdapter.setSubjectPath(subjectPath, subject!!.title)
        contentChangedlistener?.invoke(isInputEmpty())
      }
    }

    override fun onBitmapFailed(e: Exception?) {
    }
  }

  /**
   * Results with codes 10, 5 and REQUEST_CODE_CHOOSE_TAG are handled only when they are OK and
   * carry data. Every other result, including a cancelled one with those codes, goes to
   * photoManager. The content listener is notified after each call.
   */
  fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (10 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
      onResultEditImages(data)
    } else if (5 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
      onResultPickSubject(data)
    } else if (requestCode == REQUEST_CODE_CHOOSE_TAG && resultCode == Activity.RESULT_OK && data != null) {
      onResultSelectTag(data)
    } else {
      photoManager.onActivityResult(requestCode, resultCode, data)
    }
    contentChangedlistener?.invoke(isInputEmpty())
  }

  private fun onResultSelectTag(data: Intent) {
    // -3 is the default, so a result without tagId is dropped by the check below.
    val tagId = data.getLongExtra("tagId", -3)
    val tagName = data.getStringExtra("tagName")
    val autoSubmit = data.getBooleanExtra("autoSubmit", false)
    if (tagId != -3L) {
      onTagSelected(tagId, tagName, autoSubmit)
    }
  }

  /**
   * Writes to the impression's tag only when both exist. With autoSubmit set, it calls the publish
   * listener at once.
   */
  private fun onTagSelected(tagId: Long, tagName: String?, autoSubmit: Boolean) {
    this.autoSubmit = autoSubmit
    isSelectedTag = true
    mImpression?.tag?.id = tagId
    mImpression?.tag?.name = tagName ?: ""



    mTextTagName.isSelected = true
    mTextTagName.text = tagName

    if (autoSubmit) {
      publishListener?.invoke()
    }
  }

  /**
   * A payload that parses to null is ignored. Otherwise the subject is bound before the cover
   * download, which the load callback depends on.
   */
  private fun onResultPickSubject(data: Intent) {
    val impressionSubject = JSONUtils.parseJSONObject(data.getStringExtra("DOUBAN_SELECTED_ITEM"),
        ImpressionSubject::class.java)
    if (impressionSubject != null) {
      bindSubject(impressionSubject)
      ImageLoadHelper.downLoadBitmap(context, impressionSubject.cover, mLoadCallback)
    }
  }

  /**
   * Replaces the whole image list with the returned URLS rather than appending.
   */
  private fun onResultEditImages(data: Intent) {
    val urls: ArrayList<String>? = data.getStringArrayListExtra("URLS")
    imageAdapter.clearImage()
    imageAdapter.addPaths(urls?.toList())
  }


  /**
   * Type "movie" highlights the film icon, and any other type highlights the book icon.
   */
  private fun bindSubject(subject: ImpressionSubject) {
    this.subject = subject
    if ("movie" == subject.type) {
      iconFilm.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
      iconBook.setTextColor(ContextCompat.getColor(context, R.color.title_2))
    } else {
      iconFilm.setTextColor(ContextCompat.getColor(context, R.color.title_2))
      iconBook.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }
  }

  /**
   * True only when the trimmed text is empty and there are no images. For example, "  " with no
   * images gives true, and "  " with one image gives false.
   */
  fun isInputEmpty(): Boolean {
    val text = inputContent.text
    return text.trim().isEmpty() && imageAdapter.pathList.isEmpty()
  }

  fun registerContentChangedListener(listener: (Boolean) -> Unit) {
    this.contentChangedlistener = listener
  }

  fun registerPublishListener(listener: () -> Unit) {
    this.publishListener = listener
  }

  fun hideIcons() {
    val view: View = findViewById(R.id.layout_icons)!!
    view.visibility = GONE
  }

  /**
   * Each call adds another emoji fragment into the layout_emoji container. commitAllowingStateLoss
   * lets the commit go through even after the host's state has been saved.
   */
  fun initLayoutEmoji(fragmentManager: FragmentManager) {
    fragmentManager.beginTransaction()
        .add(R.id.layout_emoji, EmojiconsFragment.newInstance(false)).commitAllowingStateLoss()
  }

  /**
   * Requires impression.tag to be non-null because of the !! below. It also places the cursor at
   * the end of the loaded text and installs the tag label's click handler, so the label does
   * nothing until this has run.
   */
  fun initContent(impression: Impression) {
    this.mImpression = impression


    iconAnonymous.isSelected = (impression.anonymous == 1)
    inputContent.setText(impression.text)
    if (!StringUtils.isEmpty(impression.text)) {
      inputContent.setSelection(impression.text.length)
    }

    imageAdapter.addPaths(Attachment.getImagePathList(impression.attachments))

    impression.subject?.let {
      subject = it
      bindSubject(it)
    }

    if (StringUtils.isEmpty(impression.tag!!.name)) {

      mTextTagName.isSelected = false
      mTextTagName.setText(R.string.activity_tag_search)
    } else {
      isSelectedTag = true
      mTextTagName.isSelected = true
      mTextTagName.text = impression.tag!!.name
    }

    // Read by changeWriteName to decide whether a non-anonymous writer line is hidden.
    isMyImpression = UserPreferences.getCurrentPersonId() == impression.owner.id

    mTextTagName.setOnClickListener {
      startTagSearchActivity(false)
    }
  }

  /**
   * Starts nothing unless an impression with a non-null tag id is bound. The chosen tag comes back
   * through handleActivityResult under REQUEST_CODE_CHOOSE_TAG.
   */
  fun startTagSearchActivity(autoSubmit: Boolean) {
    mImpression?.tag?.id?.let {
      // -3 marks "no tag"; the result of this expression is not used
      if (it <= 0L) -3L
      val intent = TagSearchActivity.createIntent(context, mImpression?.owner, it, autoSubmit)
      (context as Activity).startActivityForResult(intent, REQUEST_CODE_CHOOSE_TAG)
    }
  }

  /**
   * Switches to the outline glyph and subtitle color, the counterpart of showLayoutEmoji.
   */
  fun hideLayoutEmoji() {
    iconEmoji.setText(R.string.icon_select_expression)
    iconEmoji.setTextColor(ContextCompat.getColor(context, R.color.colorSubTitle))
    layoutEmoji.visibility = View.GONE
  }

  fun showLayoutEmoji() {
    iconEmoji.setText(R.string.icon_select_expression_solid)
    iconEmoji.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    layoutEmoji.visibility = View.VISIBLE
  }

  /**
   * Uses isShown, so this is also false when an ancestor view is hidden.
   */
  val isLayoutEmojiVisible: Boolean
    get() = layoutEmoji.isShown

  /**
   * The host forwards emoji fragment events here so that they edit inputContent.
   */
  fun onEmojiconBackspaceClicked(v: View) {
    EmojiconsFragment.backspace(inputContent)
  }

  fun onEmojiconClicked(emojicon: Emojicon) {
    EmojiconsFragment.input(inputContent, emojicon)
  }

  /**
   * Returns the adapter's list itself, so later changes to the images show through it.
   */
  val imagePathList: List<String>
    get() = imageAdapter.pathList

  private fun changeMyAvatar(anonymous: Boolean?) {
  }
}
