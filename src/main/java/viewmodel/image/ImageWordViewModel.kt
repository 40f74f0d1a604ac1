/*
 * Drives the card-swiping screen where local photos are tagged with words and optional audio.
 * loadData reads device images and the user's stored marks in parallel. handleInvalidImage merges
 * the two once both arrive, building cardImageList, which the adapter shows as cards. A swipe or
 * button press ends in slideListener.onCardSlided, which stores the card as neglected, private or
 * public by direction and clears the tag and audio inputs. For private or public it also zips and
 * uploads the images and saves the returned hashes. Keyboard visibility shifts the bottom controls
 * and the slider, and drag offsets scale the target button.
 */
package viewmodel.image

import activity.ImageBrowseActivity
import activity.ImageWordChooseActivity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.RegeocodeAddress
import com.google.gson.reflect.TypeToken
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.PyyxLog
import com.renrilin.pyyx.R
import com.renrilin.pyyx.api.model.ListData
import com.renrilin.pyyx.greendao.UserImage
import com.renrilin.pyyx.helper.DisplayHelper
import com.renrilin.pyyx.helper.SoftKeyboardHelper
import com.renrilin.pyyx.utils.JSONUtils
import com.renrilin.pyyx.utils.UserConfigSetting
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.views.CircleBorderButton
import com.renrilin.pyyx.views.ImageTagLayout
import com.renrilin.pyyx.views.LimitHeightScrollView
import com.renrilin.util.FileUtils
import com.renrilin.widget.CardSlider
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.MyToast
import com.renrilin.widget.callback.DirectionProvider
import com.renrilin.widget.callback.SlideListener

import de.greenrobot.event.EventBus

import event.RefreshSearchImageEvent
import event.ShowImageGuideEvent
import event.ShowImageGuideIconEvent

import helper.ImageWordHelper

import api.ApiExecutor
import api.ImageAddData
import api.ImageWordApi
import api.IResult

import manager.AddressCallback
import manager.ImageWordMediaStoreHelper
import manager.LocationInfo
import manager.LocationManager
import manager.PhotoImage
import manager.PlayVoice

import model.ImageWordResult

import com.renrilin.pyyx.user.KtBaseModule
import module.image.ImageResult
import module.image.ImageState
import module.image.ImageWordDaoManager
import module.image.WordData

import request.DataResult

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.io.File

import kotlin.math.sin

/**
 * Peak extra size for a mark button while a card is dragged towards it: 0.22 means up to 22%
 * larger.
 */
private const val MAX_RELATIVE_SCALE_RATE = 0.22f

class ImageWordViewModel(val rootView: View, vararg val baseModuleArray: KtBaseModule) {
    private val tag = ImageWordViewModel::class.java.simpleName
    private lateinit var adapter: ImageWordAdapter

    private lateinit var imageWordHelper: ImageWordHelper
    private lateinit var keyboardHelper: SoftKeyboardHelper
    /**
     * Read by addImageWord and requestImageWord, so each result handler sets it before saving.
     */
    internal var state = ImageState.PRIVATE
    private var personId = UserPreferences.getCurrentPersonId()
    /**
     * Filled from the media store scan and keyed by image path; fetchLocation reads it.
     */
    private var imageLocationMap = mutableMapOf<String, LocationInfo>()
    private var compressAndZipFileTask: ImageCompressAndZipFileTask? = null
    /**
     * Paths still waiting to be marked; a card's paths are removed when it is swiped away.
     */
    internal var cardImageList = mutableListOf<String>()
    internal var imageWordDaoManager = ImageWordDaoManager()
    private var playVoice = PlayVoice()

    /**
     * Receives the vertical offset of the cards' bottom edge, computed in the layout listener of
     * initWordView.
     */
    var updateEditButtonGuide: ((Int) -> Unit)? = null

    fun initView() {
        adapter = ImageWordAdapter()
        adapter.setImageWordItemListener(object : ImageWordItemListener {
            override fun onSoundIconClicked(audioPath: String, position: Int) {
                // A tap during playback stops it instead of starting the tapped path.
                if (playVoice.isPlay()) {
                    playVoice.stopVoice()
                } else {
                    playVoice.playVoice(audioPath)
                }
            }

            override fun onEditImageClicked(imagePathList: List<String>, position: Int) {
                ImageWordChooseActivity.start(rootView.context, imagePathList)
            }

            override fun onImageClicked(imagePath: String, position: Int) {
                PyyxLog.d(tag, "browser image for path $imagePath")
                ImageBrowseActivity.open(rootView.context, imagePath)
            }

        })
        rootView.findViewById<CardSlider>(R.id.cardSlider).adapter = adapter
        rootView.findViewById<CardSlider>(R.id.cardSlider).setSlideListener(slideListener)
        // Neglect is always allowed. Private and public need at least one selected tag, and any
        // other direction is refused.
        rootView.findViewById<CardSlider>(R.id.cardSlider).setDirectionProvider(object : DirectionProvider {
            override fun isDirectionEnabled(direction: Int): Boolean {
                // 1: neglect, 4: private, 8: public
                return when (direction) {
                    1 -> true
                    4, 8 -> {
                        val selectedTags =
                            rootView.findViewById<ImageTagLayout>(R.id.imageTag).selectedTags
                        !selectedTags.isEmpty()
                    }
                    else -> {
                        false
                    }
                }
            }
        })
        val imageTagLayout = rootView.findViewById<ImageTagLayout>(R.id.imageTag)
        val layoutTag = rootView.findViewById<RelativeLayout>(R.id.layoutTag)
        val editWord = rootView.findViewById<EditText>(R.id.editWord)
        val editAudio = rootView.findViewById<EditText>(R.id.editAudio)
        val scrollView = rootView.findViewById<LimitHeightScrollView>(R.id.scrollView)
        var iconFontTextView = rootView.findViewById<IconFontTextView>(R.id.buttonSound)
        val recyclerView = rootView.findViewById<com.renrilin.widget.RecyclerView>(R.id.recyclerViewRecent)
        imageWordHelper =
            ImageWordHelper(imageTagLayout, layoutTag, editWord, editAudio, scrollView, iconFontTextView, recyclerView)
        initWordView()
        imageWordHelper.initRecentWordView()
        updateButtonStyle()
        // Recorded audio is attached to card 0 with a length of at least 1000 ms; for example, a
        // 400 ms clip is stored as 1000.
        imageWordHelper.initRecorderWidget { audioPath, length ->
            adapter.updateAudioInfo(0, audioPath, Math.max(length, 1000L))
        }
        imageWordHelper.initWordView()
        rootView.findViewById<CircleBorderButton>(R.id.buttonIgnore).setOnClickListener {
            markImageNeglect()
        }
        rootView.findViewById<CircleBorderButton>(R.id.buttonMarkPrivate).setOnClickListener {
            markImagePrivate()
        }
        rootView.findViewById<CircleBorderButton>(R.id.buttonMarkPublic).setOnClickListener {
            markImagePublic()
        }
        rootView.findViewById<IconFontTextView>(R.id.buttonAddWord).setOnClickListener {
            clickAddWordButton()
        }
    }

    private fun initWordView() {
        // Waits until the slider has laid out cards, then gives every card the same bottom margin
        // and reports where the cards end.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val lastView =
                    rootView.findViewById<CardSlider>(R.id.cardSlider).getChildAt(rootView.findViewById<CardSlider>(R.id.cardSlider).childCount - 1)
                lastView?.let { child ->
                    val layoutParam = child.layoutParams as RecyclerView.LayoutParams
                    // Space under a square card is slider height minus top margin minus width,
                    // e.g. 1800 - 100 - 900 = 800 px. The margin is the larger of that and 232 dp
                    // (696 px at density 3), here 800.
                    val childMaxMarginBottom = rootView.findViewById<CardSlider>(R.id.cardSlider).height - layoutParam.topMargin - child.width
                    val actualChildMarginBottom = DisplayHelper.dp2px(232)
                    val childMarginBottom = Math.max(childMaxMarginBottom, actualChildMarginBottom)
                    // The top margin cancels out, so this equals slider height minus bottom
                    // margin: 1800 - 800 = 1000 in the example above.
                    val editButtonMargin = (rootView.findViewById<CardSlider>(R.id.cardSlider).height - layoutParam.topMargin - childMarginBottom) + layoutParam.topMargin
                    updateEditButtonGuide?.invoke(editButtonMargin)
                    PyyxLog.d(tag, "childMaxMarginBottom $childMaxMarginBottom actualChildMarginBottom $actualChildMarginBottom  childMarginBottom $childMarginBottom")
                    (rootView.findViewById<CardSlider>(R.id.cardSlider) as ViewGroup).run {
                        for (index in 0..(childCount - 1)) {
                            val layoutParam = getChildAt(index).layoutParams as RecyclerView.LayoutParams
                            layoutParam.bottomMargin = childMarginBottom
                        }
                    }
                    // Removal sits inside the let, so while the slider has no children the
                    // listener stays registered and retries on the next layout pass.
                    rootView.findViewById<CardSlider>(R.id.cardSlider).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
        rootView.findViewById<CardSlider>(R.id.cardSlider).getViewTreeObserver().addOnGlobalLayoutListener(listener)
        rootView.findViewById<ImageTagLayout>(R.id.imageTag).setMaxSelectedItemCount(10)
        rootView.findViewById<ImageTagLayout>(R.id.imageTag).ignoreHeightBound(true)
        rootView.findViewById<ImageTagLayout>(R.id.imageTag).setupWithCustomLayout(null, R.layout.item_image_tag_light)
        // Both a relayout and a selection change re-check whether the private and public buttons
        // may be enabled.
        rootView.findViewById<ImageTagLayout>(R.id.imageTag)
            .addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateButtonStyle()
            }
        rootView.findViewById<ImageTagLayout>(R.id.imageTag).setItemSelectedListener { _, _ ->
            updateButtonStyle()
        }
        keyboardHelper = SoftKeyboardHelper(rootView, object : SoftKeyboardHelper.ShowKeyboardListener {
            override fun onShowKeyboard(keyboardHeight: Int) {
                // The recent-words row is shown only when it has entries. Its visibility is set
                // before moveView, which reads it.
                if (rootView.findViewById<com.renrilin.widget.RecyclerView>(R.id.recyclerViewRecent).adapter.itemCount > 0) {
                    rootView.findViewById<LinearLayout>(R.id.layoutRecentWords).visibility = View.VISIBLE
                }
                moveView(keyboardHeight)
            }

            override fun onHideKeyboard() {
                rootView.findViewById<LinearLayout>(R.id.layoutRecentWords).visibility = View.GONE
                moveView(0)
                imageWordHelper.showWordMode()
            }

        })
    }

    private fun fetchLocation(itemImageWord: ItemImageWord) {
        // Looks at every image of the card, but the first image without a stored location ends the
        // whole scan.
        for (imagePath in itemImageWord.imageList) {
            val location = imageLocationMap[imagePath]
            PyyxLog.d(tag, "image_word:", " location=$location")
            if (location == null) {
                return
            }
            // Only images whose latitude and longitude are both above zero start a lookup, and
            // each such image starts its own.
            if (location.latitude > 0 && location.longitude > 0) {
                LocationManager.fetchAddress(rootView.context, location.latitude, location.longitude, addressCallback)
            }
        }
    }

    private val addressCallback = object : AddressCallback {
        override fun address(address: RegeocodeAddress) {
            PyyxLog.d(tag, "image_word:", " fetch address = ${address.formatAddress}")
            // City and district are joined with no separator and added as one suggested word; a
            // failed lookup adds nothing.
            imageWordHelper.addAddressWord(listOf("${address.city}${address.district}"))
        }

        override fun fetchFailure(code: Int, geocodeResult: GeocodeResult) {
        }

    }

    fun showEmptyLayout() {
        if (cardImageList.isEmpty()) {
            rootView.findViewById<FrameLayout>(R.id.layoutEmpty).visibility = View.VISIBLE
            EventBus.getDefault().post(ShowImageGuideIconEvent(false))
        } else {
            rootView.findViewById<FrameLayout>(R.id.layoutEmpty).visibility = View.GONE
            EventBus.getDefault().post(ShowImageGuideIconEvent(true))
        }
    }

    fun collapseSoftInputEdit(func: () -> Unit) {
        // Runs func once the keyboard has closed if it is open, or at once otherwise. The edit
        // collapses after the hide callback is queued.
        if (keyboardHelper.isShowKeyboard()) {
            keyboardHelper.postKeyboardHidden(Runnable {
                func()
            })
            imageWordHelper.collapseSoftInputEdit()
        } else {
            func()
        }
    }

    fun isImageListEmpty(): Boolean {
        return adapter.itemCount == 0
    }

    private fun updateButtonStyle() {
        val inputTextNotEmpty = rootView.findViewById<ImageTagLayout>(R.id.imageTag).selectedTags.size > 0
        rootView.findViewById<CircleBorderButton>(R.id.buttonMarkPrivate).setButtonEnabled(inputTextNotEmpty)
        rootView.findViewById<CircleBorderButton>(R.id.buttonMarkPublic).setButtonEnabled(inputTextNotEmpty)
    }

    private fun moveView(height: Int) {
        PyyxLog.d(tag, "move view by height $height")
        // A height of 0 restores all three views, and negative heights change nothing.
        if (height == 0) {
            rootView.findViewById<LinearLayout>(R.id.layoutBottom).translationY = 0f
            rootView.findViewById<LinearLayout>(R.id.layoutRecentWords).translationY = 0f
            rootView.findViewById<CardSlider>(R.id.cardSlider).translationY = 0f
        } else if (height > 0) {
            // The shift is keyboard height minus 96 dp, plus 44 dp more when the recent row shows.
            // For an 800 px keyboard at density 3 that is -(800 - 288) = -512, then -644.
            var buttonHeight = (height - DisplayHelper.dp2px(96)) * -1f
            if (rootView.findViewById<LinearLayout>(R.id.layoutRecentWords).visibility == View.VISIBLE) {
                buttonHeight -= DisplayHelper.dp2px(44)
            }
            // Views move only when the result points upward. The recent row is lifted by the full
            // keyboard height while the buttons and slider use the smaller shift.
            if (buttonHeight < 0) {
                rootView.findViewById<LinearLayout>(R.id.layoutBottom).translationY = buttonHeight
                rootView.findViewById<LinearLayout>(R.id.layoutRecentWords).translationY = height * -1f
                rootView.findViewById<CardSlider>(R.id.cardSlider).translationY = buttonHeight
            }
        }
    }

    fun loadData() {
        loadImageData()
        loadRecentList()
    }

    fun loadRecentList() {
        // Asks for up to 10 words and shows them as recent tags, keeping at most 10.
        imageWordDaoManager.queryTopWord(personId, 10) { wordList ->
            imageWordHelper.setRecentTags(wordList, 10)
        }
    }

    fun loadImageData() {
        // Both queries run asynchronously. Each callback stores its list in these locals and calls
        // handleInvalidImage, which goes on only once both are non-null, so the merge runs after
        // whichever finishes last.
        var photoImages: List<PhotoImage>? = null
        var markImages: List<UserImage>? = null

        ImageWordMediaStoreHelper.localAllImageOnAsyn(rootView.context) { images ->
            photoImages = images ?: mutableListOf()
            photoImages?.let { list ->
                list.forEach { photoImage ->
                    imageLocationMap[photoImage.path] = photoImage.locationInfo
                }
            }
            handleInvalidImage(photoImages, markImages)
            PyyxLog.d(tag, "image_word:", "localAllImageOnAsyn photoImages=$photoImages")
        }
        imageWordDaoManager.queryImageListByUser(personId) { list ->
            markImages = list ?: mutableListOf()
            PyyxLog.d(tag, "image_word:", "queryImageListByUser markImages=$markImages")
            handleInvalidImage(photoImages, markImages)
        }
    }

    private fun handleInvalidImage(photoImages: List<PhotoImage>?, markImageList: List<UserImage>?) {
        PyyxLog.d(tag, "image_word:", "handleInvalidImage photoImages=$photoImages  markImageList=$markImageList")
        if (photoImages == null || markImageList == null) {
            return
        }
        doAsync {
            val photoImagePathList = photoImages.map { it.path }.toMutableList()
            val markUnknowImageList = mutableListOf<String>()
            val markImagePathList = mutableListOf<String>()
            markImageList.forEach {
                markImagePathList.add(it.image.path)
                if (it.status == 0) {
                    markUnknowImageList.add(it.image.path)
                }
            }
            // Stored marks leave the photo list, then status-0 marks go to its front. Photos [a,
            // b, c] with b (status 0) and c (status 1) give [a], then [b, a]. Paths whose file no
            // longer exists are then dropped.
            photoImagePathList.removeAll(markImagePathList)
            photoImagePathList.addAll(0, markUnknowImageList)
            photoImagePathList.removeAll { !FileUtils.exists(it) }
            // Back on the main thread the list is appended, not replaced. A saved selection of
            // still-existing files becomes one grouped first card; otherwise every path becomes
            // its own card.
            uiThread {
                cardImageList.addAll(photoImagePathList)
                val selectedImageList = JSONUtils.parseJSONObject(UserConfigSetting.getImageWordList(), object : TypeToken<List<String>>() {}.type) as List<String>?
                val imageList = selectedImageList?.filter { FileUtils.exists(it) }
                if (imageList != null && !imageList.isEmpty()) {
                    updateImageCard(imageList)
                    checkGuide(imageList)
                } else {
                    bindImageList()
                    checkGuide(cardImageList)
                }
            }
        }
    }

    internal fun checkGuide(imageList: List<String>) {
        // The guide event is posted only when there is something to mark and the guide has not
        // been recorded as shown.
        if (!imageList.isEmpty() && !UserConfigSetting.isImageMarkGuided()) {
            EventBus.getDefault().post(ShowImageGuideEvent(false))
        }
    }

    internal fun bindImageList() {
        PyyxLog.d(tag, "image_word:", "bindImageList:${cardImageList.size}")
        showEmptyLayout()
        // Each path becomes its own single-image card, and only the top card's location is looked
        // up.
        val itemImageWordList = cardImageList.map { ItemImageWord(it) }
        adapter.setImageWordData(itemImageWordList)
        if (itemImageWordList.isNotEmpty()) {
            fetchLocation(itemImageWordList[0])
        }
    }

    fun updateImageCard(selectedImageList: List<String>) {
        // The selected images form one grouped first card, followed by the rest of cardImageList
        // as single cards. dataList always holds at least the grouped card, so its location is
        // always fetched.
        val imageList = ArrayList(cardImageList)
        imageList.removeAll(selectedImageList)
        val dataList = mutableListOf<ItemImageWord>()
        val itemImageWord = ItemImageWord(null)
        itemImageWord.imageList.addAll(selectedImageList.filter { FileUtils.exists(it) })
        dataList.add(itemImageWord)
        dataList.addAll(imageList.map { ItemImageWord(it) })
        adapter.setImageWordData(dataList)
        if (dataList.isNotEmpty()) {
            fetchLocation(dataList[0])
        }
    }

    fun markImageNeglect() {
        PyyxLog.d(tag, "image_word:", "markImageNeglect")
        // Nothing is saved by these button methods. The result handlers run from
        // slideListener.onCardSlided according to the direction it reports.
        rootView.findViewById<CardSlider>(R.id.cardSlider).fakeUpSlide()
    }

    fun markImagePublic() {
        PyyxLog.d(tag, "image_word:", "markImagePublic")
        val selectedTags = rootView.findViewById<ImageTagLayout>(R.id.imageTag).selectedTags
        // This is the same tag check as the direction provider, but here a missing tag shows a
        // toast.
        if (selectedTags.isEmpty()) {
            MyToast.showMsg(R.string.word_empty_hint)
            return
        }
        rootView.findViewById<CardSlider>(R.id.cardSlider).fakeRightSlide()
    }

    fun stopPlayAudio() {
        if (playVoice.isPlay()) {
            playVoice.stopVoice()
        }
    }

    fun markImagePrivate() {
        PyyxLog.d(tag, "image_word:", "markImagePrivate")
        val selectedTags = rootView.findViewById<ImageTagLayout>(R.id.imageTag).selectedTags
        if (selectedTags.isEmpty()) {
            MyToast.showMsg(R.string.word_empty_hint)
            return
        }
        rootView.findViewById<CardSlider>(R.id.cardSlider).fakeLeftSlide()
    }

    private fun markImagePrivateResult(itemImageWord: ItemImageWord) {
        stopPlayAudio()
        PyyxLog.d(tag, "image_word:", "markImagePrivateResult image path=${itemImageWord.imageList.size}")
        // state must be set before addImageWord, which stores it and later reads it again for the
        // upload.
        state = ImageState.PRIVATE
        val selectedImageList = itemImageWord.imageList
        // Tags and audio are read before clearContent resets those inputs.
        val selectedTags = rootView.findViewById<ImageTagLayout>(R.id.imageTag).selectedTags
        val audioPath = imageWordHelper.getAudioPath()
        val audioLength = imageWordHelper.getAudioDuration()
        val audioText = imageWordHelper.getAudioText()
        addImageWord(selectedImageList, selectedTags, audioPath, audioText, audioLength)
        clearContent()
    }

    private fun clearContent() {
        rootView.findViewById<ImageTagLayout>(R.id.imageTag).clearTags()
        imageWordHelper.clearAudioState()
    }

    private fun markImageNeglectResult(itemImageWord: ItemImageWord) {
        stopPlayAudio()
        PyyxLog.d(tag, "image_word:", "markImageNeglectResult image path=${itemImageWord.imageList.size}")
        state = ImageState.NEGLECT
        val selectedImageList = itemImageWord.imageList
        val audioPath = imageWordHelper.getAudioPath()
        val audioLength = imageWordHelper.getAudioDuration()
        val audioText = imageWordHelper.getAudioText()
        // Neglected images are stored locally with the audio but no tags, and nothing is uploaded.
        imageWordDaoManager.addUserImageNeglectOnAsyn(personId, selectedImageList, audioPath, audioText, audioLength)
        clearContent()
    }

    private fun markImagePublicResult(itemImageWord: ItemImageWord) {
        stopPlayAudio()
        PyyxLog.d(tag, "image_word:", "markImagePublicResult image path=${itemImageWord.imageList.size}")
        state = ImageState.PUBLIC
        val selectedImageList = itemImageWord.imageList
        val selectedTags = rootView.findViewById<ImageTagLayout>(R.id.imageTag).selectedTags
        val audioPath = imageWordHelper.getAudioPath()
        val audioLength = imageWordHelper.getAudioDuration()
        val audioText = imageWordHelper.getAudioText()
        addImageWord(selectedImageList, selectedTags, audioPath, audioText, audioLength)
        clearContent()
    }

    fun clickAddWordButton() {
        imageWordHelper.clickAddWordButton()
    }

    private fun requestImageWord(imageResultList: List<ImageResult>, wordList: MutableList<String>, audioText: String?) {
        // Zips the images in the background. The callback builds the upload from the primary tag
        // and the numeric value of the current state, naming each entry by image id plus path
        // suffix.
        compressAndZipFileTask = ImageCompressAndZipFileTask("image_word${System.currentTimeMillis()}")
        compressAndZipFileTask?.setZipFileCallback() { file: File ->
            val request = ImageWordApi.markImage(file, wordList, imageWordHelper.getPrimaryTag(wordList), imageWordHelper.getImageStateValue(state)
                    , imageResultList.map { ImageAddData(it.image.id.toLong(), "${it.image.id}${FileUtils.getFileSuffix(it.image.path, ".jpg")}") }, audioText)
            ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<ListData<ImageWordResult>>>() {}.type)
                    .set_success { result: IResult ->
                        val data = (result as DataResult<ListData<ImageWordResult>>).data
                        // Each returned id that has a hash is written back to the local store;
                        // entries missing either value are skipped.
                        data?.dataList?.forEach {
                            val imageId = it.imageId
                            val imageHash = it.imageHash
                            if (imageId != null && imageHash != null) {
                                imageWordDaoManager.updateImageKey(imageId, imageHash)
                            }
                        }
                        // The zip is deleted only after a successful reply has been handled.
                        file.delete()
                    }
        }
        compressAndZipFileTask?.execute(imageResultList)
    }

    private fun addImageWord(imageList: List<String>, words: List<String>, audioPath: String?, audioText: String?, audioDuration: Long?) {
        // Tags are copied into a new list that is both stored and sent. The same list also seeds
        // the recent tags, capped at 10.
        val wordList = ArrayList(words)
        imageWordHelper.setRecentTags(wordList, 10)
        PyyxLog.d(tag, "image_word:", " imagePath=$imageList  state=$state  audioPath=$audioPath  audioLength=$audioDuration audioText=$audioText word list=$wordList")
        // After the local save, its ImageResult list triggers the search refresh event and then
        // the upload.
        imageWordDaoManager.addImageWordOnAsyn(personId, imageList, wordList.map { WordData(it, imageWordHelper.getWordState(it)) }.toSet(), state, audioPath, audioText, audioDuration) {
            EventBus.getDefault().post(RefreshSearchImageEvent())
            requestImageWord(it, wordList, audioText)
        }
    }

    private val slideListener = object : SlideListener {
        override fun onCardSlided(position: Int, direction: Int) {
            // A position that does not hold an ItemImageWord is ignored entirely.
            val itemImageWord: ItemImageWord? = (adapter.getItem(position) as? ItemImageWord)
            itemImageWord?.run {
                // 1: neglect, 4: private, 8: public
                when (direction) {
                    4 -> markImagePrivateResult(this)
                    1 -> markImageNeglectResult(this)
                    8 -> markImagePublicResult(this)
                }
                // All of the card's paths leave cardImageList and the stored selection list is
                // overwritten before the card is removed from the adapter.
                cardImageList.removeAll(imageList)
                UserConfigSetting.saveImageWordList("")
                adapter.remove(position)
                // The new top card at position 0 gets its location looked up, and both button
                // scales return to 1 after the drag.
                if (adapter.itemCount > 0) {
                    val item = adapter.getItem(0) as? ItemImageWord
                    item?.run { fetchLocation(this) }
                }
                rootView.findViewById<CircleBorderButton>(R.id.buttonMarkPublic).scale(1f)
                rootView.findViewById<CircleBorderButton>(R.id.buttonMarkPrivate).scale(1f)
            }
        }

        override fun onSlideFinished() {
            showEmptyLayout()
        }

        override fun onCardDrag(position: Int, verticalOffset: Int, horizontalOffset: Int, draggedView: View) {
            // A non-negative offset grows the public button; a negative one grows the private
            // button.
            val isLeft = horizontalOffset >= 0
            val targetId = if (isLeft) R.id.buttonMarkPublic else R.id.buttonMarkPrivate
            val targetView = rootView.findViewById<CircleBorderButton>(targetId)
            // scale is the drag distance as a fraction of card width, capped at 1. The factor 1 +
            // 0.22·sin(3·scale) peaks near scale 0.52 at about 1.22: scale 0.5 gives 1.219, and
            // scale 1 falls back to about 1.03.
            val scale = Math.min((Math.abs(horizontalOffset).toDouble() / draggedView.width).toFloat(), 1f)
            targetView.scale((1 + MAX_RELATIVE_SCALE_RATE * sin((3 * scale).toDouble())).toFloat())
            val holderView = rootView.findViewById<CardSlider>(R.id.cardSlider).findViewHolderForAdapterPosition(position)
            if (holderView is ImageWordAdapter.ImageWordCardHolder) {
                // The card's public or private overlay is fully opaque by half a card width, since
                // alpha = min(2·scale, 1).
                val alpha = Math.min(scale * 2, 1f)
                if (isLeft) {
                    holderView.setPublicAlpha(alpha)
                } else {
                    holderView.setPrivacyAlpha(alpha)
                }
            }
        }

        override fun onCardSlideBack(position: Int, direction: Int) {
            // A private or public swipe that came back while no tag is selected shows the hint
            // toast.
            if (direction == 4 || direction == 8) {
                val selectedTags = rootView.findViewById<ImageTagLayout>(R.id.imageTag).selectedTags
                if (selectedTags.isEmpty()) {
                    MyToast.showMsg(R.string.word_empty_hint)
                }
            }
        }

    }

    fun destroy() {
        // Cancels every module passed to the constructor.
        baseModuleArray.forEach {
            it.cancel()
        }
    }
}
