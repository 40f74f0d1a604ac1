/*
 * Reuses the answer screen to edit an existing answer. The intent carries a full SoulAnswer, and
 * can also carry a re-answer flag that clears the answer's text and attachments before the editor
 * is filled. Publishing calls editSoulAnswer with an id string built from the current attachments
 * and any local images, instead of adding a new answer. After the base success handling, an
 * edit-success event is recorded that includes the answer id. No public-info listener is supplied.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;

import com.brivivan.data.model.SoulAnswer;
import com.renrilin.pyyx.activities.helper.ImpressionToolbarHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 编辑问题回答.<br>
 */
public class QuestionAnswerEditActivity extends QuestionAnswerActivity {

    private static final String KEY_REANSWER = "reAnswer";

    /**
     * Adds no FromPage or "is_new_question" extra. The base publish statistics are therefore
     * skipped, and a refresh event is posted on success.
     */
    public static Intent createIntent(Context context, SoulAnswer soulAnswer) {
        Intent intent = new Intent(context, QuestionAnswerEditActivity.class);
        intent.putExtra(QuestionAnswerActivity.KEY_SOUL_ANSWER, soulAnswer);
        return intent;
    }

    /**
     * The flag makes initSoulAnswer clear the content so the user starts over on the same question
     * and answer.
     */
    public static Intent createIntentForReAnswer(Context context, SoulAnswer soulAnswer) {
        Intent intent = new Intent(context, QuestionAnswerEditActivity.class);
        intent.putExtra(QuestionAnswerActivity.KEY_SOUL_ANSWER, soulAnswer);
        intent.putExtra(KEY_REANSWER, true);
        return intent;
    }

    @Override
    protected ImpressionToolbarHelper.ToolbarPublicInfoListener createPublicInfoListener() {
        // Returns no listener. The public-info choice is not part of an edit, since
        // publishImpression here does not pass it.
        return null;
    }

    @Override
    protected void initSoulAnswer() {
        super.initSoulAnswer();

        // 是否是为重新回答用编辑页打开
        // 是的话需要清掉当前的数据
        boolean reAnswer = getIntent().getBooleanExtra(KEY_REANSWER, false);
        // Clears the answer while keeping its question and ids. Because this runs before onCreate
        // fills the editor, the editor opens empty.
        if (reAnswer && mSoulAnswer != null) {
            mSoulAnswer.setContent(null);
            mSoulAnswer.setAttachments(null);
        }
    }

    @Override
    public void onSuccessPublish(SoulAnswer soulAnswer) {
        // The base call records publish-success statistics, which are skipped without FromPage,
        // and sends the result. The edit event that follows reads ids from the local mSoulAnswer,
        // not the returned answer.
        super.onSuccessPublish(soulAnswer);

        if (mSoulAnswer != null) {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
            eventMap.put(StatisticsConstant.Field.QUESTION_ID.toString(), mSoulAnswer.getQuestionId());
            eventMap.put(StatisticsConstant.Field.ANSWER_ID.toString(), mSoulAnswer.getId());
            StatisticsHelper.zhugeTrack(this, StatisticsConstant.Event.ANONYMOUS_EDIT_QUESTION_SUCCESS.toString(), eventMap);
        }
    }

    @Override
    protected void publishImpression() {
        mSoulAnswer.setContent(mTextContent.getText().toString());
        // The image adapter turns the answer's current attachments into an id string that is sent
        // along with the local images.
        String updateAttachmentIds = mSelectedImagesAdapter.fetchUploadAttachIds(mSoulAnswer.getAttachments());
        mPresenter.editSoulAnswer(mSoulAnswer, updateAttachmentIds,
                mSelectedImagesAdapter.fetchLocalImages());
    }
}
