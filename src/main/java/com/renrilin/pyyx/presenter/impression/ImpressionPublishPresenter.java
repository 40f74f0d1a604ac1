/*
 * Publishes a new impression or edits an existing one, first bundling any locally picked images
 * into a zip file. Both addImpression and editImpression extract local file paths from the
 * selected image list. When there are any, a CompressAndZipFileTask builds a zip and its
 * completion delegate sends the module request; otherwise the request goes out at once with a null
 * zip. The module callbacks hide the progress bar, report to the view and delete the zip. Adding
 * is guarded by isLoading so overlapping add calls are ignored, and onDestroy cancels a pending
 * zip task.
 */
package com.renrilin.pyyx.presenter.impression;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renrilin.common.model.Attachment;
import com.renrilin.common.util.FileUtil;
import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.presenter.CompressAndZipFileTask;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.helper.RequestHelper;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImpressionPublishPresenter extends BasePresenter {

    IImpressionModule mImpressionModule;

    IImpressionPublishView mImpressionPublishView;

    /**
     * Holds the most recently started zip task so onDestroy can cancel it; each add or edit with
     * local images replaces it with a new task.
     */
    CompressAndZipFileTask mCompressAndZipFileTask;

    /**
     * Set when addImpression starts and cleared only in the add request callbacks; while it is
     * true, further addImpression calls return at once without touching the view.
     */
    private boolean isLoading = false;

    public ImpressionPublishPresenter(IImpressionModule impressionModule, IImpressionPublishView
            impressionPublishView) {
        super(impressionModule);
        this.mImpressionModule = impressionModule;
        this.mImpressionPublishView = impressionPublishView;
    }

    public void addImpression(final Impression impression, List<String> mSelectedImages) {
        if (isLoading) {
            return;
        }
        isLoading = true;

        final List<String> localImages = fetchLocalImages(mSelectedImages);

        mImpressionPublishView.showProgressBar();
        // Only local file entries need zipping, so an empty or all-remote selection goes straight
        // to the request with no zip.
        if (CollectionUtils.isNotEmpty(localImages)) {
            mCompressAndZipFileTask = new CompressAndZipFileTask();
            mCompressAndZipFileTask.setTaskPostDelegate(new CompressAndZipFileTask
                    .TaskPostDelegate() {

                @Override
                public void onPostExecute(File zipFile) {
                    // The zip arrives through the task's completion delegate, so the add request
                    // is sent only after compression has finished.
                    doAddImpression(impression, zipFile);
                }
            });
            mCompressAndZipFileTask.execute(localImages);
        } else {
            doAddImpression(impression, null);
        }
    }

    /**
     * Sends the add request under the owner's id. Both callbacks clear isLoading so the next
     * addImpression is accepted, and both delete the temporary zip whether the request succeeded
     * or failed.
     */
    private void doAddImpression(final Impression impression, @Nullable final File zipFile) {
        mImpressionModule.addImpression(impression, impression.getOwner().getId(),
                zipFile, new ModuleListener<Impression>() {

                    @Override
                    public void onSuccess(Impression result) {
                        isLoading = false;
                        mImpressionPublishView.hideProgressBar();
                        mImpressionPublishView.onSuccessImpressionPublish(result);

                        if (zipFile != null) {
                            FileUtil.delete(zipFile);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        isLoading = false;
                        mImpressionPublishView.hideProgressBar();
                        mImpressionPublishView.showToast(message);

                        if (zipFile != null) {
                            FileUtil.delete(zipFile);
                        }
                    }
                });
    }

    /**
     * Computes the attachment id string from the impression's current attachments before zipping,
     * then follows the same zip-or-direct path as addImpression; it neither checks nor changes
     * isLoading.
     */
    public void editImpression(final Impression impression, List<String> mSelectedImages) {

        final String uploadAttachIds = fetchUploadAttachIds(impression.getAttachments(),
                mSelectedImages);

        final List<String> localImages = fetchLocalImages(mSelectedImages);
        mImpressionPublishView.showProgressBar();


        if (CollectionUtils.isNotEmpty(localImages)) {
            mCompressAndZipFileTask = new CompressAndZipFileTask();
            mCompressAndZipFileTask.setTaskPostDelegate(new CompressAndZipFileTask
                    .TaskPostDelegate() {

                @Override
                public void onPostExecute(File zipFile) {
                    doEditImpression(impression, uploadAttachIds, zipFile);
                }
            });
            mCompressAndZipFileTask.execute(localImages);
        } else {
            doEditImpression(impression, uploadAttachIds, null);
        }
    }

    private List<String> fetchLocalImages(List<String> mSelectedImages) {
        final List<String> localImages = new ArrayList<>();
        for (String selectedImage : mSelectedImages) {
            if (selectedImage.startsWith("file://")) {
                localImages.add(selectedImage.substring("file://"
                        .length(), selectedImage.length()));
            }
        }
        return localImages;
    }

    /**
     * Passes the comma-separated id string and the optional zip to the module; as with adding, the
     * zip is deleted in both callbacks, and the progress bar is the only loading state touched.
     */
    private void doEditImpression(final Impression impression, final
    String needDeleteAttachIds, final File zipFile) {
        mImpressionModule.editImpression(impression, needDeleteAttachIds, zipFile, new ModuleListener<Impression>() {

            @Override
            public void onSuccess(Impression result) {
                mImpressionPublishView.hideProgressBar();
                mImpressionPublishView.onSuccessImpressionPublish(result);

                if (zipFile != null) {
                    FileUtil.delete(zipFile);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mImpressionPublishView.hideProgressBar();
                mImpressionPublishView.showToast(message);

                if (zipFile != null) {
                    FileUtil.delete(zipFile);
                }
            }
        });
    }

    /**
     * Builds a comma-separated list of ids of the impression's server attachments whose URL still
     * appears among the selected http images. Each match appends the id plus a comma, so ids 3 and
     * 7 give "3,7," and the trailing comma is then cut to give "3,7". No attachments or no matches
     * yield an empty string. Every selected URL is compared with every attachment, so a URL
     * selected twice adds its id twice.
     */
    private String fetchUploadAttachIds(List<Attachment> serverImages, List<String> mSelectedImages) {
        String needDeleteAttachIds = "";
        if (CollectionUtils.isEmpty(serverImages)) {
            return needDeleteAttachIds;
        }
        List<String> serverImageUrls = fetchNetWorkImages(mSelectedImages);
        for (String serverUrl : serverImageUrls) {
            for (Attachment attachment : serverImages) {
                if (serverUrl.equals(attachment.getUrl())) {
                    needDeleteAttachIds += attachment.getId() + ",";
                }
            }
        }

        if (!TextUtils.isEmpty(needDeleteAttachIds)) {
            needDeleteAttachIds = needDeleteAttachIds.substring(0, needDeleteAttachIds.length() - 1);
        }
        return needDeleteAttachIds;
    }

    /**
     * Keeps the entries that RequestHelper.startsWithHttp accepts, in selection order.
     */
    private List<String> fetchNetWorkImages(List<String> mSelectedImages) {
        List<String> netWorkImages = new ArrayList<>();
        for (String selectImage : mSelectedImages) {
            if (RequestHelper.startsWithHttp(selectImage)) {
                netWorkImages.add(selectImage);
            }
        }
        return netWorkImages;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the task only if it exists and is not already cancelled, then drops the
        // reference.
        if (mCompressAndZipFileTask != null && !mCompressAndZipFileTask.isCancelled()) {
            mCompressAndZipFileTask.cancel(true);
            mCompressAndZipFileTask = null;
        }
    }
}
