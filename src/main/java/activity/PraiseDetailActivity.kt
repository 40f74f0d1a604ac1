package activity

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.pyyx.R
import viewmodel.praisepraise.PraiseDetailViewModel

/**
 * One praise of a group; a praise the server no longer has closes the screen.
 */
class PraiseDetailActivity : BaseActivity() {

    private lateinit var viewModel: PraiseDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_praise_detail)
        findViewById<TextView>(R.id.text_praise_group).text = intent.getStringExtra(KEY_GROUP_NAME)
        viewModel = ViewModelProviders.of(this).get(PraiseDetailViewModel::class.java)
        viewModel.getPraiseDetail(intent.getLongExtra(KEY_ID, 0), intent.getStringExtra(KEY_GROUP_ID) ?: "", { finish() }) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }

    companion object {
        private const val KEY_ID = "ID"
        private const val KEY_GROUP_ID = "GROUP_ID"
        private const val KEY_GROUP_NAME = "GROUP_NAME"

        fun createIntent(context: Context, id: Long, groupId: String, groupName: String): Intent {
            return Intent(context, PraiseDetailActivity::class.java)
                    .putExtra(KEY_ID, id)
                    .putExtra(KEY_GROUP_ID, groupId)
                    .putExtra(KEY_GROUP_NAME, groupName)
        }
    }
}
