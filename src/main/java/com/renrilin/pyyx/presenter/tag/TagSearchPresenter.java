/*
 * Backs the tag search screen with three module calls: loading all tags for a poi by searching
 * with a null key, searching by keyword, and adding a tag to an impression home. Each call shows
 * the progress bar and hides it in both callbacks. Only the keyword search is guarded by
 * mIsLoading, so loadAllTags and add can overlap with a search or with themselves.
 */
package com.renrilin.pyyx.presenter.tag;

import com.renrilin.pyyx.api.model.tag.search.TagSearchResult;
import com.renrilin.pyyx.module.tag.ITagSearchModule;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import request.DataResult;

/**
 * @Description: 搜索印象Presenter
 */
public class TagSearchPresenter extends BasePresenter {
    private ITagSearchModule mITagSearchModule;
    private ITagSearchView mITagSearchView;
    /**
     * Set while a keyword search is running; only search reads or writes it.
     */
    private boolean mIsLoading;

    public TagSearchPresenter(ITagSearchModule tagSearchModule, ITagSearchView tagSearchView) {
        super(tagSearchModule);
        mITagSearchModule = tagSearchModule;
        mITagSearchView = tagSearchView;
    }

    public void loadAllTags(long poiId) {
        mITagSearchView.showProgressBar();
        // A null key marks this as the unfiltered load, and its result goes to bindAllTags rather
        // than bindSearchResult.
        mITagSearchModule.search(poiId, null, new ModuleListener<DataResult<TagSearchResult>>() {
            @Override
            public void onSuccess(DataResult<TagSearchResult> listDataResult) {
                mITagSearchView.bindAllTags(listDataResult.getData());
                mITagSearchView.hideProgressBar();
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure is silent here: progress is hidden but no toast is shown.
                mITagSearchView.hideProgressBar();
            }
        });
    }

    public void search(long poiId, String key) {
        // A call made during a running search is ignored, not queued. For example, if "a" is
        // searched and "ab" is typed before the reply arrives, only "a" is sent and the results
        // for "ab" never load.
        if (mIsLoading) {
            return;
        }

        mITagSearchView.showProgressBar();
        mIsLoading = true;
        mITagSearchModule.search(poiId, key, new ModuleListener<DataResult<TagSearchResult>>() {
            @Override
            public void onSuccess(DataResult<TagSearchResult> listDataResult) {
                mITagSearchView.bindSearchResult(listDataResult.getData());
                mITagSearchView.hideProgressBar();
                mIsLoading = false;
            }

            @Override
            public void onFailure(int code, String message) {
                // As with loadAllTags, no toast is shown; clearing the flag lets the next search
                // run.
                mITagSearchView.hideProgressBar();
                mIsLoading = false;
            }
        });
    }

    /**
     * Unlike the two search paths, a failed add shows the message to the user.
     */
    public void add(long impressionHomeId, String tagName) {
        mITagSearchView.showProgressBar();
        mITagSearchModule.addTag(impressionHomeId, tagName, new ModuleListener<DataResult<ImpressionTag>>() {
            @Override
            public void onSuccess(DataResult<ImpressionTag> impressionTagDataResult) {
                mITagSearchView.onSuccessAddTag(impressionTagDataResult.getData());
                mITagSearchView.hideProgressBar();
            }

            @Override
            public void onFailure(int code, String message) {
                mITagSearchView.hideProgressBar();
                mITagSearchView.showToast(message);
            }
        });
    }
}
