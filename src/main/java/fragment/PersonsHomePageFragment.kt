/*
 * Hosts a person's home page: it resolves the person's id and key from its arguments, builds a
 * PersonsHomePageViewModel from them, and embeds a PersonInfoFragment that loads and shows the
 * profile. The child fragment reports toolbar state and loaded page data back through listener
 * lambdas, and the page data goes to the view model through bindPageData. The view model's
 * LiveData fields then drive layout visibility, the add-friend button state, the menu items and a
 * loading dialog. Button clicks and menu items are forwarded to view-model methods, some only
 * after a confirmation dialog. initData must run before initView, because the child fragment and
 * the click handlers rely on the id, key and view model it sets.
 */
package fragment

import activity.PersonShareActivity

import android.animation.ArgbEvaluator
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R
import com.renrilin.pyyx.dialog.AddNewFriendDialogFragment
import com.renrilin.pyyx.helper.ReportOrBlockDialogHelper
import com.renrilin.pyyx.user.ReportType
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.helper.AlertDialogHelper
import com.renrilin.util.DisplayUtils
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast
import com.brivivan.common.drawable.IconFontDrawableFactory

import kotlinx.android.synthetic.main.fragment_persons_homepage.*

import model.PersonHomePageDataNew

import viewmodel.person.PersonsHomePageViewModel

class PersonsHomePageFragment : BaseFragment() {
    companion object {
        val KEY_PERSON_ID = "person_id"
        val KEY_PERSON_KEY = "person_key"
        val KEY_REQUEST_TIP = "KEY_REQUEST_TIP"
        val KEY_PERSON = "KEY_PERSON"

        /**
         * Builds the fragment from a whole Person; no id or key arguments are stored here, so
         * initData starts from -1 and an empty key and only the Person's own values can replace
         * them.
         */
        fun createFragment(person: Person): PersonsHomePageFragment {
            val fragment = PersonsHomePageFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_PERSON, person)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the fragment from a bare id and key; requestTip defaults to empty and is later
         * handed to the add-friend dialog.
         */
        fun createFragment(personId: Long, personKey: String, requestTip: String = ""): PersonsHomePageFragment {
            val fragment = PersonsHomePageFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_PERSON_ID, personId)
            bundle.putString(KEY_PERSON_KEY, personKey)
            bundle.putString(KEY_REQUEST_TIP, requestTip)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var personInfoFragment: PersonInfoFragment? = null
    /**
     * Stays -1 unless an id argument or a Person with a positive id is supplied; it becomes null
     * only when arguments is null, and the later !! uses then throw.
     */
    private var personId: Long? = -1L
    private lateinit var personKey: String
    /**
     * Set only once loaded data allows sharing; the share menu item does nothing while it is null.
     */
    private var sharePersonId: Long? = null
    private lateinit var requestTip: String

    /**
     * Mirrors viewModel.blocking; it chooses between the block and unblock dialogs and makes both
     * friend-request buttons show a toast instead of acting.
     */
    private var isBlocking = false

    /**
     * These are null until onCreateOptionsMenu runs, so observer updates that arrive earlier are
     * skipped by the ?. calls.
     */
    private var blockMenu: MenuItem? = null
    private var deleteMenu: MenuItem? = null
    private var reportMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null

    private lateinit var viewModel: PersonsHomePageViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_persons_homepage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On Lollipop and later the toolbar container is padded down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutToolbar.setPadding(0, DisplayUtils.getStatusBarHeight(view.context), 0, 0)
        }
        initData()
        initView()
    }

    private fun initData() {
        // getLong returns the -1 default when the key is absent, as with the Person-based factory.
        personId = arguments?.getLong(KEY_PERSON_ID, -1L)
        personKey = arguments?.getString(KEY_PERSON_KEY) ?: ""
        requestTip = arguments?.getString(KEY_REQUEST_TIP) ?: ""
        // A Person argument overrides the id only when it is positive and the key only when it is
        // non-blank; for example, a Person with id 0 leaves the id at -1.
        val person = arguments?.getSerializable(KEY_PERSON) as? Person
        if (person != null) {
            if (person.id > 0) {
                personId = person.id
            }
            if (!person.personKey.isNullOrBlank()) {
                personKey = person.personKey!!
            }
        }
        // The factory passes the resolved id and key to the view model constructor;
        // ViewModelProviders reuses an existing instance for this fragment, and in that case
        // create is not called.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return PersonsHomePageViewModel(personId!!, personKey) as T
            }

        }).get(PersonsHomePageViewModel::class.java)
        observeModel()
    }

    private fun observeModel() {
        viewModel.exitLiveData.observe(this, Observer { exit ->
            if (exit == true) {
                activity?.finish()
            }
        })
        viewModel.showRealNameLayout.observe(this, Observer { showRealNameLayout ->
            if (showRealNameLayout != null) {
                // While the real-name bar is shown, the container keeps 46dp of bottom padding so
                // its content ends above the bar.
                layout_real_name.visibility = if (showRealNameLayout) View.VISIBLE else View.GONE
                if (showRealNameLayout) {
                    layout_container.setPadding(0, 0, 0, DisplayHelper.dp2px(46))
                } else {
                    layout_container.setPadding(0, 0, 0, 0)
                }
            }
        })
        viewModel.showAnonymousLayout.observe(this, Observer { showAnonymousLayout ->
            if (showAnonymousLayout != null) {
                layout_anonymous.visibility = if (showAnonymousLayout) View.VISIBLE else View.GONE
            }
        })
        viewModel.hideOptionMenu.observe(this, Observer { hide ->
            if (hide != null) {
                // Only hiding is handled; a false value leaves the three items as they were.
                if (hide) {
                    blockMenu?.setVisible(false)
                    reportMenu?.setVisible(false)
                    deleteMenu?.setVisible(false)
                }
            }
        })
        viewModel.isMyFriend.observe(this, Observer { isMyFriend ->
            if (isMyFriend != null) {
                icon_add_friend.visibility = if (isMyFriend == true) View.GONE else View.VISIBLE
                // Delete is offered only for a friend who is not anonymous; isAnonymous is read at
                // this moment, so a later change to isAnonymous alone does not re-run this.
                if (viewModel.isAnonymous.value == true) {
                    deleteMenu?.setVisible(false)
                } else {
                    deleteMenu?.setVisible(isMyFriend)
                }
            }
        })

        viewModel.anonymousBtnText.observe(this, Observer { anonymousBtnText ->
            if (anonymousBtnText.equals(context!!.getString(R.string.apply_friend_with_icon))) {
                val builder = SpannableStringBuilder(anonymousBtnText)
                builder.setSpan(TextAppearanceSpan(context, R.style.Text_Button_19sp),
                        0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                anonymous_request.setText(builder)
                anonymous_request.setPadding(0, DisplayHelper.dp2px(30), 0, 0)
            } else {
                val builder = SpannableStringBuilder(anonymousBtnText)
                builder.setSpan(TextAppearanceSpan(context, R.style.Text_Button_19sp),
                        0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(" ").append(getString(R.string.icon_add))
                // The range builder.length - 1 to builder.length gives the 26sp icon style only to
                // the last character of the appended text.
                builder.setSpan(TextAppearanceSpan(
                        context, R.style.Text_Icon_26sp),
                        builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                anonymous_request.setText(builder)
                anonymous_request.setPadding(0, DisplayHelper.dp2px(25), 0, 0)
            }
        })

        viewModel.hasSendRequest.observe(this, Observer { hasSendRequest ->
            if (hasSendRequest == true) {
                icon_add_friend.isEnabled = false
                icon_add_friend.isSelected = true
                icon_add_friend.setText(R.string.apply_friend_with_icon)
                anonymous_request.isEnabled = false
            } else {
                icon_add_friend.isEnabled = true
                icon_add_friend.isSelected = false
                icon_add_friend.text = getString(R.string.add_friend_with_icon) + getString(R.string.icon_add)
                anonymous_request.isEnabled = true
            }
        })
        viewModel.showSendRequestDialog.observe(this, Observer { showSendRequestDialog ->
            if (showSendRequestDialog == true) {
                showSendRequestDialog()
            }
        })

        viewModel.showLoading.observe(this, Observer {
            if (it != null) {
                // The loading dialog is shown or dismissed through LoadingProgressDialog's static
                // calls, not held by this fragment.
                showOrHideLoading(it);
            }
        })

        viewModel.blocking.observe(this, Observer {
            if (it != null) {
                isBlocking = it
                blockMenu?.setTitle(if (it) R.string.unblock else R.string.block)
            }
        })
    }

    private fun showOrHideLoading(it: Boolean) {
        if (it) {
            LoadingProgressDialog.show(context)
        } else {
            LoadingProgressDialog.dismissDialog()
        }
    }

    private fun showSendRequestDialog() {
        val dialog = AddNewFriendDialogFragment()
        // The dialog is initialised only when page data containing a person has already been
        // bound; it is shown either way.
        viewModel.dataSourceLiveData.value?.person?.let {
            dialog.init(it, requestTip, viewModel.isAnonymous.value == true, viewModel.getRequestFrom())
        }
        // The dialog's result goes back to the view model, which updates the relation and request
        // state that the observers above display.
        dialog.setAddFriendCallback { relation, hasSendRequest ->
            viewModel.handleAddFriendCallback(relation, hasSendRequest)
        }
        dialog.show(childFragmentManager, null)
    }

    private fun initView() {
        // The host must be an AppCompatActivity, or this cast throws.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(toolbar)
        // Without this, onCreateOptionsMenu would not run and the menu item fields would stay
        // null.
        setHasOptionsMenu(true)
        toolbar.navigationIcon = IconFontDrawableFactory.createIconFontDrawable(context, R.string.icon_back,
                R.dimen.dp_20, R.color.white_1, R.dimen.dp_20)
        toolbar.setNavigationOnClickListener {
            (activity as AppCompatActivity).onBackPressed()
        }
        initFragment()

        anonymous_request.setOnClickListener {
            // Both friend-request buttons refuse to act while blocking and show the same tip.
            if (isBlocking) {
                MyToast.showMsg(R.string.blocking_tip)
                return@setOnClickListener
            }
            viewModel.sendAnonymousFriendRequest()
        }

        icon_add_friend.setOnClickListener {
            if (isBlocking) {
                MyToast.showMsg(R.string.blocking_tip)
                return@setOnClickListener
            }
            viewModel.onAddFriendClick()
        }

        icon_anonymous_chat.setOnClickListener {
            // The button is disabled for 2000 ms so repeated taps within that window are ignored;
            // the view itself is passed on to the view model.
            it.isEnabled = false
            it.postDelayed({ it.isEnabled = true }, 2000)

            viewModel.onAnonymousChatClick(it)
        }

        icon_real_chat.setOnClickListener {
            it.isEnabled = false
            it.postDelayed({ it.isEnabled = true }, 2000)

            viewModel.onRealChatClick(it)
        }
    }

    private fun initFragment() {
        // A restored child fragment is reused; otherwise one is built from the id and key that
        // initData resolved.
        val restored = childFragmentManager.findFragmentById(com.renrilin.pyyx.common.R.id.layout_container) as? PersonInfoFragment
        personInfoFragment = restored ?: PersonInfoFragment.createFragment(personId!!, personKey)
        //必须使用getChildFragmentManager
        if (restored == null) personInfoFragment?.also {
            childFragmentManager.beginTransaction().add(com.renrilin.pyyx.common.R.id.layout_container, it).commit()
        }
        // The child calls this with an optional title and a fraction. ArgbEvaluator blends
        // transparent toward b1 by that fraction, so 0 gives transparent, 1 gives b1 and 0.5 gives
        // the halfway colour.
        personInfoFragment?.toolbarStateChangeListener = { title, bgAlpha ->
            if (title != null) {
                toolbar.title = title
                toolbar.setTitleTextAppearance(context, R.style.homepage_toolbar_title_style)
            }

            if (context != null && bgAlpha != null) {
                val evaluator = ArgbEvaluator()
                var color: Int = evaluator.evaluate(bgAlpha, ContextCompat.getColor(context!!, R.color.transparent),
                        ContextCompat.getColor(context!!, R.color.b1)) as Int
                layoutToolbar.setBackgroundColor(color)

                // The title colour fades from transparent to white with the same fraction, but
                // only once a title is set.
                if (toolbar.title.isNotEmpty()) {
                    color = evaluator.evaluate(bgAlpha, ContextCompat.getColor(context!!, R.color.transparent),
                            ContextCompat.getColor(context!!, R.color.white)) as Int
                    toolbar.setTitleTextColor(color)
                }
            }
        }
        // Runs each time the child delivers page data. Sharing needs canShare == 1 and a non-null
        // person; otherwise the share item is hidden, though an earlier sharePersonId is kept. The
        // context check skips the update once the fragment is detached.
        personInfoFragment?.dataUpdateListener = { personHomePageDataNew: PersonHomePageDataNew ->
            if (context != null) {
                if (personHomePageDataNew.stat?.canShare == 1 && personHomePageDataNew.person != null) {
                    sharePersonId = personId
                    shareMenu?.isVisible = true
                } else {
                    shareMenu?.isVisible = false
                }
                layoutToolbar.visibility = View.VISIBLE
                viewModel.bindPageData(personHomePageDataNew)
            }
        }
        // The child's exit request is written into exitLiveData, whose observer finishes the
        // activity on true.
        personInfoFragment?.exitActivityListener = {
            viewModel.exitLiveData.value = it
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Stores the menu items for the observers and listeners; because the observers may have
        // fired before this, items inflated later keep their menu-file defaults until the next
        // LiveData change.
        inflater!!.inflate(R.menu.menu_person_home, menu)
        blockMenu = menu!!.findItem(R.id.action_block)
        deleteMenu = menu.findItem(R.id.action_delete)
        reportMenu = menu.findItem(R.id.action_report)
        shareMenu = menu.findItem(R.id.action_share)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Every selection, including unknown ids, returns true and so is consumed here.
        when (item!!.itemId) {
            R.id.action_block -> handleBlockChatUser(isBlocking)
            R.id.action_delete -> showDeleteFriendConfirmDialog()
            R.id.action_report -> showReportTypeDialog()
            R.id.action_share -> {
                if (sharePersonId != null) {
                    PersonShareActivity.start(context as Activity, sharePersonId!!)
                }
            }
        }
        return true
    }

    /**
     * The current blocking state decides whether the confirmation leads to unblock or block; the
     * success toast is shown as soon as the user confirms.
     */
    private fun handleBlockChatUser(blocking: Boolean) {
        if (blocking) {
            ReportOrBlockDialogHelper.showConfirmDialog(
                    context,
                    R.string.unblock_confirm,
                    object : ReportOrBlockDialogHelper.PositiveCallBack {
                        override fun onPositive() {
                            viewModel.unBlock()
                            MyToast.showMsg(R.string.unblock_success)
                        }
                    }
            )
        } else {
            ReportOrBlockDialogHelper.showConfirmDialog(
                    context,
                    R.string.block_confirm,
                    object : ReportOrBlockDialogHelper.PositiveCallBack {
                        override fun onPositive() {
                            viewModel.block()
                            MyToast.showMsg(R.string.block_success)
                        }
                    }
            )
        }
    }

    /**
     * deleteFriend runs only from the dialog's positive button.
     */
    private fun showDeleteFriendConfirmDialog() {
        AlertDialogHelper.showConfirmDialog(context, R.string.delete_friend_confirm,
                DialogInterface.OnClickListener { _, _ ->
                    viewModel.deleteFriend()
                })
    }

    /**
     * The chosen ReportType is passed straight to viewModel.reportUser.
     */
    private fun showReportTypeDialog(): MaterialDialog = ReportOrBlockDialogHelper.showSelectDialog(context, object : ReportOrBlockDialogHelper.SelectionCallBack {
        override fun onSelection(type: ReportType) {
            viewModel.reportUser(type)
        }
    })
}
