/*
 * Connects a tag-adding screen to two tag modules: it loads recommended tags and adds one tag or a
 * batch of tags. Each asynchronous result reaches the view as either a success callback or a
 * toast. Only the recommendation load shows and hides a progress bar. The view and both modules
 * are fixed at construction, and every callback reports to that same view.
 */
package com.renrilin.pyyx.presenter.tag;

import android.os.Handler;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.TagList;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.tag.ITagModule;
import com.brivivan.module.tag.ITagSearchModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AddTagPresenter extends BasePresenter {
    private ITagModule mITagModule;
    private ITagSearchModule mITagSearchModule;
    private IAddTagView mIAddTagView;

    /**
     * One listener serves every recommendation request. Both outcomes hide the progress bar before
     * reporting, so the bar that getRecommendTags shows is cleared either way.
     */
    private ModuleListener mLoadRecommendTagsListener = new ModuleListener<TagList>() {
        @Override
        public void onSuccess(TagList data) {
            mIAddTagView.hideProgressBar();
            mIAddTagView.onLoadRecommendTagsSuccess(data);
        }

        @Override
        public void onFailure(int code, String message) {
            mIAddTagView.hideProgressBar();
            mIAddTagView.showToast(message);
        }
    };

    public AddTagPresenter(ITagModule module, ITagSearchModule searchModule, IAddTagView view){
        super(module);
        this.mITagModule = module;
        this.mITagSearchModule = searchModule;
        this.mIAddTagView = view;
    }

    public void getRecommendTags(long id){
        // The bar is shown through a posted message, so it appears only after the current message
        // finishes, by which point the request has been issued.
        showProgressBar();
        mITagModule.recommendTags(id,mLoadRecommendTagsListener);
    }

    public void addTag(long id, String tagName){
        // A fresh listener unwraps the DataResult so the view gets just the created tag; this path
        // does no progress handling.
        mITagSearchModule.addTag(id, tagName, new ModuleListener<DataResult<ImpressionTag>>() {
            @Override
            public void onSuccess(DataResult<ImpressionTag> data) {
                mIAddTagView.onAddTagSuccess(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                mIAddTagView.showToast(message);
            }
        });
    }

    public void batchAddTag(long id, String tagIds){
        // The module takes the tag id string first and the target id second, the reverse of this
        // method's parameters.
        mITagModule.batchAddTag(tagIds, id, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                mIAddTagView.onBatchAddTagSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                mIAddTagView.showToast(message);
            }
        });
    }

    private void showProgressBar(){
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mIAddTagView.showProgressBar();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pending search-module tasks are cancelled after the base cleanup; this is the one module
        // not handed to the base constructor.
        mITagSearchModule.cancelAllExecuteTask();
    }
}
