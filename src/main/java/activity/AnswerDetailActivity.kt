/*
 * Shows one answer's detail in an AnswerDetailFragment, built from a full SoulAnswer carried in
 * the intent or, failing that, from a numeric id. The companion builders write one of these
 * extras, and onCreate prefers the full object when it is present. Before a full answer goes into
 * an intent, supplyOwner fills in the owner of the current user's own answers.
 */
package activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrilin.common.router.Router
import com.renrilin.pyyx.R
import com.renrilin.pyyx.fragments.AnswerDetailFragment
import com.renrilin.pyyx.user.UserConfigSetting
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.widgets.CommentInputWidget

@Route(path = "/answer/detail")
class AnswerDetailActivity : BaseAnswerDetailActivity() {

    /**
     * Stays -1 unless a value is supplied; it is read only when no SoulAnswer extra exists, so -1
     * reaches the fragment if neither extra was given.
     */
    @JvmField
    @Autowired
    var answerId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_imp_or_answer)

        // Must run before the else branch below, which reads the injected answerId.
        Router.inject(this)

        val inputWidget: CommentInputWidget = findViewById(R.id.comment_input)
        val contentView: ViewGroup = findViewById(R.id.content_view)
        initLayoutEmoji(inputWidget, contentView)

        // A missing extra, or one that is not a SoulAnswer, becomes null through the safe cast and
        // falls back to the id-only fragment.
        val soulAnswer = intent.getSerializableExtra(KEY_SOUL_ANSWER) as? SoulAnswer
        val fromSlidePage = intent.getBooleanExtra(KEY_FROM_SLIDE_PAGE, false)

        val fragment = if (soulAnswer != null) {
            AnswerDetailFragment.newInstance(soulAnswer, fromSlidePage)
        } else {
            AnswerDetailFragment.newInstance(answerId)
        }

        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // the transaction is then not kept on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.layout_fragment, fragment)
                .commitAllowingStateLoss()
    }

    companion object {

        private const val KEY_ANSWER_ID = "answerId"
        private const val KEY_SOUL_ANSWER = "soulAnswer"
        private const val KEY_FROM_SLIDE_PAGE = "fromSlide"

        @JvmStatic
        fun createIntent(context: Context, answerId: Long): Intent {
            val intent = Intent(context, AnswerDetailActivity::class.java)
            intent.putExtra(KEY_ANSWER_ID, answerId)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, soulAnswer: SoulAnswer): Intent {
            supplyOwner(soulAnswer)

            val intent = Intent(context, AnswerDetailActivity::class.java)
            intent.putExtra(KEY_SOUL_ANSWER, soulAnswer)
            return intent
        }

        @JvmStatic
        fun startFromSlidePage(context: Context, soulAnswer: SoulAnswer) {
            // Unlike createIntent, this starts the activity itself and sets the slide flag, so the
            // fragment gets fromSlidePage = true.
            supplyOwner(soulAnswer)

            val intent = Intent(context, AnswerDetailActivity::class.java)
            intent.putExtra(KEY_SOUL_ANSWER, soulAnswer)
            intent.putExtra(KEY_FROM_SLIDE_PAGE, true)
            context.startActivity(intent)
        }

        // Sets the current user as owner of own answers, masked by the anonymous identity when needed
        private fun supplyOwner(soulAnswer: SoulAnswer) {
            // Answers that are not the current user's keep their existing owner.
            if (soulAnswer.isMine()) {
                soulAnswer.owner = UserPreferences.currentPerson()

                // For an anonymous own answer, the avatar, name and personKey are copied from the
                // anonymous identity and id is set to 100. If getAnonymousPerson() returns null,
                // the real profile stays.
                if (soulAnswer.isAnonymous) {
                    UserConfigSetting.getAnonymousPerson()?.run {
                        soulAnswer.owner.apply {
                            avatar = this@run.avatar
                            name = this@run.name
                            id = 100
                            personKey = this@run.personKey
                        }
                    }
                }
            }
        }
    }
}
