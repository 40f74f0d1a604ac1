/*
 * Shows the answers to one question as a chat-style list that grows from the bottom, and lets the
 * user answer, like, filter by gender and share. onCreate must run its steps in order. It builds
 * the per-user preferences first, because they hold the last shown answer id. Router.inject then
 * fills questionId and questionTitle. Only after that does it build a QuestionAnswerViewModel from
 * questionId, that answer id and the gender filter. The view model pushes questions, answers, load
 * state and share data through LiveData, and the observers apply them to the adapter and header.
 * Every answer appended through showNextAnswerView is saved as the resume point. Dialogs and touch
 * scrolling clear viewModel.isScrollState while they are active and set it again when they end.
 * EventBus events from other screens are sent on to the view model or the adapter.
 */
package activity

import adapter.holder.ChatFooterData
import adapter.holder.QuestionAnswerChatAdapter
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.request.RequestDateProvider
import com.renrilin.common.router.AnswerRouter
import com.renrilin.common.router.Router
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.answer.QuestionAnswerActivity
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity
import com.renrilin.pyyx.dialog.AccostWhenMatchedDialog
import com.renrilin.pyyx.event.AnswerDeleteEvent
import com.renrilin.pyyx.event.AnswerLikeEvent
import com.renrilin.pyyx.event.QuestionAnswerChangedEvent
import com.renrilin.pyyx.fragments.dialog.ImageAlertDialog
import com.renrilin.pyyx.user.UserConfigSetting
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.SexType
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.share.WechatAndImageDialogCallback
import com.renrilin.pyyx.user.share.ShareManager
import com.renrilin.pyyx.user.share.showShareWechatDialog
import com.renrilin.pyyx.user.statistics.QuestionStatisticsEvent
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.pyyx.user.statistics.StatisticsManager
import com.renrilin.pyyx.user.viewmodel.PageStatusHelper
import com.renrilin.pyyx.utils.AudioControl
import com.renrilin.widget.IconFontTextView
import com.brivivan.common.drawable.IconFontDrawableFactory
import de.greenrobot.event.EventBus
import event.AnswerStateChangeEvent
import viewmodel.question.LoaderState
import viewmodel.question.QuestionAnswerViewModel
import widget.QuestionChatRecycleView
import widget.WrapContentLinearLayoutManager

@Route(path = "/answer/answerChatDetail")
class QuestionAnswerChatActivity : ActionBarActivity() {

    /**
     * Filled by Router.inject in onCreate. It stays -1 if no "question_id" extra arrives, and it
     * is the key for the saved resume point.
     */
    @Autowired(name = "question_id", required = true)
    @JvmField
    var questionId = -1L

    /**
     * Used as the toolbar title until the loaded question's name replaces it in the
     * questionLiveData observer.
     */
    @Autowired(name = "question_title", required = false)
    @JvmField
    var questionTitle = ""

    /**
     * Built in onCreate by a factory so it gets questionId, answerId and sex. Every observer,
     * click handler and event handler works through it.
     */
    private lateinit var viewModel: QuestionAnswerViewModel

    /**
     * Current gender filter. It starts from the saved setting in onCreate, and showChooseSexDialog
     * both changes it and saves it.
     */
    private var sex: SexType = SexType.ALL

    /**
     * Preferences file named with the current user id, so each account keeps its own last shown
     * answer per question.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Resume point read before the view model is built. It is 0 when nothing was saved for this
     * question.
     */
    private var answerId: Long = 0L

    /**
     * Created in initView, which onCreate calls before observes registers the observers that write
     * to it.
     */
    private lateinit var adapter: QuestionAnswerChatAdapter

    /**
     * Stops the view model's timed display of answers while audio plays and restarts it when
     * playback ends. It is registered in onCreate and cleared in onDestroy.
     */
    private val audioPlayListener = object : AudioControl.AudioPlayListener {
        override fun onStartPlay(audioPath: String?) {
            viewModel.stopScrollShow()
        }

        override fun onEndPlay(audioPath: String?) {
            viewModel.startScrollShow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_new_question_answer_list)
        // Must be assigned before getLastShowAnswerId is called below.
        sharedPreferences = getSharedPreferences("QUESTION_ANSWER_${UserPreferences.getCurrentUserId()}", Context.MODE_PRIVATE)
        // Fills questionId and questionTitle, so it must run before setTitle and before the view
        // model factory reads them.
        Router.inject(this)

        setShowBarLine(false)
        setToolBarHeight(DisplayHelper.dp2px(24))
        setToolBarMargin(0, DisplayHelper.dp2px(12), 0, 0)
        setTitle(questionTitle)

        // Stays empty until a loaded question reports more than zero answers.
        findViewById<TextView>(R.id.textQuestionTitle).text = ""

        sex = UserConfigSetting.getLastSexType()

        // For example, questionId 42 reads the key "key_42" and falls back to 0.
        answerId = getLastShowAnswerId(questionId)

        // The factory ignores modelClass and always builds a QuestionAnswerViewModel.
        // ViewModelProviders returns the instance already held for this activity when there is
        // one, so the factory only runs when none exists.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return QuestionAnswerViewModel(questionId, answerId, sex) as T
            }
        }).get(QuestionAnswerViewModel::class.java)
        // Lets the onEventMainThread methods below receive events. onDestroy unregisters it.
        EventBus.getDefault().register(this)
        initView()
        observes()

        AudioControl.getInstance().setAudioPlayListener(audioPlayListener)
    }

    /**
     * Called from showNextAnswerView for every appended answer, so the stored id is always the
     * most recently appended one. apply writes to disk in the background.
     */
    private fun saveLastShowAnswerId(questionId: Long, answerId: Long) {
        sharedPreferences.edit().putLong("key_$questionId", answerId).apply()
    }

    private fun getLastShowAnswerId(questionId: Long): Long = sharedPreferences.getLong("key_$questionId", 0L)

    /**
     * Connects every view model stream to the views. All observers are bound to this activity's
     * lifecycle, so they stop when it is destroyed.
     */
    private fun observes() {
        viewModel.questionLiveData.observe(this, Observer {
            if (it != null) {
                title = it.name
                // The count label is only written when the count is positive. A later count of 0
                // leaves the previous text in place.
                if (it.answerNumber > 0) {
                    findViewById<TextView>(R.id.textQuestionTitle).text = getString(R.string.answer_number_args, it.answerNumber)
                }
            }
        })

        viewModel.myAnswerLiveData.observe(this, Observer {
            // A missing answer or an id of 0 or less means the user has not answered yet. The
            // button then reads as "start answering" and is marked selected.
            if ((it?.id ?: 0L) <= 0L) {
                val builder = SpannableStringBuilder(getString(R.string.my_start_answer))
                // The first span covers the whole label. After the space and icon are appended,
                // the second span styles only the last character, so the icon string must be
                // exactly one character long.
                builder.setSpan(TextAppearanceSpan(this@QuestionAnswerChatActivity, R.style.Text_Button_19sp), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(" ").append(resources.getString(R.string.icon_edit))
                builder.setSpan(TextAppearanceSpan(this@QuestionAnswerChatActivity, R.style.Text_Icon), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<IconFontTextView>(R.id.textAnswerQuestion).text = builder
                findViewById<IconFontTextView>(R.id.textAnswerQuestion).isSelected = true
            } else {
                val builder = SpannableStringBuilder(getString(R.string.my_already_answer))
                if (!it?.content.isNullOrEmpty()) {
                    // For example, a 12-character answer appends "(12字)" to the label.
                    builder.append("(${it!!.content.length}字)")
                }
                builder.setSpan(TextAppearanceSpan(this@QuestionAnswerChatActivity, R.style.Text_Button_19sp), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(" ").append(resources.getString(R.string.icon_edit_hl))
                builder.setSpan(TextAppearanceSpan(this@QuestionAnswerChatActivity, R.style.Text_Icon), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<IconFontTextView>(R.id.textAnswerQuestion).text = builder
                findViewById<IconFontTextView>(R.id.textAnswerQuestion).isSelected = false
                // A positive yesNum shows the number on a badge background. Otherwise the text is
                // cleared and the small like icon is shown.
                if ((it?.yesNum ?: 0L) > 0L) {
                    findViewById<IconFontTextView>(R.id.iconLike).text = it?.yesNum.toString()
                    findViewById<IconFontTextView>(R.id.iconLike).setBackgroundResource(R.drawable.bg_answer_like_num)
                } else {
                    findViewById<IconFontTextView>(R.id.iconLike).text = ""
                    findViewById<IconFontTextView>(R.id.iconLike).setBackgroundResource(R.drawable.icon_like_small)
                }
            }
        })
        // Removes the deleted answer by id. If the id is not in the list, nothing happens.
        viewModel.removeMyAnswerLiveData.observe(this, Observer {
            it?.let {
                val index = adapter.findItemPosition(it)
                if (index >= 0) {
                    adapter.remove(index)
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // Replaces an edited answer in place. If the answer is not in the list, updateItem returns
        // false and the answer is appended and saved as the resume point.
        viewModel.updateMyAnswerLiveData.observe(this, Observer {
            it?.let { answer ->
                val result = adapter.updateItem(answer.id) { answer }

                if (!result) {
                    showNextAnswerView(answer)
                }
                adapter.notifyDataSetChanged()
            }
        })
        // The size check runs before the append. For example, at 101 items one is removed and one
        // is added, so this path keeps the list at 101 items.
        viewModel.showAnswerLiveData.observe(this, Observer {
            it?.let { answer ->
                // Keep the list bounded by dropping the oldest item
                if (adapter.itemCount > 100) {
                    adapter.remove(0)
                    adapter.notifyDataSetChanged()
                }
                showNextAnswerView(answer)
            }
        })
        viewModel.pageStatusLiveData.observe(this, Observer {
            // Loading, empty and error display for the refresh layout is handled entirely by
            // PageStatusHelper.
            PageStatusHelper.handlePageStatus(this@QuestionAnswerChatActivity, findViewById(R.id.pageRefreshLayout), it)
        })
        // On a match, timed display pauses while the matched dialog is open. Either way the row is
        // updated so that the like flag is the opposite of the match flag: isBingo true sets bingo
        // true and meLike false.
        viewModel.answerBingoLiveData.observe(this, Observer {
            it?.let { bingo ->
                if (bingo.isBingo) {
                    viewModel.isScrollState = false
                    val dialog = AccostWhenMatchedDialog(this@QuestionAnswerChatActivity, getString(R.string.mutual_ratification_answer))
                    dialog.setQuestionId(bingo.answer.questionId)
                    dialog.showDialog(bingo.answer.owner)
                    dialog.setOnDismissListener {
                        viewModel.isScrollState = true
                    }
                }
                adapter.updateItem(bingo.answer.id) { answer ->
                    answer.setBingo(bingo.isBingo)
                    answer.setMeLike(!bingo.isBingo)
                    answer
                }
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.showAnswerQuestionDialog.observe(this, Observer {
            it?.let { question ->
                showAnswerDialog(question)
            }

        })

        // LOADING shows a progress footer and LOAD_FAILURE shows a failure footer. Every other
        // state removes the footer.
        viewModel.loadStateLiveData.observe(this, Observer {
            it?.let { state ->
                when (state) {
                    LoaderState.LOADING -> adapter.showFooterView(ChatFooterData(true, "正在加载更多回答"))
                    LoaderState.LOAD_FAILURE -> adapter.showFooterView(ChatFooterData(false, "加载失败"))
                    else -> adapter.hideFooterView()
                }
            }
        })

        // Fires after loadShareData in share() completes and hands the data to
        // ShareManager.shareMinProgram.
        viewModel.shareDataLiveData.observe(this, Observer {
            ShareManager.shareMinProgram(this@QuestionAnswerChatActivity, it, null)
        })
    }

    /**
     * Both items are always shown as icon-font drawables, and onOptionsItemSelected handles them
     * by id.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val share = menu.add(0, R.id.action_share, 0, R.string.share)
        val filter = menu.add(0, R.id.action_filter, 0, R.string.filter)
        filter.icon = IconFontDrawableFactory.createIconFontDrawable(
            this, R.string.icon_filter, R.dimen.dp_24, R.color.title_2, R.dimen.dp_24
        )
        filter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        share.icon = IconFontDrawableFactory.createIconFontDrawable(
            this, R.string.icon_share, R.dimen.dp_24, R.color.title_2, R.dimen.dp_24
        )
        share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Timed display pauses while the share dialog is open and resumes on dismiss. Sharing to a
     * friend records a statistics event and requests share data for the visible answers, which
     * arrives through shareDataLiveData. The moment and save-image options both open the share
     * preview page.
     */
    private fun share() {
        viewModel.isScrollState = false
        showShareWechatDialog(this, object : WechatAndImageDialogCallback {
            override fun shareWechatFriend() {
                StatisticsManager.add(
                    QuestionStatisticsEvent(
                        "card_share",
                        RequestDateProvider.getRequestServerTimeStamp(), UserPreferences.getCurrentPersonId(), questionId
                    )
                )
                viewModel.loadShareData(questionId, sex, getShowAnswerItem())
            }

            override fun shareWechatMoment() {
                startSharePreview()
            }

            override fun saveImage() {
                startSharePreview()
            }
        }).apply {
            setOnDismissListener {
                viewModel.isScrollState = true
            }
        }
    }

    /**
     * Collects the ids of answers whose rows are currently attached to the RecyclerView, in child
     * order. Rows that are not SoulAnswer items, such as the footer, are skipped, and so are ids
     * of 0 or less. For example, visible rows at adapter positions 5 to 7 give those three
     * answers' ids.
     */
    private fun getShowAnswerItem(): MutableList<Long> {
        val result = mutableListOf<Long>()
        val min = 0
        val max = findViewById<QuestionChatRecycleView>(R.id.recyclerView).childCount
        if (min <= max) {
            var i = min
            while (i <= max) {
                val childView = findViewById<QuestionChatRecycleView>(R.id.recyclerView).getChildAt(i)
                val index = findViewById<QuestionChatRecycleView>(R.id.recyclerView).getChildAdapterPosition(childView)
                if (adapter.validatePosition(index)) {
                    (adapter.getItem(index) as? SoulAnswer)?.run {
                        if (id > 0) {
                            result.add(id)
                        }
                    }
                }
                if (i == max) break
                i++
            }
        }
        return result
    }

    /**
     * Opens the share page with the question id and the ids of the answers currently on screen.
     */
    private fun startSharePreview() = AnswerRouter.goQuestionSharePageByAnswerIds(questionId, getShowAnswerItem())

    /**
     * Handles share and filter by id, then always returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            share()
        } else if (item.itemId == R.id.action_filter) {
            showChooseSexDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Appends the answer, animates only the new last row, scrolls to it and saves it as the resume
     * point. For example, with 10 items the new answer lands at index 10.
     */
    private fun showNextAnswerView(it: SoulAnswer) {
        adapter.addItemData(it)
        val index = adapter.itemCount - 1
        adapter.notifyItemInserted(index)
        findViewById<QuestionChatRecycleView>(R.id.recyclerView).smoothScrollToPosition(index)
        // Uses the answer's own questionId, so the entry is saved under that question's key.
        saveLastShowAnswerId(it.questionId, it.id)
    }

    /**
     * A null question does nothing. Otherwise timed display pauses, and either button sets it
     * running again. The positive button also opens the publish screen.
     */
    private fun showAnswerDialog(question: SoulQuestion?) {
        question?.let {
            viewModel.isScrollState = false
            ImageAlertDialog.Builder.with(this@QuestionAnswerChatActivity)
                .setContent(R.string.question_answer_hint)
                .setContentGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
                .setBackgroundRes(R.drawable.dialog_background_question)
                .setContentLineNumber(100)
                .setPositiveButton(R.string.me_answer, object : View.OnClickListener {
                    override fun onClick(view: View) {
                        viewModel.isScrollState = true
                        startActivity(
                            QuestionAnswerActivity.createPublishIntent(this@QuestionAnswerChatActivity, question)
                        )
                    }
                })
                .setNegativeButton(R.string.back, object : View.OnClickListener {
                    override fun onClick(view: View) {
                        viewModel.isScrollState = true
                    }
                })
                .show(supportFragmentManager)
        }
    }

    /**
     * The dialog starts with the current filter selected. Choosing an item stops audio, saves the
     * new filter, empties the list and asks the view model to load answers for the new filter.
     * Dismissing the dialog resumes timed display.
     */
    private fun showChooseSexDialog() {
        viewModel.isScrollState = false
        MaterialDialog.Builder(this@QuestionAnswerChatActivity).title(R.string.see_whose_answer)
            .items(R.array.gender_array)
            .widgetColorRes(R.color.color_primary)
            .dismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface) {
                    viewModel.isScrollState = true
                }
            })
            .itemsCallbackSingleChoice(getSexPosition(sex), object : MaterialDialog.ListCallbackSingleChoice {
                override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                    AudioControl.getInstance().stopPlay()
                    sex = SexHelper.getSexType(which)
                    UserConfigSetting.setLastSexType(sex)
                    adapter.clear()
                    adapter.notifyDataSetChanged()
                    viewModel.changeSex(sex)
                    return true
                }
            }).show()
    }

    /**
     * These positions must match the order of R.array.gender_array: FEMALE is 0, MALE is 1, and
     * every other type, including ALL, is 2.
     */
    private fun getSexPosition(sexType: SexType) = when (sexType) {
        SexType.MALE -> 1
        SexType.FEMALE -> 0
        else -> 2
    }

    override fun onResume() {
        super.onResume()
        // The view model reads this flag to know whether the screen is in the foreground.
        viewModel.isResume = true
    }

    override fun onPause() {
        super.onPause()
        viewModel.isResume = false
        // Audio never keeps playing once the screen is paused.
        AudioControl.getInstance().stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopScrollShow()
        EventBus.getDefault().unregister(this)
        // Clears the listener held by the AudioControl singleton so it no longer refers to this
        // destroyed activity.
        AudioControl.getInstance().setAudioPlayListener(null)
    }

    /**
     * EventBus calls this on the main thread. Removing the row happens later, through
     * removeMyAnswerLiveData.
     */
    fun onEventMainThread(event: AnswerDeleteEvent) {
        viewModel.deleteMyAnswer(event.answerId)
    }

    /**
     * The edited answer comes back through updateMyAnswerLiveData and is replaced or appended
     * there.
     */
    fun onEventMainThread(event: QuestionAnswerChangedEvent) {
        viewModel.updateMyAnswer(event.soulAnswer)
    }

    fun onEventMainThread(event: AnswerStateChangeEvent) {
        if (event.soulAnswer != null) {
            // Replaces the row whose id matches the event's answer with that answer. Nothing
            // changes if the id is not in the list.
            adapter.updateItem(event.soulAnswer?.id) { event.soulAnswer!! }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Ignores ids that are not in the list and rows that are not answers. An unlike is applied
     * only when clickNoLikeButton returns true, and then only that row is redrawn with isSlide
     * set.
     */
    fun onEventMainThread(event: AnswerLikeEvent) {
        val index = adapter.findItemPosition(event.answerId)
        if (index < 0) return

        val answer = adapter.getItem(index) as? SoulAnswer ?: return
        if (event.isLike) {
            viewModel.clickLikeButton(answer)
        } else {
            if (viewModel.clickNoLikeButton(answer)) {
                answer.isSlide = true
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun initView() {
        // Centres a 363dp-wide block. For example, a 1440px-wide screen where dp2px(363) returns
        // 1089 gives a 175px margin.
        val leftDistance = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(363)) / 2
        val iconEditParams = findViewById<IconFontTextView>(R.id.textAnswerQuestion).layoutParams as ConstraintLayout.LayoutParams
        iconEditParams.marginStart = leftDistance

        val iconLikeParams = findViewById<IconFontTextView>(R.id.iconLike).layoutParams as ConstraintLayout.LayoutParams
        // Places the like icon 26dp before the right edge of the answer button. This only gives a
        // real position when the layout sets a fixed width on the button.
        iconLikeParams.marginStart = iconEditParams.width - DisplayHelper.dp2px(26) + iconEditParams.marginStart
        adapter = QuestionAnswerChatAdapter()
        findViewById<QuestionChatRecycleView>(R.id.recyclerView).adapter = adapter
        findViewById<QuestionChatRecycleView>(R.id.recyclerView).layoutManager = WrapContentLinearLayoutManager(this@QuestionAnswerChatActivity, RecyclerView.VERTICAL, false)
        // Add, remove and change animations are all turned off, so appended and updated rows
        // appear at once.
        findViewById<QuestionChatRecycleView>(R.id.recyclerView).itemAnimator.addDuration = 0
        findViewById<QuestionChatRecycleView>(R.id.recyclerView).itemAnimator.removeDuration = 0
        (findViewById<QuestionChatRecycleView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<IconFontTextView>(R.id.iconLike).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Resets the new-like count before opening the likes screen. The screen opens only
                // once the question has loaded.
                viewModel.clearYesNum()
                val question = viewModel.questionLiveData.value
                if (question != null) {
                    AnswerLikeActivity.start(this@QuestionAnswerChatActivity, question)
                }
            }
        })
        // A like tapped on a row goes to the view model and is also tracked for statistics.
        adapter.clickLikeMeListener = {
            viewModel.clickLikeButton(it)
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.MATCHCHAT_QUESTION_ADD)
        }
        // The view model decides whether reaching the end of the list loads more answers.
        findViewById<QuestionChatRecycleView>(R.id.recyclerView).scrollToEndCallback = {
            viewModel.scrollToEnd()
        }
        findViewById<QuestionChatRecycleView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recycler: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recycler, newState)
                // Records whether the list is at the bottom, meaning it can no longer scroll down.
                viewModel.scrollBottom = recycler?.canScrollVertically(1) == false
                // Timed display pauses while the user's finger is on the list.
                viewModel.isScrollState = !findViewById<QuestionChatRecycleView>(R.id.recyclerView).isTouchEvent
            }
        })
        // When both the user's answer and the question have positive ids, the tap opens the edit
        // screen. When only the question is loaded, it opens the publish screen. The tap is
        // tracked for statistics in every case, even when neither screen opens.
        findViewById<IconFontTextView>(R.id.textAnswerQuestion).setOnClickListener {
            val myAnswer = viewModel.myAnswerLiveData.value
            val question = viewModel.questionLiveData.value
            if (myAnswer != null && myAnswer.id > 0L && question != null && question.id > 0L) {
                startActivity(
                    QuestionAnswerEditActivity.createIntent(
                        this@QuestionAnswerChatActivity, myAnswer, question
                    )
                )
            } else if (question != null && question.id > 0L) {
                startActivity(
                    QuestionAnswerActivity.createPublishIntent(
                        this@QuestionAnswerChatActivity, question, QuestionAnswerActivity.FromPage.ANSWER_CHAT_PAGE
                    )
                )
            }
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.MATCHCHAT_QUESTION_ANSWER)
        }

        val refreshLayout = findViewById<PageRefreshLayout>(R.id.pageRefreshLayout)
        // Pull-to-refresh is turned off. The layout is kept for the page status handling in
        // observes.
        refreshLayout.setEnableRefresh(false)
    }
}
