/*
 * Hosts a person's home page fragment and works out which person to show from the intent extras.
 * initData reads an id and a key, with a serialized Person overriding either when it carries a
 * usable value. initView then adds a fragment built from that id and key. onResume and onPause
 * report the page start and end under one fixed name. onStop clears sticky events and leaves the
 * EventBus when registered. The companion open overloads start the screen only for a positive id,
 * a non-empty key, or a Person with a positive id.
 */
package activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrilin.common.PyyxLog
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.pyyx.R
import com.renrilin.pyyx.event.ToPersonHomePageEvent
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.util.StringUtils
import de.greenrobot.event.EventBus
import fragment.PersonsHomePageFragment
import java.io.Serializable

@Route(path = "/person/homePage")
class PersonHomePageActivity : BaseActivity() {

    private lateinit var personKey: String
    private var personId: Long = -1L
    private var requestTip: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarLightMode(false)
        setContentView(R.layout.activity_fragment)
        initData()
        initView()
    }

    private fun initData() {
        // Falling back to an empty string keeps the lateinit field set before initView reads it.
        personKey = intent.getStringExtra(KEY_PERSON_KEY) ?: ""
        personId = intent.getLongExtra(KEY_PERSON_ID, -1L)
        requestTip = intent.getStringExtra(KEY_REQUEST_TIP) ?: ""

        // A passed Person overrides the id and key extras when it carries them
        val person = intent.getSerializableExtra(KEY_PERSON) as? Person
        person?.apply {
            // Only a positive id replaces the extra, and only a non-blank key replaces the key
            // extra.
            if (id > 0L) {
                personId = id
            }
            if (!personKey.isNullOrBlank()) {
                // The qualifier assigns the activity's field; inside apply the bare name refers to
                // the Person's own key.
                this@PersonHomePageActivity.personKey = personKey!!
            }
        }
        PyyxLog.d(TAG, "id=$personId,key=$personKey")
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            // This clears every sticky event on the default bus, not only those posted for this
            // screen.
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    private fun initView() {
        val personspageFragment = PersonsHomePageFragment.createFragment(personId, personKey)
        val fragmentManager = supportFragmentManager
        // The fragment is added on every onCreate. Because onSaveInstanceState stores nothing, no
        // saved fragment is restored alongside it.
        fragmentManager.beginTransaction().add(R.id.layout_fragment, personspageFragment).commit()
    }

    override fun onResume() {
        super.onResume()
        StatisticsHelper.pageStart(this, "ViewPerson")
    }

    override fun onPause() {
        super.onPause()
        StatisticsHelper.pageEnd(this, "ViewPerson")
    }

    /**
     * Leaving out the super call keeps the framework from saving view and fragment state into the
     * bundle.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    fun onEventMainThread(event: ToPersonHomePageEvent) {
    }

    companion object {
        private const val KEY_FROM = "KEY_FROM"
        private const val KEY_PERSON = "KEY_PERSON"
        const val KEY_PERSON_ID = "person_id"
        private const val KEY_PERSON_KEY = "person_key"
        private const val KEY_REQUEST_TIP = "KEY_REQUEST_TIP"
        private const val TAG = "PersonHomePageActivity"

        fun open(context: Context, personId: Long) {
            // Non-positive ids are ignored and nothing starts.
            if (personId > 0) {
                val intent = Intent(context, PersonHomePageActivity::class.java)
                intent.putExtra(KEY_PERSON_ID, personId)
                context.startActivity(intent)
            }
        }

        fun open(context: Context, personKey: String) {
            // Empty keys are ignored and nothing starts.
            if (StringUtils.isNotEmpty(personKey)) {
                context.startActivity(createIntent(context, personKey))
            }
        }

        fun createIntent(context: Context, personKey: String): Intent {
            val intent = Intent(context, PersonHomePageActivity::class.java)
            intent.putExtra(KEY_PERSON_KEY, personKey)
            return intent
        }

        fun open(context: Context, person: Person?) {
            if (person != null && person.id > 0) {
                val intent = Intent(context, PersonHomePageActivity::class.java)
                // The literal equals KEY_PERSON, the key initData reads the Person from.
                intent.putExtra("KEY_PERSON", person as Serializable)
                context.startActivity(intent)
            }
        }
    }
}
