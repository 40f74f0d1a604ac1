/*
 * Turns start requests into app screens. Each method reads string parameters, parses numeric ids
 * with a default of 0, and opens the matching activity through the given context. It returns true
 * when something was started and false when the required id is not above 0. Targets that live in a
 * MainActivity tab open MainActivity at a tab index, then post an EventBus event 500 ms later to
 * pick the inner tab. The generic start method only defers to the interface's own handling.
 */
package scheme

import activity.PersonHomePageActivity
import android.content.Context
import android.content.Intent
import android.os.Handler
import com.renrilin.common.router.AnswerRouter
import com.renrilin.common.util.NumberUtil
import com.renrilin.pyyx.activities.ImpressionPageActivity
import com.renrilin.pyyx.activities.MainActivity
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity
import com.renrilin.pyyx.activities.answer.CardSlideActivity
import com.renrilin.pyyx.event.ImpressionTabEvent
import com.renrilin.pyyx.event.OpenMessageTabEvent
import com.renrilin.pyyx.fragments.MessageFragment
import com.renrilin.pyyx.user.scheme.StartAction
import com.renrilin.pyyx.user.scheme.StartType
import de.greenrobot.event.EventBus

/**
 * 负责应用内部调用的方法
 */
class AppStartAction(private val context: Context) : StartAction {

    /**
     * Serves both as the key looked up in params and as the extra name written onto the intent.
     */
    private var keyFrom = "from"

    override fun start(type: StartType?, params: Map<String, String>): Boolean {
        return super.start(type, params)
    }

    override fun startAnswerDetail(params: Map<String, String>): Boolean {
        val answer_id = NumberUtil.parseLong(params["answer_id"], 0)
        if (answer_id > 0) {
            AnswerRouter.goAnswerDetailPage(answer_id)
            return true
        }
        return false
    }

    /**
     * The id comes from "question_id". Only this target copies the caller's "from" parameter onto
     * the intent.
     */
    override fun startQuestionDetail(params: Map<String, String>): Boolean {
        val answer_id = NumberUtil.parseLong(params["question_id"], 0)
        val question_name = params["question_name"]
        if (answer_id > 0) {
            val intent = CardSlideActivity.createIntent(context, answer_id, question_name)
            addFromToIntent(intent, params)
            context.startActivity(intent)
            return true
        }
        return false
    }

    override fun startImpressionTagHome(params: Map<String, String>): Boolean {
        val tag_id = NumberUtil.parseLong(params["tag_id"], 0)
        if (tag_id > 0) {
            val tag_name = params["tag_name"]
            // Defaults to 0 when "type" is missing.
            val type = NumberUtil.parseInt(params["type"], 0)
            context.startActivity(ImpressionPageActivity.createHotImpressionListIntent(context, tag_id, tag_name, type))
            return true
        }
        return false
    }

    override fun startImpressionDetail(params: Map<String, String>): Boolean {
        val impressionId = NumberUtil.parseLong(params["impression_id"], 0)
        if (impressionId > 0) {
            SingleImpressionDetailActivity.start(context, impressionId)
            return true
        }
        return false
    }

    override fun startChatMessageList(params: Map<String, String>): Boolean {
        // Opens MainActivity at tab index 2, the same index startFriendList uses. No parameters
        // are required, so this always returns true.
        context.startActivity(MainActivity.createIntent(context, 2))
        return true
    }

    override fun startFriendList(params: Map<String, String>): Boolean {
        context.startActivity(MainActivity.createIntent(context, 2))
        // The delay gives MainActivity time to come up before the friend tab event is posted.
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one.
        Handler().postDelayed({ EventBus.getDefault().post(OpenMessageTabEvent(MessageFragment.Tab.Friend)) }, 500)
        return true
    }

    override fun startImpressionHome(params: Map<String, String>): Boolean {
        // Defaults to 0 when "position" is missing. The value is sent as the impression tab after
        // a 500 ms delay.
        val position = NumberUtil.parseInt(params["position"], 0)

        context.startActivity(MainActivity.createIntent(context, 1))
        Handler().postDelayed({ EventBus.getDefault().post(ImpressionTabEvent(position)) }, 500)
        return true
    }

    override fun startPersonHome(params: Map<String, String>): Boolean {
        val person_id = NumberUtil.parseLong(params["person_id"], 0)
        val person_key = params["person_key"]

        // A key wins over an id. For example, key "k" with id 5 opens the page by key, and id 5
        // alone opens it by id.
        when {
            person_key != null -> {
                context.startActivity(PersonHomePageActivity.createIntent(context, person_key))
                return true
            }
            person_id > 0 -> {
                PersonHomePageActivity.open(context, person_id)
                return true
            }
            else -> return false
        }
    }

    /**
     * If "from" is absent, the intent is left unchanged.
     */
    private fun addFromToIntent(intent: Intent, params: Map<String, String>) {
        val from = params[keyFrom]
        if (from != null) {
            intent.putExtra(keyFrom, from)
        }
    }
}
