/*
 * Shows a swipeable pager of answers for a person, opening on the answer passed in the intent.
 * onCreate reads the starting answer id, creates the view model and starts observing its id list,
 * attaches the pager adapter, and only then asks the view model to load ids for the person key.
 * When a list arrives, the position of the starting id is looked up. The pager jumps there without
 * animation, or the screen shows a deleted-answer toast and closes if that id is absent.
 */
package activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.AnswerDetailPagerAdapter
import com.renrilin.pyyx.widgets.CommentInputWidget
import com.renrilin.util.CollectionUtils
import com.renrilin.widget.MyToast
import kotlin.jvm.JvmStatic
import viewmodel.answer.AnswerIdListViewModel

class MultilAnswerDetailActivity : BaseAnswerDetailActivity() {

    private lateinit var viewModel: AnswerIdListViewModel
    private lateinit var adapter: AnswerDetailPagerAdapter
    private var firstAnswerId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_imp_or_answer)
        // A missing extra gives -1, which matches no position unless the loaded list itself
        // contains -1.
        firstAnswerId = intent.getLongExtra(KEY_ANSWER_ID, -1)
        initViewModel()
        initView()
        loadAnswerIdList()
    }

    private fun initViewModel() {
        // The factory builds the view model with no arguments; ViewModelProviders hands back the
        // existing instance for this activity when one is already held.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return AnswerIdListViewModel() as T
            }
        }).get(AnswerIdListViewModel::class.java)
        // Observation starts before loadAnswerIdList runs, so the first emitted list is not
        // missed.
        viewModel.answerIdList.observe(this, object : Observer<List<Long>> {
            override fun onChanged(idList: List<Long>?) {
                idList?.let { bindAnswerIdPage(idList) }
            }
        })
    }

    private fun loadAnswerIdList() {
        // With no person key nothing is loaded, and the pager stays empty with no toast.
        intent.getStringExtra(KEY_PERSON_KEY)?.let {
            viewModel.loadAnswerIdList(it)
        }
    }

    private fun initView() {
        val commentInput = findViewById<CommentInputWidget>(R.id.comment_input)
        val contentView = findViewById<ViewGroup>(R.id.content_view)
        initLayoutEmoji(commentInput, contentView)

        adapter = AnswerDetailPagerAdapter.newInstance(supportFragmentManager)
        val viewPager = findViewById<ViewPager>(R.id.detail_view_pager)
        viewPager.setAdapter(adapter)
    }

    private fun bindAnswerIdPage(idList: List<Long>) {
        // For ids [5, 9, 12] and firstAnswerId 9 this is 1, and the pager opens on the second
        // page.
        var position = scrollToCurrPos(idList)
        if (position == -1) {
            MyToast.showMsg(R.string.answer_deleted)
            finish()
            return
        }
        this.adapter.setShowIndex(position)
        this.adapter.addAll(idList)
        findViewById<ViewPager>(R.id.detail_view_pager).setCurrentItem(position, false)
    }

    /**
     * Linear search returning the first index equal to firstAnswerId, or -1 for an empty list or
     * no match.
     */
    private fun scrollToCurrPos(ids: List<Long>): Int {
        if (CollectionUtils.isEmpty(ids)) return -1
        val count = ids.size
        for (i in 0 until count) {
            if (firstAnswerId == ids[i]) {
                return i
            }
        }
        return -1
    }

    companion object {
        val KEY_ANSWER_ID = "KEY_ANSWER_ID"
        val KEY_PERSON_KEY = "KEY_PERSON_KEY"

        @JvmStatic
        fun createIntent(context: Context, firstAnswerId: Long, personKey: String?): Intent {
            val intent = Intent(context, MultilAnswerDetailActivity::class.java)
            intent.putExtra(KEY_ANSWER_ID, firstAnswerId)
            intent.putExtra(KEY_PERSON_KEY, personKey)
            return intent
        }
    }
}
