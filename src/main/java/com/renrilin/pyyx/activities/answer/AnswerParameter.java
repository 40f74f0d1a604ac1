/*
 * Bundles the options for answering one question and carries them through an Intent's extras. A
 * value is built from a SoulQuestion with fromQuestion, or read back from an intent with
 * fromIntent. putIntoIntent writes the same keys that fromIntent reads, and fromIntent falls back
 * to defaults for any missing extra. Every construction path goes through the private constructor,
 * so selectedTags is always a fresh non-null list.
 */
package com.renrilin.pyyx.activities.answer;

import android.content.Intent;

import com.renrilin.common.model.AnswerTag;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.util.CollectionUtils;

import java.util.ArrayList;

class AnswerParameter {

    /**
     * Only these two keys are package-visible, so other classes in this package can read the
     * anonymous and selected-tags extras directly.
     */
    static final String KEY_ANONYMOUS = "anonymous";
    static final String KEY_SELECTED_TAGS = "selectedTags";
    private static final String KEY_QUESTION_ID = "questionId";
    private static final String KEY_QUESTION_NAME = "questionName";
    private static final String KEY_ENABLE_ANONYMOUS_SWITCH = "enableSwitch";
    private static final String KEY_ENABLE_AUDIO = "key_enable_audio";
    private static final String KEY_ENABLE_SELECT_TAG = "enableSelectTag";

    boolean anonymous;
    boolean enableSwitch;
    long questionId;
    String questionName;
    ArrayList<AnswerTag> selectedTags;
    boolean enableSelectTag;
    boolean enableAudio;

    /**
     * Copies the tags into a new list. Null or empty input gives an empty list, and later adds or
     * removes on the caller's list do not affect this one.
     */
    private AnswerParameter(boolean anonymous, boolean enableAudio, boolean enableAnonymousSwitch, long questionId, String
            questionName, ArrayList<AnswerTag> selectedTags, boolean enableSelectTag) {
        this.anonymous = anonymous;
        this.enableAudio = enableAudio;
        this.enableSwitch = enableAnonymousSwitch;
        this.questionId = questionId;
        this.questionName = questionName;
        this.selectedTags = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedTags)) {
            this.selectedTags.addAll(selectedTags);
        }
        this.enableSelectTag = enableSelectTag;
    }

    static AnswerParameter create(boolean anonymous, boolean enableAudio,boolean enableAnonymousSwitch, long questionId,
                                  String questionName, ArrayList<AnswerTag> selectedTags, boolean enableSelectTag) {
        return new AnswerParameter(anonymous, enableAudio,enableAnonymousSwitch, questionId, questionName, selectedTags,
                enableSelectTag);
    }

    /**
     * Missing extras default to anonymous false, audio false, anonymous switch true, question id
     * 0, name null and tag selection false. A missing tags extra yields null, which the
     * constructor turns into an empty list.
     */
    static AnswerParameter fromIntent(Intent intent) {
        ArrayList<AnswerTag> tags = intent.getParcelableArrayListExtra(KEY_SELECTED_TAGS);
        return create(intent.getBooleanExtra(KEY_ANONYMOUS, false), intent.getBooleanExtra
                (KEY_ENABLE_AUDIO, false),intent.getBooleanExtra(KEY_ENABLE_ANONYMOUS_SWITCH, true), intent
                .getLongExtra(KEY_QUESTION_ID, 0), intent.getStringExtra(KEY_QUESTION_NAME),
                tags, intent.getBooleanExtra(KEY_ENABLE_SELECT_TAG, false));
    }

    /**
     * The anonymous switch is always enabled here. The other flags, the id and the name come from
     * the question.
     */
    static AnswerParameter fromQuestion(SoulQuestion soulQuestion, ArrayList<AnswerTag>
            selectedTags) {
        return create(soulQuestion.isAnonymous(), soulQuestion.enableAudio(),true, soulQuestion.getId(),
                soulQuestion.getName(), selectedTags, soulQuestion.enableSelectTag());
    }

    /**
     * The tags extra is written only when the list is non-empty. fromIntent then reads null and
     * rebuilds an empty list, so the round trip stays consistent.
     */
    void putIntoIntent(Intent intent) {
        intent.putExtra(KEY_QUESTION_ID, questionId);
        intent.putExtra(KEY_QUESTION_NAME, questionName);
        intent.putExtra(KEY_ENABLE_ANONYMOUS_SWITCH, enableSwitch);
        intent.putExtra(KEY_ENABLE_AUDIO, enableAudio);
        intent.putExtra(KEY_ANONYMOUS, anonymous);
        intent.putExtra(KEY_ENABLE_SELECT_TAG, enableSelectTag);
        if (CollectionUtils.isNotEmpty(selectedTags)) {
            intent.putParcelableArrayListExtra(KEY_SELECTED_TAGS, selectedTags);
        }
    }
}
