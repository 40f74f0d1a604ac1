/*
 * Copies the "question_id" and "question_title" intent extras into the matching fields of the
 * QuestionAnswerChatActivity passed to inject.
 */
package activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `QuestionAnswerChatActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    var substitute = target as QuestionAnswerChatActivity
    // If the intent has no "question_id" extra, the field keeps its current value, which is -1 by
    // default.
    substitute.questionId = substitute.getIntent().getLongExtra("question_id", substitute.questionId)
    substitute.questionTitle = substitute.getIntent().getStringExtra("question_title")
  }
}
