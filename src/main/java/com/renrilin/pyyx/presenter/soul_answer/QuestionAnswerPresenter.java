/*
 * Publishes a new or edited soul answer, preparing its attachments first. An answer with no
 * attachments is sent at once. An audio attachment is first converted to MP3; then, as for an
 * image-only answer, a background AsyncTask packs the images and audio into one zip in the cache
 * folder before posting. attachIds travels unchanged through these steps and at the end chooses an
 * edit over an add. The progress bar is shown when publishing starts, each failure or server reply
 * hides it, and the zip is deleted once the server answers.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.renrilin.common.PyyxLog;
import com.renrilin.common.model.AnswerTag;
import com.renrilin.common.model.Attachment;
import com.renrilin.common.util.FileUtil;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.manager.FileManager;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.pyyx.utils.CompressUtils;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerPresenter extends BasePresenter {

    private ISoulAnswerModule mSoulAnswerModule;
    private ISoulAnswerPublishView mSoulAnswerPublishView;

    /**
     * Every zip task started here is recorded so onDestroy can cancel those still running.
     */
    private List<AsyncTask> mAsyncTasks = new ArrayList<>();

    public QuestionAnswerPresenter(ISoulAnswerModule ISoulAnswerModule, ISoulAnswerPublishView iSoulAnswerPublishView) {
        super(ISoulAnswerModule);
        mSoulAnswerModule = ISoulAnswerModule;
        mSoulAnswerPublishView = iSoulAnswerPublishView;
    }

    /**
     * Routes by attachment content. With no attachments, it posts at once with no file. With an
     * audio attachment, it runs MP3 conversion before zipping. Otherwise only the zip step runs.
     * attachIds is null on this path, which later selects doAddSoulAnswer.
     */
    public void addSoulAnswer(final SoulAnswer soulAnswer) {
        mSoulAnswerPublishView.showProgressBar();
        if (CollectionUtils.isEmpty(soulAnswer.getAttachments())) {
            doAddSoulAnswer(soulAnswer, null);
        } else if (soulAnswer.getAudioAttachment() != null) {
            convertAudioToMp3(soulAnswer, null);
        } else {
            zipFilesThenPost(soulAnswer, null);
        }
    }

    /**
     * Converts the audio attachment's file to MP3 with the application context. On success it
     * continues to the zip step with the same attachIds, and on failure it ends the publish.
     */
    private void convertAudioToMp3(final SoulAnswer soulAnswer, final String attachIds) {
        PyyxLog.d("convertAudioToMp3", "start: " + System.currentTimeMillis());
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                PyyxLog.d("convertAudioToMp3", "success: " + System.currentTimeMillis());
                // Pointing the attachment's URL at the converted file must come before zipping,
                // because zipFile reads the audio path from this URL; the zip then holds the MP3
                // rather than the original recording.
                soulAnswer.getAudioAttachment().setUrl(convertedFile.getAbsolutePath());
                if (attachIds != null) {
                    zipFilesThenPost(soulAnswer, attachIds);
                } else {
                    zipFilesThenPost(soulAnswer, null);
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Nothing is posted after a conversion failure; hiding the bar here is the only
                // cleanup.
                mSoulAnswerPublishView.hideProgressBar();
                mSoulAnswerPublishView.showToast("Failed to convert audio");
                PyyxLog.d("convertAudioToMp3", "failure: " + error.getMessage());
            }
        };
        AndroidAudioConverter.with(ApplicationHelper.getContext())
                .setFile(new File(soulAnswer.getAudioAttachment().getUrl()))
                .setFormat(AudioFormat.MP3)
                .setCallback(callback)
                .convert();
    }

    /**
     * Zips the answer's images and audio on an AsyncTask worker thread, then on the main thread
     * posts the answer with the zip. It posts an edit when attachIds is non-null and an add
     * otherwise. onPostExecute reads the captured soulAnswer, which is the same object passed to
     * execute.
     */
    private void zipFilesThenPost(final SoulAnswer soulAnswer, final String attachIds) {
        AsyncTask<SoulAnswer, Void, File> asyncTask = new AsyncTask<SoulAnswer, Void, File>() {

            @Override
            protected File doInBackground(SoulAnswer[] params) {
                if (params == null || params.length == 0) {
                    return null;
                } else {
                    String audioUrl = params[0].getAudioAttachment() != null ?
                            params[0].getAudioAttachment().getUrl() : null;
                    return zipFile(Attachment.getImagePathList(params[0].getAttachments()), audioUrl);
                }
            }

            @Override
            protected void onPostExecute(File image) {
                // Runs on the main thread after zipping. A null file is posted only when there was
                // nothing to zip.
                String audioUrl = soulAnswer.getAudioAttachment() != null ?
                        soulAnswer.getAudioAttachment().getUrl() : null;
                // Example: two image paths with a null file stop here with a toast instead of
                // posting the answer without its files, while no images, an empty audio path and a
                // null file fall through and post.
                if (image == null && (CollectionUtils.isNotEmpty(Attachment.getImagePathList(soulAnswer.getAttachments()))
                        || !TextUtils.isEmpty(audioUrl))) {
                    mSoulAnswerPublishView.hideProgressBar();
                    mSoulAnswerPublishView.showToast("Failed to prepare attachments");
                    return;
                }
                if (attachIds != null) {
                    doEditSoulAnswer(soulAnswer, image, attachIds);
                } else {
                    doAddSoulAnswer(soulAnswer, image);
                }
            }
        };
        // Recorded right after execute so a screen closed mid-zip can cancel it in onDestroy.
        asyncTask.execute(soulAnswer);
        mAsyncTasks.add(asyncTask);
    }

    /**
     * Builds one zip in the cache folder, named by the current time in milliseconds, from the
     * files CompressUtils returns for the images plus the audio file. Every file that went into
     * the zip is then deleted. Returns null when there is nothing to zip or when any step throws.
     */
    @Nullable
    private File zipFile(List<String> images, String audioUrl) {
        File zipFile = null;
        try {
            File cacheFolder = new File(FileManager.getCacheFolderPath());
            String zipFileName = String.valueOf(System.currentTimeMillis());
            List<File> fileList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(images)) {
                fileList.addAll(CompressUtils.fetchCompressFileList(cacheFolder, images));
            }
            if (!TextUtils.isEmpty(audioUrl)) {
                fileList.add(new File(audioUrl));
            }
            if (fileList.size() > 0) {
                zipFile = new File(cacheFolder, zipFileName + ".zip");
                ZipUtils.zip(fileList, zipFile);
                // Source files are deleted only after ZipUtils.zip returns, so a failed zip leaves
                // them in place.
                for (File file : fileList) {
                    FileUtil.delete(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // zipFile is assigned before zipping starts, so an exception inside ZipUtils.zip
            // reaches here with a partial file to delete; an exception thrown earlier leaves it
            // null.
            if (zipFile != null) {
                FileUtil.delete(zipFile);
                zipFile = null;
            }
        }
        return zipFile;
    }

    /**
     * Posts a new answer with the optional zip and deletes the zip after either reply. Sub-tags
     * are cleared first, so each chosen tag is sent without its sub-tags.
     */
    private void doAddSoulAnswer(final SoulAnswer soulAnswer, @android.support.annotation.Nullable final File image) {
        clearSubTags(soulAnswer);
        mSoulAnswerModule.addSoulAnswer(soulAnswer, image, new ModuleListener<SoulAnswer>() {
            @Override
            public void onSuccess(SoulAnswer newSoulAnswer) {
                mSoulAnswerPublishView.onSuccessPublish(newSoulAnswer);
                mSoulAnswerPublishView.hideProgressBar();
                if (image != null) {
                    FileUtil.delete(image);
                }
            }

            @Override
            public void onFailure(int failCode, String failMsg) {
                mSoulAnswerPublishView.hideProgressBar();
                mSoulAnswerPublishView.showToast(failMsg);
                if (image != null) {
                    FileUtil.delete(image);
                }
            }
        });
    }

    /**
     * Changes the caller's SoulAnswer in place; a null or empty tag list is left as it is.
     */
    private void clearSubTags(SoulAnswer soulAnswer) {
        if (soulAnswer.getAnswerTags() != null && soulAnswer.getAnswerTags().size() > 0) {
            for (AnswerTag tag : soulAnswer.getAnswerTags()) {
                tag.setSubTags(null);
            }
        }
    }

    /**
     * Same routing as addSoulAnswer, except that attachIds is carried through every branch so the
     * final request goes to doEditSoulAnswer.
     */
    public void editSoulAnswer(final SoulAnswer soulAnswer, final String attachIds) {
        mSoulAnswerPublishView.showProgressBar();
        if (CollectionUtils.isEmpty(soulAnswer.getAttachments())) {
            doEditSoulAnswer(soulAnswer, null, attachIds);
        } else if (soulAnswer.getAudioAttachment() != null) {
            convertAudioToMp3(soulAnswer, attachIds);
        } else {
            zipFilesThenPost(soulAnswer, attachIds);
        }
    }

    /**
     * Mirrors doAddSoulAnswer but also sends attachmentId with the answer and the optional zip,
     * and deletes the zip after either reply.
     */
    private void doEditSoulAnswer(final SoulAnswer soulAnswer, @android.support.annotation.Nullable final File image, String attachmentId) {
        clearSubTags(soulAnswer);
        mSoulAnswerModule.editSoulAnswer(soulAnswer, image, attachmentId, new ModuleListener<SoulAnswer>() {
            @Override
            public void onSuccess(SoulAnswer newSoulAnswer) {
                mSoulAnswerPublishView.onSuccessPublish(newSoulAnswer);
                mSoulAnswerPublishView.hideProgressBar();
                if (image != null) {
                    FileUtil.delete(image);
                }
            }

            @Override
            public void onFailure(int failCode, String failMsg) {
                mSoulAnswerPublishView.hideProgressBar();
                mSoulAnswerPublishView.showToast(failMsg);
                if (image != null) {
                    FileUtil.delete(image);
                }
            }
        });
    }

    /**
     * No progress bar here; a failure only shows a toast.
     */
    public void loadAnswerExamples(long questionId) {
        mSoulAnswerModule.answerExample(questionId, new ModuleListener<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                mSoulAnswerPublishView.onSuccessLoadExamples(list);
            }

            @Override
            public void onFailure(int failCode, String failMsg) {
                mSoulAnswerPublishView.showToast(failMsg);
            }
        });
    }

    /**
     * Cancels, with interruption allowed, each recorded task not yet cancelled; a cancelled
     * AsyncTask skips onPostExecute, so nothing is posted after the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (AsyncTask asyncTask : mAsyncTasks) {
            if (!asyncTask.isCancelled()) {
                asyncTask.cancel(true);
            }
        }
    }

}
