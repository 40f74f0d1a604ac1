/*
 * Declares the asynchronous operations on impressions and their comments: creating, editing,
 * reporting, deleting, liking and moving them, plus paged listing, searching and photo loading.
 * Every method returns void and reports its outcome through the ModuleListener it is given, and
 * listeners typed Void only signal completion. Because it extends IModule, implementations also
 * carry whatever that base contract requires.
 */
package com.brivivan.module.impression;

import android.graphics.Bitmap;

import com.brivivan.data.model.Comment;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionIdPage;
import com.brivivan.data.model.ImpressionListPageData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

import java.io.File;

public interface IImpressionModule extends IModule {

    void addImpression(Impression impression, long tagId, File image, ModuleListener<Impression> listener);

    void editImpression(Impression impression, String deleteFileIds, File newImage, ModuleListener<Impression> listener);

    void reportImpression(long impressionId, ReportType type, ModuleListener<Void> listener);

    void deleteImpression(long impressionId, ModuleListener<Void> listener);

    void loadImpression(long impressionId, ModuleListener<Impression> listener);

    void likeImpression(long impressionId, ModuleListener<Void> listener);

    void likeComment(long impressionId, long commentId, ModuleListener<Void> listener);

    /**
     * The listener receives the DataResult wrapper itself rather than the unwrapped Comment that
     * getData would give.
     */
    void comment(long impressionId, String content, boolean anonymous, long commentId, ModuleListener<DataResult<Comment>> listener);

    void deleteComment(long impressionId, long commentId, ModuleListener<Void> listener);

    void loadImpressionIds(long tagId, long personId, ModuleListener<ImpressionIdPage> listener);

    void loadHotImpressionIds(long tagId, ModuleListener<ImpressionIdPage> listener);

    void commentList(long impressionId, int page, ModuleListener<PageData<Comment>> listener);

    void search(int page, String searchString, ModuleListener<SearchData<Impression>> listener);

    void move(long moveToTagId, long impressionId, ModuleListener<Void> moduleListener);

    void loadImpressions(int page, long tagId, long personId, ModuleListener<ImpressionListPageData> listener);

    /**
     * Yields a single decoded Bitmap for a tag rather than model data.
     */
    void loadImpressionPhotos(long tagId, ModuleListener<Bitmap> listener);

}
