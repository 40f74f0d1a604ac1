package activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.pyyx.R
import viewmodel.person.AchievementListViewModel

/**
 * A person's achievements (PERSON_ID, PERSON_KEY), one row per achievement with its count.
 */
class AchievementListActivity : BaseActivity() {

    private lateinit var viewModel: AchievementListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement_list)
        val personId = intent.getLongExtra("PERSON_ID", -1L)
        val personKey = intent.getStringExtra("PERSON_KEY") ?: ""
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return AchievementListViewModel(personId, personKey) as T
            }
        }).get(AchievementListViewModel::class.java)

        val rows = findViewById<LinearLayout>(R.id.layout_achievements)
        viewModel.dataSourceLiveData.observe(this, Observer { page ->
            if (page?.isFirstPage() == true) {
                rows.removeAllViews()
            }
            page?.list?.forEach { achievement ->
                rows.addView(TextView(this).apply { text = "${achievement.content} ×${achievement.num}" })
            }
        })
        viewModel.loadFirstData()
    }

    /** The holder variable of the item_achievement binding (the rows here are plain text views). */
    class ItemAchievementHolder
}
