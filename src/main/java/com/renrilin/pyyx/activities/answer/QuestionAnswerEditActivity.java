/*
 * Edits an existing answer by reusing the QuestionAnswerActivity screen. createIntent stores the
 * answer and an AnswerParameter built from its question and tags, and initData reads them back.
 * initView fills in the text, images and audio, then records the attachment ids as a baseline for
 * isEdited. publishAnswer copies the current screen state into the answer and sends it with the
 * ids of attachments kept from the server. Leaving asks for confirmation only when something
 * changed and publishing is possible.
 */
package com.renrilin.pyyx.activities.answer;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renrilin.common.model.Attachment;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.util.StringUtils;

import java.util.List;

public class QuestionAnswerEditActivity extends QuestionAnswerActivity {
    private static final String KEY_REANSWER = "reAnswer";
    private static final String KEY_SELECT_TAG_ON_INIT = "selectTagOnInit";
    private SoulAnswer mSoulAnswer;
    private boolean mSelectTagOnInit;
    private String primeAttchIds;

    public static Intent createIntent(Context context, SoulAnswer soulAnswer) {
        return createIntent(context, soulAnswer, null);
    }

    public static Intent createIntent(Context context, SoulAnswer soulAnswer, SoulQuestion question) {
        Intent intent = new Intent(context, QuestionAnswerEditActivity.class);
        intent.putExtra("soulAnswer", soulAnswer);
        SoulQuestion soulQuestion = soulAnswer.getQuestion();
        // The fallback question is used only when the answer's own question id is not positive and
        // a question was passed; otherwise the answer's question is kept.
        if (soulQuestion.getId() <= 0 && question != null) {
            soulQuestion = question;
        }
        AnswerParameter parameter = AnswerParameter.fromQuestion(soulQuestion, soulAnswer.getAnswerTags());
        // Copying the saved anonymity means the screen opens in the answer's current anonymous
        // state.
        parameter.anonymous = soulAnswer.isAnonymous();
        parameter.putIntoIntent(intent);
        return intent;
    }

    public static Intent createIntent(Context context, SoulAnswer soulAnswer, SoulQuestion question, boolean selectTagOnInit) {
        Intent intent = createIntent(context, soulAnswer, question);
        // This flag takes effect only through selectTagOnInit, which also requires the parameter's
        // enableSelectTag.
        intent.putExtra(KEY_SELECT_TAG_ON_INIT, selectTagOnInit);
        return intent;
    }

    public static Intent createIntentForReAnswer(Context context, SoulAnswer soulAnswer) {
        Intent intent = createIntent(context, soulAnswer);
        intent.putExtra(KEY_REANSWER, true);
        return intent;
    }

    @Override
    protected void initData() {
        super.initData();
        mSoulAnswer = (SoulAnswer) getIntent().getSerializableExtra("soulAnswer");
        mSelectTagOnInit = getIntent().getBooleanExtra(KEY_SELECT_TAG_ON_INIT, false);
        // For a re-answer, the text and attachments are cleared on the deserialized answer before
        // initView binds it. The screen starts empty, but the tags and anonymity are kept.
        if (getIntent().getBooleanExtra(KEY_REANSWER, false) && mSoulAnswer != null) {
            mSoulAnswer.setContent("");
            mSoulAnswer.clearAttachments();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        bindContentAndImages(mSoulAnswer.getContent(), mSoulAnswer.getAttachments());
        // The baseline is taken after binding, so it matches what was loaded; isEdited later
        // compares the current ids against it.
        primeAttchIds = getUnmodifiedAttchIds();
    }

    @Override
    protected boolean selectTagOnInit() {
        return mSelectTagOnInit && mParameter.enableSelectTag;
    }

    private void bindContentAndImages(String content, List<Attachment> attachments) {
        mTextContent.setText(content);
        // This puts the cursor after the existing text, and is skipped for empty content.
        if (!StringUtils.isEmpty(content))
            mTextContent.setSelection(content.length());
        imageAdapter.attachmentsToPath(attachments);
        bindAudio();
    }

    private void bindAudio() {
        Attachment audioAttachment = mSoulAnswer.getAudioAttachment();
        if (audioAttachment != null) {
            bindAudioPlayer(audioAttachment.getUrl(), audioAttachment.getDuration());
        } else {
            showAudioPlayer(false);
        }
    }

    @Override
    public void onSuccessPublish(SoulAnswer answer) {
        super.onSuccessPublish(answer);
    }

    @Override
    protected void publishAnswer() {
        if (!validateInput()) {
            return;
        }
        mSoulAnswer.setContent(mTextContent.getText().toString());
        // The ids are read before setAttachments replaces the answer's attachments with the local
        // ones, because getUnmodifiedAttchIds reads mSoulAnswer.getAttachments().
        String mAttachementIds = getUnmodifiedAttchIds();
        mSoulAnswer.updateAnonymous(isAnonymousState);
        mSoulAnswer.setAnswerTags(mParameter.selectedTags);
        mSoulAnswer.setAttachments(getLocalAttachmets());
        mPresenter.editSoulAnswer(mSoulAnswer, mAttachementIds);
    }

    private String getUnmodifiedAttchIds() {
        String mAttachementIds = imageAdapter.fetchUploadAttachIds(mSoulAnswer.getAttachments());
        String audioPath = mAnswerAudioPlayer.getAudioPath();
        // The server audio id is appended only while the player holds a non-local path. For
        // example, image ids "12,15" and audio id 20 give "12,15,20", and no images give "20".
        if (audioPath != null && !isLocalAudio(audioPath)) {
            Attachment audioAttachment = mSoulAnswer.getAudioAttachment();
            if (audioAttachment != null) {
                if (StringUtils.isNotEmpty(mAttachementIds)) {
                    mAttachementIds += ",";
                }
                mAttachementIds = mAttachementIds + audioAttachment.getId();
            }
        }
        return mAttachementIds;
    }

    @Override
    protected void onOptionsItemHomeSelected() {
        // The screen closes without asking when publishing is not possible or nothing differs from
        // the loaded answer.
        if (!canPublish() || !isEdited()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            showConfirmDialog();
        }
    }

    private boolean isEdited() {
        boolean edited = false;
        if (!mTextContent.getText().toString().equals(mSoulAnswer.getContent())) {
            edited = true;
        }

        if (isAnonymousState != mSoulAnswer.isAnonymous()) edited = true;

        // Tags are compared by size and then by their Gson JSON, so the same tags in a different
        // order also count as edited.
        if (mParameter.selectedTags.size() != mSoulAnswer.getAnswerTags().size()
                || !parseListToJsonStr(mParameter.selectedTags).equals(parseListToJsonStr(mSoulAnswer.getAnswerTags()))) {
            edited = true;
        }

        // Any newly added local attachment counts as an edit on its own.
        if (getLocalAttachmets().size() > 0) {
            edited = true;
        }

        if (!primeAttchIds.equals(getUnmodifiedAttchIds())) {
            edited = true;
        }

        return edited;
    }

    private String parseListToJsonStr(List target) {
        return new Gson().toJson(target);
    }
}
