/*
 * Runs the screen for adding impression tags to one person, in one of two modes read from the
 * launch intent. In single mode the user types a tag, and suggestions are fetched after a short
 * pause in typing. In multiple mode the user picks up to five tags from a recommended list into a
 * flow layout. onCreate builds AddTagViewModel, sets up the views, requests recommended tags and
 * then subscribes to the view model's LiveData, through which every result comes back. A
 * successful add posts RefreshHomePageEvent and finishes the activity, and the done menu item is
 * re-evaluated through invalidateOptionsMenu whenever the text or the chips change.
 */
package activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.PyApplication
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.RecommendTagAdapter
import com.renrilin.pyyx.api.model.TagGroup
import com.renrilin.pyyx.api.model.TagList
import com.renrilin.pyyx.api.model.tag.AssociateTag
import com.renrilin.pyyx.greendao.HotTag
import com.renrilin.pyyx.greendao.dao.HotTagDao
import com.renrilin.pyyx.greendao.dao.TagGroupDao
import com.renrilin.pyyx.greendao.factory.TagFactory
import com.renrilin.pyyx.module.tag.TagModule
import com.renrilin.pyyx.module.tag.TagSearchModule
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.event.RefreshHomePageEvent
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.utils.JSONUtils
import com.renrilin.util.CollectionUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast
import com.renrilin.widget.RecyclerView
import com.renrilin.widget.RecyclerViewHolder

import de.greenrobot.event.EventBus

import kotlin.jvm.JvmStatic

import org.apmem.tools.layouts.FlowLayout

import se.emilsjolander.stickylistheaders.StickyListHeadersListView

import viewmodel.tag.AddTagViewModel

/**
 * Implements TextWatcher and OnFocusChangeListener for the single-mode input box, and
 * RecommendTagAdapter's click callback for taps on recommended tags in both modes.
 */
class AddTagActivity : ActionBarActivity(), TextWatcher, View.OnFocusChangeListener, RecommendTagAdapter.OnTagNameClickListener {

    private lateinit var viewModel: AddTagViewModel
    /**
     * Created when the activity is constructed, so it runs delayed suggestion queries on the main
     * thread's looper.
     */
    private val delayHandler = Handler()
    /**
     * Holds only the most recently scheduled suggestion query, so removeDelayTask can cancel it
     * before a newer one is posted.
     */
    private var delayTask: Runnable? = null

    private var mRecommendTagAdapter: RecommendTagAdapter? = null
    private var mHotTagDao: HotTagDao? = null
    private var mPersonId: Long = 0
    /**
     * Holds ACTION_MODE_SINGLE or ACTION_MODE_MULTIPLE; it falls back to single when the intent
     * carries no mode.
     */
    private var mActionMode: Int = 0
    private var mRecommendTagListAdapter: AssociateTagAdapter? = null

    private val isSingle: Boolean
        get() = mActionMode == ACTION_MODE_SINGLE

    /**
     * Reads each chip's view tag, which createTagView sets to the tag name, in display order;
     * chips "a" and "b" give ["a", "b"], which addTag serialises to JSON.
     */
    private val selectedTags: List<String>
        get() {
            val tags = ArrayList<String>()
            val layout = findViewById<FlowLayout>(R.id.flowLayout)
            val count = layout!!.childCount
            for (i in 0 until count) {
                val view = findViewById<FlowLayout>(R.id.flowLayout)!!.getChildAt(i)
                tags.add(view.tag.toString())
            }
            return tags
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_tag)
        setActionBarBackIcon(R.string.icon_close)
        mHotTagDao = PyApplication.daoSession.hotTagDao
        mPersonId = intent.getLongExtra(PERSON_ID_KEY, 0)
        mActionMode = intent.getIntExtra(ACTION_MODE_KEY, ACTION_MODE_SINGLE)
        // A custom factory is needed because AddTagViewModel takes constructor arguments;
        // ViewModelProviders calls it only when no instance is already retained for this activity.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AddTagViewModel(TagModule(),
                        TagSearchModule()) as T
            }

        }).get(AddTagViewModel::class.java)
        // initView must run first so the adapters exist before observeModel attaches observers,
        // which can fire immediately when a retained view model already holds values.
        initView()
        loadData()
        observeModel()
    }

    private fun observeModel() {
        // A null value is ignored, so no empty toast is shown.
        viewModel.showToast.observe(this, Observer { it?.let { showToast(it) } })
        viewModel.showProgressBar.observe(this, Observer {
            if (true == it) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })
        viewModel.impressionTag.observe(this, Observer { it?.let { onAddTagSuccess(it) } })
        // Only an explicit true finishes the screen, so a false or null emission is a no-op.
        viewModel.addTagSuccess.observe(this, Observer { if (true == it) { onBatchAddTagSuccess() } })
        viewModel.tagList.observe(this, Observer { it?.let { onLoadRecommendTagsSuccess(it) } })
        viewModel.associateTags.observe(this, Observer { it?.let { onLoadRecommendTagsByInputSuccess(it) } })
        viewModel.showAssociateTagLayout.observe(this, Observer {
            it?.let {
                val view = findViewById<RelativeLayout>(R.id.associateTagsLayout)
                view!!.visibility = if (it) View.VISIBLE else View.GONE
            }
        })
    }

    private fun initView() {
        setShowBarLine(false)
        if (isSingle) {
            findViewById<FrameLayout>(R.id.searchView)!!.visibility = View.VISIBLE
            findViewById<EditText>(R.id.editAddTagInfo)!!.addTextChangedListener(this)
            findViewById<EditText>(R.id.editAddTagInfo)!!.onFocusChangeListener = this
            findViewById<EditText>(R.id.editAddTagInfo)!!.requestFocus()
            findViewById<LinearLayout>(R.id.layoutMultiple)!!.visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.searchView)!!.visibility = View.GONE
            // Every layout pass of the flow layout refreshes the menu, so the done item re-enables
            // or disables after chips are added or removed.
            findViewById<FlowLayout>(R.id.flowLayout)!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    invalidateOptionsMenu()
                }
            })
        }
        // Emptying the text goes through afterTextChanged, which also hides the clear icon and the
        // suggestion panel.
        findViewById<IconFontTextView>(R.id.icon_clear)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<EditText>(R.id.editAddTagInfo)!!.setText("")
            }
        })
        mRecommendTagAdapter = RecommendTagAdapter.newInstance(this, mPersonId)
        mRecommendTagAdapter!!.setOnTagNameClickListener(this)
        val tagListView = findViewById<StickyListHeadersListView>(R.id.listTag)
        tagListView!!.setAdapter(mRecommendTagAdapter)
        mRecommendTagListAdapter = AssociateTagAdapter()
        val recommendTagView = findViewById<RecyclerView>(R.id.recommendTagView)
        recommendTagView!!.setAdapter(mRecommendTagListAdapter)
    }

    private fun loadData() {
        viewModel.getRecommendTags(mPersonId)
    }

    override fun onResume() {
        super.onResume()
        StatisticsHelper.pageStart(this, "AddTag")
    }

    override fun onPause() {
        super.onPause()
        StatisticsHelper.pageEnd(this, "AddTag")
    }

    override fun onDestroy() {
        super.onDestroy()
        removeDelayTask()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_publish, menu)
        // The shared publish menu is reused here, with its done item relabelled.
        menu.findItem(R.id.action_done).setTitle(R.string.complete)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_done)
        if (isSingle) {
            val value = findViewById<EditText>(R.id.editAddTagInfo)!!.text.toString()
            // In single mode the text must contain something other than spaces or control
            // characters; in multiple mode at least one chip must be present.
            item.isEnabled = !TextUtils.isEmpty(value.trim { it <= ' ' })
        } else {
            item.isEnabled = findViewById<FlowLayout>(R.id.flowLayout)!!.childCount > 0
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            addTag()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addTag() {
        if (isSingle) {
            // The raw text is sent untrimmed; trimming is applied only to the enablement check and
            // the suggestion lookup.
            viewModel.addTag(mPersonId, findViewById<EditText>(R.id.editAddTagInfo)!!.text.toString())
        } else {
            viewModel.batchAddTag(mPersonId, JSONUtils.toJson(selectedTags))
        }
    }

    override fun onBackPressed() {
        // Only multiple mode sets RESULT_CANCELED explicitly; single mode leaves whatever result
        // is already set.
        if (!isSingle) {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onBackPressed()
    }

    fun onLoadRecommendTagsSuccess(data: TagList) {
        val tagGroups = data.list
        // A null or empty response leaves the cached groups untouched, so the previously shown
        // recommendations stay on screen.
        if (tagGroups == null || tagGroups.isEmpty()) {
            return
        }
        updateTagCache(tagGroups)
        mRecommendTagAdapter!!.refresh()
    }

    fun onLoadRecommendTagsByInputSuccess(data: List<AssociateTag>) {
        val adapter = mRecommendTagListAdapter as ListRecyclerViewAdapter
        adapter.clear()
        if (!CollectionUtils.isEmpty(data)) {
            adapter.addItemDataList(data)
        }
        mRecommendTagListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Replaces all cached recommendation groups for mPersonId. The old hot tags are deleted before
     * their groups, and then each new group is inserted first so that its generated id can serve
     * as the group key for its converted tags.
     */
    private fun updateTagCache(tagGroupList: List<TagGroup>) {
        val daoSession = PyApplication.daoSession
        val tagGroupDao = daoSession.tagGroupDao
        val hotTagDao = daoSession.hotTagDao
        val tagGroupBuilder = tagGroupDao.queryBuilder()
        tagGroupBuilder.where(TagGroupDao.Properties.PersonId.eq(mPersonId))
        val oldTagGroups = tagGroupBuilder.list()
        for (group in oldTagGroups) {
            hotTagDao.deleteInTx(group.tags)
        }
        tagGroupDao.deleteInTx(oldTagGroups)
        for (group in tagGroupList) {
            val tagGroup = TagFactory.convertTagGroupToDaoTagGroup(group, mPersonId)
            val groupId = tagGroupDao.insertWithoutSettingPk(tagGroup)
            val daoHotTags = TagFactory.convertHotTagsToDaoHotTags(group.tags, groupId)
            hotTagDao.insertInTx(daoHotTags, true)
        }
    }

    /**
     * Returns the created tag as a Serializable extra under KEY_TAG with RESULT_OK, after asking
     * the home page to refresh.
     */
    fun onAddTagSuccess(data: ImpressionTag) {
        EventBus.getDefault().post(RefreshHomePageEvent())
        val intent = Intent()
        val extras = Bundle()
        extras.putSerializable(KEY_TAG, data)
        intent.putExtras(extras)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun onBatchAddTagSuccess() {
        EventBus.getDefault().post(RefreshHomePageEvent())
        finish()
    }

    fun showToast(message: String) {
        MyToast.showMsg(message)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Runs on every keystroke so that onPrepareOptionsMenu re-checks whether done may be
        // enabled.
        invalidateOptionsMenu()
    }

    override fun afterTextChanged(s: Editable) {
        // The trimmed text drives both the suggestion lookup and the visibility of the clear icon.
        doAssociateTask(s.toString().trim())
        if (s.toString().trim().isNotEmpty()) {
            findViewById<IconFontTextView>(R.id.icon_clear)!!.visibility = View.VISIBLE
        } else {
            findViewById<IconFontTextView>(R.id.icon_clear)!!.visibility = View.GONE
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // On regaining focus, suggestions are re-fetched for the text already present, for example
        // after onTagNameClick cleared the focus.
        if (hasFocus) {
            val input = findViewById<EditText>(R.id.editAddTagInfo)!!.editableText.toString()
            doAssociateTask(input.trim())
        }
    }

    /**
     * Debounces suggestion lookups by cancelling both the pending local runnable and the view
     * model's in-flight work first. Only text longer than MIN_ASSOCIATE_LENGTH, meaning two or
     * more characters, schedules a query 200 ms later; typing "ab" and then "abc" within that
     * window queries only "abc". Shorter text hides the panel.
     */
    private fun doAssociateTask(editInputStr: String) {
        removeDelayTask()
        viewModel.removeAssociateTasks()
        if (editInputStr.length > MIN_ASSOCIATE_LENGTH) {
            delayHandler.sendEmptyMessage(0)
            // Query associated tags after a short pause in typing
            delayTask = Runnable {
                viewModel.getAssociateTagsByInput(editInputStr)
            }
            delayHandler.postDelayed(delayTask!!, 200)
        } else {
            val view = findViewById<RelativeLayout>(R.id.associateTagsLayout)
            view!!.visibility = View.GONE
        }
    }

    private fun removeDelayTask() {
        if (null != delayTask) {
            // This only unposts the runnable; delayTask keeps its reference, and removing it again
            // later has no effect.
            delayHandler.removeCallbacks(delayTask!!)
        }
    }

    override fun onTagNameClick(v: View, tag: HotTag) {
        if (isSingle) {
            // setText("") still runs with the watcher attached, so it cancels pending lookups and
            // hides the suggestion panel. The watcher is then detached while the tag name is
            // appended, so picking a tag does not trigger a new lookup.
            findViewById<EditText>(R.id.editAddTagInfo)!!.setText("")
            findViewById<EditText>(R.id.editAddTagInfo)!!.removeTextChangedListener(this)
            findViewById<EditText>(R.id.editAddTagInfo)!!.append(tag.name)
            findViewById<EditText>(R.id.editAddTagInfo)!!.addTextChangedListener(this)
            findViewById<EditText>(R.id.editAddTagInfo)!!.clearFocus()
        } else {
            val tagLayout = findViewById<FlowLayout>(R.id.flowLayout)
            // The five-chip cap is checked before the toggle, so while five are present even
            // tapping an already selected tag only shows the limit message and removes nothing.
            if (tagLayout!!.childCount == 5) {
                val textView = findViewById<TextView>(R.id.textMaxTag)
                textView!!.visibility = View.VISIBLE
                return
            }
            // Chips are matched by their view tag, which is the tag name, so tapping the same name
            // again removes its chip instead of adding a duplicate.
            val findTag = findViewById<FlowLayout>(R.id.flowLayout)!!.findViewWithTag<View>(tag.name)
            if (findTag != null) {
                findViewById<FlowLayout>(R.id.flowLayout)!!.removeView(findTag)
                tag.has = false
            } else {
                val newTag = createTagView(tag)
                findViewById<FlowLayout>(R.id.flowLayout)!!.addView(newTag)
                tag.has = true
            }
            // The has flag is persisted and the list is refreshed, so the recommended list
            // reflects the current selection.
            updateTag(tag)
        }
    }

    private fun updateTag(tag: HotTag) {
        mHotTagDao!!.update(tag)
        mRecommendTagAdapter!!.refresh()
    }

    private fun createTagView(tag: HotTag): TextView {
        // Inflates the chip with the flow layout as parent only for its layout params; it is not
        // attached here, because the caller adds it.
        val tagView = LayoutInflater.from(this).inflate(R.layout.layout_tag, findViewById(R.id.flowLayout), false).findViewById<TextView>(R.id.textTagName)
        tagView!!.text = tag.name
        tagView!!.tag = tag.name
        tagView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Removing a chip always leaves fewer than five, so the limit message is hidden
                // and the tag's has flag is cleared and saved.
                findViewById<FlowLayout>(R.id.flowLayout)!!.removeView(v)
                val textView = findViewById<TextView>(R.id.textMaxTag)
                textView!!.visibility = View.GONE
                tag.has = false
                updateTag(tag)
            }
        })
        return tagView
    }

    inner class AssociateTagViewHolder(viewGroup: ViewGroup?, layoutRes: Int) : RecyclerViewHolder<AssociateTag>(viewGroup, layoutRes) {
        override fun onBind(data: AssociateTag?) {
            if (null != data) {
                itemView.findViewById<TextView>(R.id.textTagName)!!.text = data.tagName
                val text = itemView.findViewById<TextView>(R.id.textUseNumber)
                // Counts above 100000 are shown as "100000+"; smaller counts are shown as the
                // number itself, through the impression_count format string.
                text!!.text = String.format(getString(R.string.impression_count), if (data.useNumber > 100000) "100000+" else data.useNumber)
                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        data.tagName?.let {
                            // The watcher stays attached here, so filling in a suggestion triggers
                            // a new lookup, and the caret is moved to the end of the text.
                            this@AddTagActivity.findViewById<EditText>(R.id.editAddTagInfo).setText(it)
                            this@AddTagActivity.findViewById<EditText>(R.id.editAddTagInfo).setSelection(it.length)
                        }
                    }

                })
            }
        }
    }

    inner class AssociateTagAdapter : ListRecyclerViewAdapter() {
        override fun onCreateItemViewHolder(viewGroup: ViewGroup?): android.support.v7.widget.RecyclerView.ViewHolder {
            return AssociateTagViewHolder(viewGroup, R.layout.item_associate_tag)
        }

        override fun getItemCount(): Int {
            // Shows at most five suggestions, however many the view model returns.
            return Math.min(super.getItemCount(), 5)
        }
    }

    fun showProgressBar() {
        LoadingProgressDialog.show(this)
    }

    fun hideProgressBar() {
        LoadingProgressDialog.dismissDialog()
    }

    companion object {

        const val KEY_TAG = "KEY_TAG"
        val PERSON_ID_KEY = "PERSON_ID"
        /**
         * Input must be longer than this value, so at least two characters, before suggestions are
         * requested.
         */
        val MIN_ASSOCIATE_LENGTH = 1
        val ACTION_MODE_KEY = "ACTION_MODE"
        val ACTION_MODE_SINGLE = 1
        val ACTION_MODE_MULTIPLE = 2

        /**
         * Single-mode shortcut, made static for Java callers.
         */
        @JvmStatic
        fun createIntent(context: Context, personId: Long): Intent {
            return createIntent(context, false, personId)
        }

        /**
         * Packs the person id and the mode constant that onCreate reads back with PERSON_ID_KEY
         * and ACTION_MODE_KEY.
         */
        fun createIntent(context: Context, multipleMode: Boolean, personId: Long): Intent {
            val intent = Intent(context, AddTagActivity::class.java)
            intent.putExtra(PERSON_ID_KEY, personId)
            intent.putExtra(ACTION_MODE_KEY, if (multipleMode) ACTION_MODE_MULTIPLE else ACTION_MODE_SINGLE)
            return intent
        }
    }
}
