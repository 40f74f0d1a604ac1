package fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renrilin.pyyx.R
import com.renrilin.widget.MyToast
import viewmodel.praisepraise.PraisePraiseViewModel

/**
 * The praise groups of the signed-in user, one row per group with its praise count.
 */
class PraisePraiseFragment : Fragment() {

    private lateinit var viewModel: PraisePraiseViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_praise_praise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groups = view.findViewById<LinearLayout>(R.id.layout_praise_groups)
        viewModel = ViewModelProviders.of(this).get(PraisePraiseViewModel::class.java)
        viewModel.dataSourceLiveData.observe(this, Observer { page ->
            if (page?.isFirstPage() == true) {
                groups.removeAllViews()
            }
            page?.list?.forEach { group ->
                val row = group as? Map<*, *> ?: return@forEach
                val count = (row["zan_count"] as? Number)?.toInt() ?: 0
                groups.addView(TextView(context).apply {
                    tag = row["group_id"]
                    text = "${row["group_name"]} ($count)"
                })
            }
        })
        viewModel.showToast.observe(this, Observer { MyToast.showMsg(it) })
        viewModel.loadFirstData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            viewModel.destroy()
        }
    }

    companion object {
        const val ENABLE_WECHAT_GROUP = false
    }
}
