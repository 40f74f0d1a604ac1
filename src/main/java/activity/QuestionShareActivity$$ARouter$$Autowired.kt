/*
 * Fills the routed fields of QuestionShareActivity from the intent that launched it. The question
 * id is read straight from a long extra. The answer id list arrives as a string and is parsed by a
 * SerializationService, which is looked up from ARouter on each injection.
 */
package activity

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QuestionShareActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val activity = target as QuestionShareActivity
    // Falls back to the field's current value, which is -1 unless already set, when the extra is
    // absent.
    activity.questionId = activity.intent.getLongExtra("question_id", activity.questionId)
    if (null != serializationService) {
        // The TypeWrapper subclass keeps the generic List<Long> element type that erasure would
        // otherwise drop during parsing.
        activity.answerIds = serializationService!!.parseObject<List<Long>>(activity.intent.getStringExtra("answer_ids"),object : TypeWrapper<List<Long>>() {}.type);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'answerIds' in class 'QuestionShareActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }

  }
}
