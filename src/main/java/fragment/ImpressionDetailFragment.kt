/*
 * Shows the detail screen for one impression: its owner header, text, images, linked book or movie
 * subject, tag and writer, a pager with comment and like tabs, a comment input and a toolbar menu.
 * onViewCreated reads the id from the arguments, registers on the EventBus, builds an
 * ImpressionDetailViewModel keyed by that id, wires the views, subscribes to the view model's
 * LiveData and starts the first load. Each non-null impression emission is stored in
 * currentImpression and rebinds the whole screen through refreshImpressionData, so click handlers
 * read the latest copy. Bus events for updates and like changes coming from other screens trigger
 * a reload or a partial rebind, and the fragment unregisters in onDestroyView.
 */
package fragment

import activity.ImpressionShareActivity
import activity.PersonHomePageActivity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.util.PicResizeUtils
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.common.widgets.picture.PicturePreviewer
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.BookOrMovieDetailActivity
import com.renrilin.pyyx.activities.ImpressionEditActivity
import com.renrilin.pyyx.activities.ImpressionPageActivity
import com.renrilin.pyyx.activities.MoveImpressionActivity
import com.renrilin.pyyx.api.model.FriendRequestFromType
import com.renrilin.pyyx.dialog.AddNewFriendDialogFragment
import com.renrilin.pyyx.event.ImpressionChangeEvent
import com.renrilin.pyyx.event.ImpressionCommentChangedEvent
import com.renrilin.pyyx.event.ImpressionCommentRefreshEvent
import com.renrilin.pyyx.event.ImpressionLikeChangedEvent
import com.renrilin.pyyx.fragments.ImpressionLikerFragment
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.helper.ReportOrBlockDialogHelper
import com.renrilin.pyyx.user.ReportType
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.helper.AlertDialogHelper
import com.renrilin.pyyx.user.helper.PersonHelper
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant.UmengEvent
import com.renrilin.pyyx.views.MovieScoreTextView
import com.renrilin.pyyx.widgets.CommentInputWidget
import com.renrilin.util.CollectionUtils
import com.renrilin.util.DateTimeUtils
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast
import com.renrilin.widget.PageAlert
import com.brivivan.common.drawable.IconFontDrawableFactory
import io.github.rockerhieu.emojicon.emoji.Emojicon

import de.greenrobot.event.EventBus
import de.hdodenhof.circleimageview.CircleImageView

import helper.initMagicIndicator

import net.lucode.hackware.magicindicator.MagicIndicator

import viewmodel.impression.ImpressionDetailViewModel

import kotlin.jvm.JvmStatic

/**
 * Implements both emoji keyboard listeners so that emoji clicks and backspaces from child emoji
 * fragments are forwarded to the comment input widget.
 */
class ImpressionDetailFragment :
        BaseFragment(),
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener
{
    companion object {
        /**
         * Request code for the move screen; a RESULT_OK reply under this code is handled like a
         * deletion and closes this screen.
         */
        private const val REQUEST_CODE_MOVE = 1
        /**
         * Argument keys written by newInstance and read back by initData; both sides must use the
         * same constants.
         */
        private const val IMP_ID = "IMP_ID"
        private const val START_FOR_COMMENT = "START_FOR_COMMENT"
        private const val START_FOR_PRAISE = "START_FOR_PRAISE"

        /**
         * Puts the id and both start flags into the arguments bundle rather than fields, so the
         * framework restores them when it recreates the fragment; userVisibleHint is set to true
         * before the fragment is attached.
         */
        @JvmStatic
        fun newInstance(impressionId: Long, startForComment: Boolean, startForPraise: Boolean)
                : ImpressionDetailFragment {
            val fragment = ImpressionDetailFragment()
            fragment.userVisibleHint = true
            val args = Bundle()
            args.putLong(IMP_ID, impressionId)
            args.putBoolean(START_FOR_COMMENT, startForComment)
            args.putBoolean(START_FOR_PRAISE, startForPraise)
            fragment.arguments = args
            return fragment
        }
    }

    // Null before initData and also when the fragment has no arguments bundle; a bundle without
    // the key gives -1, and validImpressionId accepts only positive values.
    private var mImpressionId: Long? = null

    // Nullable because the flags are read through arguments?, so only a value of exactly true
    // counts in firstSelectTab.
    private var startForComment: Boolean? = false
    private var startForPraise: Boolean? = false

    // Makes firstSelectTab act only on the first non-null impression emission, not on later
    // reloads or pull-to-refresh.
    private var isFirstIn = true

    // Created in onViewCreated before initView and observeModel, which both use it.
    private lateinit var viewModel: ImpressionDetailViewModel

    // Assigned on each non-null impressionData emission and again in refreshImpressionData; the
    // comment send callback checks isInitialized before reading it.
    private lateinit var currentImpression : Impression

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_impression_detail, container, false)
    }

    // Registration comes first so bus events posted during the first load reach this fragment;
    // initData has to run before validImpressionId and the view model factory, which both read
    // mImpressionId.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        initData()

        // An id of zero, a negative id or no id shows the deleted notice and asks the host
        // activity to finish.
        if (!validImpressionId()) {
            MyToast.showMsg(R.string.impression_deleted)
            activity?.finish()
        }

        // The factory passes the id into the view model constructor; ViewModelProviders returns
        // the instance already held for this fragment when there is one, and create is only called
        // when there is none.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ImpressionDetailViewModel(mImpressionId!!) as T
            }
        }).get(ImpressionDetailViewModel::class.java)

        // Views and tabs are set up before observeModel because the observers bind into them, and
        // load runs last so its emissions find everything wired.
        initView()
        observeModel()
        load()
    }

    // Shows the page loader and requests the impression with the extra true argument; refresh
    // calls loadImpression without it.
    private fun load() {
        showLoading()
        viewModel.loadImpression(mImpressionId!!, true)
    }

    // Reloads the impression and posts an ImpressionCommentRefreshEvent with the same id so the
    // comment tab can reload as well; used by pull-to-refresh and by matching update events.
    private fun refresh() {
        viewModel.loadImpression(mImpressionId!!)

        val bus = EventBus.getDefault()
        bus.post(ImpressionCommentRefreshEvent(mImpressionId!!))
    }

    // The null check comes first in the && chain, so the !! cannot run on null; for example null
    // gives false, -1 gives false and 42 gives true.
    private fun validImpressionId(): Boolean {
        return null != mImpressionId && mImpressionId!! > 0
    }

    // Unregisters before super so no bus handler, all of which reach views through view!!, runs
    // after the view is torn down.
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    // EventBus calls onEventMainThread methods on the main thread. Only ACTION_UPDATE events whose
    // impression id equals this screen's id cause a full refresh; other actions and other ids are
    // ignored.
    fun onEventMainThread(impressionChangeEvent: ImpressionChangeEvent) {
        if (impressionChangeEvent.dataType == ImpressionChangeEvent.ACTION_UPDATE) {
            val impression = impressionChangeEvent.impression
            val id = impression.id
            if (mImpressionId != null && id == mImpressionId) {
                refresh()
            }
        }
    }

    // Copies only the like count, own like count and liker list from the event's impression into
    // currentImpression, then rebinds the whole screen. This fragment posts the same event type
    // itself after each load and like success, so it also receives its own posts.
    fun onEventMainThread(impressionLikeChangedEvent: ImpressionLikeChangedEvent) {
        val impression = impressionLikeChangedEvent.impression
        val id = impression.id
        if (mImpressionId != null && id == mImpressionId) {
            currentImpression.likeCount = impression.likeCount
            currentImpression.selfLikeCount = impression.selfLikeCount
            currentImpression.likePersons = impression.likePersons
            refreshImpressionData(currentImpression)
        }
    }

    // With no arguments bundle all three fields become null; missing keys give -1 and false.
    private fun initData() {
        mImpressionId = arguments?.getLong(IMP_ID, -1)
        startForComment = arguments?.getBoolean(START_FOR_COMMENT, false)
        startForPraise = arguments?.getBoolean(START_FOR_PRAISE, false)
    }

    private fun initView() {
        initToolBar()
        initCommentAndLikeFragment()
        initCommentInput()
        // Pull-to-refresh calls refresh; the showLoading observer stops the refresh indicator when
        // the flag turns false.
        val srlRefresh = view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout)
        srlRefresh!!.setOnRefreshListener {
            refresh()
        }
    }

    // Runs after every impression emission but acts once. The praise flag wins: with both flags
    // true the like tab at index 1 is selected and no comment click happens. The comment flag
    // clicks the comment button, which selects tab 0 and, for someone else's impression, opens the
    // keyboard.
    private fun firstSelectTab() {
        if (!isFirstIn) return
        if (startForPraise == true) {
            setCurrentFragment(1)
        } else if (startForComment == true) {
            // performClick runs the listener that bindCommentIconAndNum installed during the
            // refreshImpressionData call just before this.
            view!!.findViewById<LinearLayout>(R.id.layoutComment)!!.performClick()
        }
        isFirstIn = false
    }

    // Each observer ignores null values, so only non-null emissions act on the screen.
    private fun observeModel() {

        // A successful delete posts the deletion event and closes the activity through
        // onImpressionDeleteSuccess.
        viewModel.deleteImpressionSuccess.observe(this, Observer {
            if (null != it) {
                onImpressionDeleteSuccess()
            }
        })

        // currentImpression is set and the views bound before the like event is posted, because
        // this fragment's own like handler reads currentImpression when the event arrives.
        viewModel.impressionData.observe(this, Observer {
            if (null != it) {
                currentImpression = it
                refreshImpressionData(currentImpression)
                EventBus.getDefault().post(ImpressionLikeChangedEvent(currentImpression))
                firstSelectTab()
            }
        })

        // False both hides the page loader and ends the pull-to-refresh animation, so one flag
        // ends either kind of load.
        viewModel.showLoading.observe(this, Observer {
            if (null != it) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                    view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout)!!.finishRefresh()
                }
            }
        })

        // Drives the blocking progress dialog, separate from the page loader used for loading the
        // impression.
        viewModel.showProgressBar.observe(this, Observer {
            if (null != it) {
                if (it) {
                    showProgressDialog()
                } else {
                    stopProgressDialog()
                }
            }
        })

        // After a comment is posted the local comment count goes up, the comment tab is selected
        // and the app bar collapses through setCurrentFragment, then the returned comment is
        // broadcast for the comment list.
        viewModel.commentDataResult.observe(this, Observer {
            if (null != it) {
                currentImpression.increaseCommentNum()
                setCurrentFragment(0)

                // 通知评论列表刷新
                EventBus.getDefault().post(ImpressionCommentChangedEvent(it, true))
            }
        })

        // Closes the screen without posting a deletion event, unlike onImpressionDeleteSuccess.
        viewModel.impressionIsDeleted.observe(this, Observer {
            if (null != it) {
                activity?.finish()
            }
        })

        viewModel.reportImpressionSuccess.observe(this, Observer {
            if (null != it) {
                PageAlert.showMsg(activity, R.string.report_success)
            }
        })

        // The like toggle already changed currentImpression in the click handler; on success that
        // local copy is broadcast so other screens, and this fragment's own handler, pick up the
        // new counts.
        viewModel.likeSuccess.observe(this, Observer {
            if (null != it) {
                val imp = currentImpression
                EventBus.getDefault().post(ImpressionLikeChangedEvent(imp))
            }
        })

        // The view model decides whether the add-friend button shows; its click listener is set in
        // bindImpressionOwner.
        viewModel.showAddFriendBtn.observe(this, Observer {
            if (null != it) {
                if (it) {
                    view!!.findViewById<TextView>(R.id.btnAddFriend)!!.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<TextView>(R.id.btnAddFriend)!!.visibility = View.GONE
                }
            }
        })

        // Comparing with true also filters out null values.
        viewModel.showAddFriendRequestDialog.observe(this, Observer {
            if (it == true) {
                showAddFriendRequestDialog()
            }
        })

    }

    // When the loaded impression has no owner, the dialog is shown without init being called.
    private fun showAddFriendRequestDialog() {
        val dialogFragment = AddNewFriendDialogFragment()
        val owner = viewModel.impressionData.value?.owner
        if (owner != null){
            dialogFragment.init(owner, "", false, FriendRequestFromType.IMPRESSION_HOME)
        }
        dialogFragment.show(childFragmentManager, null)
    }

    // Single place that rebinds everything from one impression, in order menu, owner header,
    // content, counters and comment input visibility; it also stores the given object as
    // currentImpression.
    private fun refreshImpressionData(impression: Impression) {
        currentImpression = impression
        refreshOptionMenu(currentImpression)
        bindImpressionOwner(currentImpression)
        bindImpression(currentImpression)
        bindCommentAndLike(currentImpression)
        bindCommentInput(currentImpression)
    }

    // LoadingProgressDialog is driven through static calls, so dismissDialog needs no context.
    private fun showProgressDialog() {
        LoadingProgressDialog.show(context)
    }

    private fun stopProgressDialog() {
        LoadingProgressDialog.dismissDialog()
    }

    // Sets up the comment input with the child fragment manager and the content layout; auto
    // handling of the input layout margin is turned off.
    private fun initCommentInput() {
        view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!
                .setup(childFragmentManager, view!!.findViewById<ConstraintLayout>(R.id.content_view))
        view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.setAutoHandleInputLayoutMargin(false)
        view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.setInputHint(getString(R.string.hint_privacy_comment_impression))
        // Null content is ignored; otherwise the text goes to viewModel.comment with the
        // impression id, and the outcome comes back through commentDataResult.
        view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.setCommentInputCallback(object : CommentInputWidget.CommentInputCallback {
            override fun onButtonSendClicked(content: String?) {
                if (content != null){
                    // Returns when no impression has loaded yet, so the lateinit property is never
                    // read uninitialised here.
                    if (!this@ImpressionDetailFragment::currentImpression.isInitialized){
                        return
                    }
                    viewModel.comment(currentImpression.id, content);
                }
            }
        })
    }

    // The comment input is hidden on the user's own impression; a null impression or owner passes
    // null to PersonHelper.isMe.
    private fun bindCommentInput(currentImpression: Impression?) {
        if (PersonHelper.isMe((currentImpression?.owner))) {
            view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.visibility = View.GONE
        } else {
            view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.visibility = View.VISIBLE
        }
    }

    // Both emoji callbacks forward straight to the comment input widget, which owns the text being
    // edited.
    override fun onEmojiconClicked(emojicon: Emojicon) {
        view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.onEmojiconClicked(emojicon)
    }

    override fun onEmojiconBackspaceClicked(v: View) {
        view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.onEmojiconBackspaceClicked(v)
    }

    // Pager order follows the addTab calls, COMMENT then LIKE, which is why setCurrentFragment
    // uses 0 for comments and 1 for likes.
    enum class ImpressionDetailFragmentTab {
        COMMENT,
        LIKE
    }

    // The adapter is filled before it is set on the pager; initMagicIndicator links the indicator
    // to the pager and adapter, with an empty trailing lambda.
    private fun initCommentAndLikeFragment() {
        val childFragmentAdapter = ImpressionDetailFragmentAdapter(childFragmentManager)
        childFragmentAdapter.addTab(ImpressionDetailFragmentTab.COMMENT)
        childFragmentAdapter.addTab(ImpressionDetailFragmentTab.LIKE)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.childFragmentViewPager)
        mViewPager!!.adapter = childFragmentAdapter

        val context = context!!
        val mViewPagerFragment = view!!.findViewById<ViewPager>(R.id.childFragmentViewPager)!!
        val mIndicator = view!!.findViewById<MagicIndicator>(R.id.layoutIndicator)!!;
        initMagicIndicator(context, mViewPagerFragment, childFragmentAdapter, mIndicator) {
        }
    }

    // Switches tab with animation and also collapses the app bar.
    private fun setCurrentFragment(i: Int) {
        view!!.findViewById<ViewPager>(R.id.childFragmentViewPager)!!.setCurrentItem(i, true)
        openOrRetractAppBarLayout(false)
    }

    // The share listener is set again on every rebind; shareImpression itself checks whether
    // sharing is allowed.
    private fun bindCommentAndLike(imp: Impression) {
        bindLikeIconAndNum(imp)
        bindCommentIconAndNum(imp)
        view!!.findViewById<LinearLayout>(R.id.layoutShare)!!.setOnClickListener {
            shareImpression()
            StatisticsHelper.umengTrackWithUserId(UmengEvent.YINXIANGDETAILS_SHARE)
        }
    }

    // The listener captures the impression passed in, so the owner check uses the copy bound at
    // that rebind, not a later currentImpression.
    private fun bindCommentIconAndNum(impression: Impression) {
        view!!.findViewById<LinearLayout>(R.id.layoutComment)!!.setOnClickListener {
            setCurrentFragment(0)
            if (!PersonHelper.isMe(impression.owner)) {
                showOrHideCommentLayout(true)
            }
        }
    }

    // Only the true branch is reached from the shown code.
    private fun showOrHideCommentLayout(showCommentLayout: Boolean) {
        if (showCommentLayout) {
            view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.showSoftKeyboard()
        } else {
            view!!.findViewById<CommentInputWidget>(R.id.comment_input)!!.hideSoftKeyboard()
        }
    }

    // True expands and false collapses the app bar; the second argument animates the change.
    private fun openOrRetractAppBarLayout(isToOpen: Boolean) {
        view!!.findViewById<AppBarLayout>(R.id.appBarLayout)!!.setExpanded(isToOpen, true)
    }

    // A positive own like count picks the highlighted red icon, otherwise the plain icon; a like
    // count of zero shows blank text rather than "0".
    private fun bindLikeIconAndNum(impression: Impression) {

        if (impression.selfLikeCount > 0) {
            view!!.findViewById<IconFontTextView>(R.id.iconLikeNum)!!.text = getString(R.string.icon_like_hl)
            view!!.findViewById<IconFontTextView>(R.id.iconLikeNum)!!.setTextColor(ContextCompat.getColor(context!!, R.color.red_1))
        } else {
            view!!.findViewById<IconFontTextView>(R.id.iconLikeNum)!!.text = getString(R.string.icon_like)
            view!!.findViewById<IconFontTextView>(R.id.iconLikeNum)!!.setTextColor(ContextCompat.getColor(context!!, R.color.title_2))
        }

        if (impression.likeCount > 0) {
            view!!.findViewById<IconFontTextView>(R.id.textLikeNum)!!.text = impression.likeCount.toString()
        } else {
            view!!.findViewById<IconFontTextView>(R.id.textLikeNum)!!.text = ""
        }

        // Optimistic toggle: with likeCount 5 and selfLikeCount 1 a tap gives 4 and 0 and removes
        // the current user from the likers; tapping again gives 5 and 1 and adds the user back.
        // The view is redrawn before the request, and likeImpression is called with the same id
        // for both directions.
        view!!.findViewById<LinearLayout>(R.id.layoutLike)!!.setOnClickListener {

            // A blocked impression shows a toast and sends no request.
            if (currentImpression.isBlocked) {
                MyToast.showMsg("暂时无法给他点赞")
                return@setOnClickListener
            }

            if (currentImpression.selfLikeCount > 0) {
                // The whole own count is subtracted, so with likeCount 7 and selfLikeCount 2 the
                // result is 5.
                currentImpression.likeCount -= currentImpression.selfLikeCount.toInt()
                currentImpression.selfLikeCount = 0
                currentImpression.removeLikePerson(UserPreferences.currentPerson())
            } else {
                currentImpression.likeCount += 1
                currentImpression.selfLikeCount = 1
                currentImpression.addLikePerson(UserPreferences.currentPerson())
            }

            bindLikeIconAndNum(currentImpression)

            viewModel.likeImpression(currentImpression.id)

            StatisticsHelper.umengTrackWithUserId(UmengEvent.YINXIANGDETAILS_ENDORSE)
        }
    }

    // Null or empty text hides the text view; otherwise the text is set and shown.
    private fun bindImpression(impression: Impression) {
        val text = impression.text
        if (text == null || text.isEmpty()) {
            view!!.findViewById<TextView>(R.id.text_content)!!.visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.text_content)!!.text = impression.text
            view!!.findViewById<TextView>(R.id.text_content)!!.visibility = View.VISIBLE
        }

        bindPreviewImages(impression)
        bindSubject(impression)
        bindTagAndWriter(impression)
    }

    // Puts an icon font drawable at the start of the tag label; tapping it logs a statistics event
    // and opens the list of impressions for this tag and owner.
    private fun bindTagAndWriter(impression: Impression) {
        view!!.findViewById<TextView>(R.id.text_tag_name)!!.setCompoundDrawablesWithIntrinsicBounds(IconFontDrawableFactory.createIconFontDrawable(context,
                R.string.icon_label_hl, R.dimen.dp_12, R.color.white_1, R.dimen.dp_12), null, null, null)
        view!!.findViewById<TextView>(R.id.text_tag_name)!!.text = impression.tagName
        view!!.findViewById<TextView>(R.id.text_tag_name)!!.setOnClickListener {
            StatisticsHelper.umengTrackWithUserId(UmengEvent.TOUTIAO_YINXIANGLABEL)
            val intent = ImpressionPageActivity.createPersonImpressionListIntent(context, impression.tag, impression.owner)
            startActivity(intent)
        }
        val writer = impression.writer
        // The writer's avatar uses the resized avatar URL with the default avatar as placeholder;
        // tapping the writer row opens the writer's home page.
        ImageLoadHelper.bindImageView(view!!.findViewById<CircleImageView>(R.id.image_writer_avatar), PicResizeUtils.getAvatar(writer.avatar),
                R.drawable.default_user_avatar)
        // The writer name is appended after a fixed prefix in one builder, and the creation time
        // is formatted by DateTimeUtils.
        val builder = SpannableStringBuilder()
        builder.append("来自")
        builder.append(impression.writer.name)
        view!!.findViewById<TextView>(R.id.text_writer_name)!!.text = builder
        view!!.findViewById<LinearLayout>(R.id.layout_writer)!!.setOnClickListener { PersonHomePageActivity.open(context!!, impression.writer) }
        view!!.findViewById<TextView>(R.id.text_time)!!.text = DateTimeUtils.formatTime(impression.createdAt)
    }

    // With a null owner nothing in the header is touched, so earlier values stay. Distance falls
    // back to the owner's area name when it is null or empty.
    private fun bindImpressionOwner(impression: Impression) {
        val owner = impression.owner
        if (null != owner) {
            com.renrilin.common.helper.ImageLoadHelper.bindImageView(view!!.findViewById<CircleImageView>(R.id.image_avatar), PicResizeUtils.getAvatar(owner.avatar),
                    R.drawable.default_user_avatar)
            view!!.findViewById<CircleImageView>(R.id.image_avatar)!!.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.text_name)!!.text = owner.name
            SexHelper.bindTextViewSexAndAge(owner.sex, owner.age, view!!.findViewById<TextView>(R.id.text_sex_age))
            view!!.findViewById<TextView>(R.id.text_sex_age)!!.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.text_distance)!!.text =
                    if (owner.distance.isNullOrEmpty()) owner.locationData.areaName else owner.distance

            view!!.findViewById<CircleImageView>(R.id.image_avatar)!!.setOnClickListener {
                PersonHomePageActivity.open(context!!, impression.owner)
            }

            // When the impression is blocking, a tip is shown and the view model is skipped;
            // otherwise onAddFriendClick may emit showAddFriendRequestDialog.
            view!!.findViewById<TextView>(R.id.btnAddFriend)!!.setOnClickListener {
                if (impression.isBlocking) {
                    MyToast.showMsg(R.string.blocking_tip)
                    return@setOnClickListener
                }
                viewModel.onAddFriendClick()
                StatisticsHelper.umengTrackWithUserId(UmengEvent.YINXIANGDETAILS_ADDFRIENDS)
            }
        }
    }

    // CollectionUtils.isEmpty decides visibility; a non-empty list is previewed with a size of 174
    // dp converted to pixels.
    private fun bindPreviewImages(impression: Impression) {
        val attachments = impression.attachments
        if (!CollectionUtils.isEmpty(attachments)) {
            view!!.findViewById<PicturePreviewer>(R.id.picture_previewer)!!.visibility = View.VISIBLE
            view!!.findViewById<PicturePreviewer>(R.id.picture_previewer)!!.previewImageAttachment(
                    attachments, true, DisplayHelper.dp2px(174))
        } else {
            view!!.findViewById<PicturePreviewer>(R.id.picture_previewer)!!.visibility = View.GONE
        }
    }
    
    // The click listener reads currentImpression instead of the parameter and checks subject for
    // null again at click time. A type of exactly "movie" picks the movie placeholder and
    // statistics event; every other type is treated as a book.
    private fun bindSubject(impression: Impression) {
        val subject = impression.subject
        if (impression.subject == null) {
            view!!.findViewById<LinearLayout>(R.id.layout_subject)!!.visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.layout_subject)!!.setOnClickListener {
                if (currentImpression.subject == null) return@setOnClickListener
                val intent = BookOrMovieDetailActivity.createIntent(context!!, currentImpression.subject)
                startActivity(intent)
                if (currentImpression.subject.type == "movie") StatisticsHelper.umengTrackWithUserId(UmengEvent.YINXIANGDETAILS_MOVIE)
                else
                StatisticsHelper.umengTrackWithUserId(UmengEvent.YINXIANGDETAILS_BOOK)
            }
            view!!.findViewById<LinearLayout>(R.id.layout_subject)!!.visibility = View.VISIBLE
            if (subject.type == "movie") {
                com.renrilin.common.helper.ImageLoadHelper.bindImageView(view!!.findViewById<ImageView>(R.id.image_subject_cover), PicResizeUtils.getP2Url(subject.cover), R.drawable.subject_movie_holder)
            } else {
                com.renrilin.common.helper.ImageLoadHelper.bindImageView(view!!.findViewById<ImageView>(R.id.image_subject_cover), PicResizeUtils.getP2Url(subject.cover), R.drawable.subject_book_holder)
            }
            view!!.findViewById<TextView>(R.id.text_subject_name)!!.text = subject.title
            view!!.findViewById<MovieScoreTextView>(R.id.text_subject_score)!!.text = subject.rate.toString()
            view!!.findViewById<TextView>(R.id.text_subject_desc)!!.text = subject.desc
        }
    }

    // Null until onCreateOptionsMenu runs; refreshOptionMenu uses safe calls, so a rebind before
    // the menu exists leaves the items at their menu defaults until the next rebind.
    private var actionDelete: MenuItem? = null
    private var actionEdit: MenuItem? = null
    private var actionReport: MenuItem? = null
    private var actionShare: MenuItem? = null
    private var actionMove: MenuItem? = null

    // Each item's visibility comes from a flag on the impression; report shows only for
    // impressions that are not the current user's.
    private fun refreshOptionMenu(impression: Impression?) {
        if (null != impression) {
            actionDelete?.isVisible = impression.isCanDelete
            actionEdit?.isVisible = impression.isCanEdit
            actionReport?.isVisible = !PersonHelper.isMe(impression.owner)
            actionShare?.isVisible = impression.isShare
            actionMove?.isVisible = impression.isCanMove
        }
    }

    // The host must be an AppCompatActivity for the cast; setHasOptionsMenu makes the framework
    // call onCreateOptionsMenu, and the back icon forwards to the activity's onBackPressed.
    private fun initToolBar() {
        (activity as AppCompatActivity).setSupportActionBar(view!!.findViewById<Toolbar>(R.id.toolbar))
        setHasOptionsMenu(true)
        view!!.findViewById<Toolbar>(R.id.toolbar)!!.navigationIcon = IconFontDrawableFactory.createIconFontDrawable(context, R.string.icon_back, R.dimen.dp_20,
                R.color.title_2, R.dimen.dp_20)
        view!!.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { (activity as AppCompatActivity).onBackPressed() }
    }

    // Stores the item references so later rebinds can toggle their visibility.
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater!!.inflate(R.menu.menu_imp_person_detail, menu)
        actionDelete = menu!!.findItem(R.id.action_delete)
        actionEdit = menu!!.findItem(R.id.action_edit)
        actionReport = menu!!.findItem(R.id.action_report)
        actionShare = menu!!.findItem(R.id.action_share)
        actionMove = menu!!.findItem(R.id.action_move)
    }

    // Runs the matching action and still returns the superclass result rather than true.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.action_delete -> showDeleteDialog()
            R.id.action_edit -> goToEditActivity()
            R.id.action_move -> goToMoveImpressionActivity()
            R.id.action_report -> showReportDialog()
            R.id.action_share -> shareImpression()
        }
        return super.onOptionsItemSelected(item)
    }

    // The report type chosen in the dialog is sent with the id; success shows a page alert through
    // reportImpressionSuccess.
    private fun showReportDialog() {
        ReportOrBlockDialogHelper.showSelectDialog(mContext, object : ReportOrBlockDialogHelper.SelectionCallBack {
            override fun onSelection(type: ReportType) {
                viewModel.reportImpression(mImpressionId!!, type)
            }
        })
    }

    // Sharing is refused with a toast when the impression's isShare flag is false.
    private fun shareImpression() {
        if(!currentImpression.isShare) {
            MyToast.showMsg(R.string.impression_cannot_share)
            return
        }

        startActivity(ImpressionShareActivity.createIntent(context!!, currentImpression))
    }

    private fun goToEditActivity() {
        startActivity(ImpressionEditActivity.createIntent(mContext, currentImpression))
    }

    // The result comes back in onActivityResult under REQUEST_CODE_MOVE.
    private fun goToMoveImpressionActivity() {
        startActivityForResult(MoveImpressionActivity.createIntent(mContext, currentImpression),
                REQUEST_CODE_MOVE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MOVE && resultCode == Activity.RESULT_OK) {
            onImpressionDeleteSuccess()
        }
    }

    // Posts a deletion event carrying the current impression so other screens can drop it, then
    // closes the activity.
    private fun onImpressionDeleteSuccess() {
        val bus = EventBus.getDefault()
        bus.post(ImpressionChangeEvent.impressionDelete(currentImpression))
        activity?.finish()
    }

    // Deletes only after the user confirms; success comes back through deleteImpressionSuccess.
    private fun showDeleteDialog() {
        AlertDialogHelper.showConfirmDialog(mContext, R.string.impression_del_confirm, DialogInterface.OnClickListener { _, _ ->
            viewModel.deleteImpression(mImpressionId!!)
        })
    }

    private fun showLoading() {
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout)!!.showLoading()
    }

    private fun hideLoading() {
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout)!!.hideLoading()
    }

    // FragmentPagerAdapter keeps created pages in the child fragment manager and calls getItem
    // only when a page has no fragment yet; each page is built from mImpressionId.
    private inner class ImpressionDetailFragmentAdapter internal constructor(fm: FragmentManager)
        : FragmentPagerAdapter(fm) {
        private val mTabList = ArrayList<ImpressionDetailFragmentTab>()

        override fun getItem(position: Int): Fragment {
            val tab = mTabList[position]
            return when (tab) {
                ImpressionDetailFragment.ImpressionDetailFragmentTab.COMMENT ->
                    ImpressionCommentFragment.Companion.newInstance(mImpressionId!!)
                ImpressionDetailFragment.ImpressionDetailFragmentTab.LIKE ->
                    ImpressionLikerFragment.newInstance(mImpressionId!!)
            }
        }

        override fun getCount(): Int {
            return mTabList.size
        }

        /**
         * Titles join an icon font glyph string with a text label, shown by the tab indicator.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val tab = mTabList[position]
            return when (tab) {
                ImpressionDetailFragmentTab.COMMENT -> getString(R.string.icon_reply) + " " + getString(R.string.text_latest_comment)
                ImpressionDetailFragmentTab.LIKE -> getString(R.string.icon_like) + " 赞"
            }
        }

        fun addTab(tabDetail: ImpressionDetailFragmentTab) {
            mTabList.add(tabDetail)
        }

        /**
         * A position at or beyond the list size returns null instead of indexing the list.
         */
        fun getTab(position: Int): ImpressionDetailFragmentTab? {
            if (position >= mTabList.size) {
                return null
            }
            return mTabList[position]
        }
    }
}
