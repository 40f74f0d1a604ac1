/*
 * Turns each soul question operation into a request built by SoulQuestionApi, runs it through the
 * inherited executeRequestTaskOnSync, and adapts the request callbacks to the caller's listener.
 * On success, some methods forward the whole DataResult and others only its payload. Every failure
 * is reduced to the result's code and error message. Only getMyQuestionList also registers a cache
 * callback, under CachePolicy.CACHE_All, and only it accepts a null listener; the other methods
 * call their listener without a null check when a callback fires.
 */
package com.brivivan.module.soul_question;

import android.support.annotation.Nullable;

import com.brivivan.data.api.SoulQuestionApi;
import com.brivivan.data.cache.CachePolicy;
import com.brivivan.data.model.ListData;
import com.brivivan.data.model.MyQuestionData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.QuestionType;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.request.CacheCallback;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleCacheListener;
import com.brivivan.module.ModuleListener;

public class SoulQuestionModule extends BaseModule implements ISoulQuestionModule {

    @Override
    public void addSoulQuestion(String soulQuestionContent, final ModuleListener<DataResult<SoulQuestion>> listener) {
        // The listener gets the whole DataResult, not just the new SoulQuestion, so callers unwrap
        // the payload themselves; the listener must be non-null because both callbacks call it
        // unguarded.
        executeRequestTaskOnSync(SoulQuestionApi.addSoulQuestion(soulQuestionContent), new RequestCallback<DataResult<SoulQuestion>>() {
            @Override
            public void onRequestSuccess(DataResult<SoulQuestion> dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                // A failure carries only a Result, so the listener gets its code and error message
                // and no data.
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getQuestionTypeList(final ModuleListener<DataResult<ListData<QuestionType>>> listener) {
        // As in addSoulQuestion, the type list is passed on still wrapped in its DataResult.
        executeRequestTaskOnSync(SoulQuestionApi.getQuestionTypeList(), new RequestCallback<DataResult<ListData<QuestionType>>>() {
            @Override
            public void onRequestSuccess(DataResult<ListData<QuestionType>> dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getRecentQuestionList(int page, final ModuleListener<PageData<SoulQuestion>> listener) {
        executeRequestTaskOnSync(SoulQuestionApi.getRecentQuestionList(page), new RequestCallback<DataResult<PageData<SoulQuestion>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<SoulQuestion>> dataResult) {
                // Unlike the two methods above, only the PageData payload is forwarded; everything
                // else in the DataResult is dropped here.
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getMyQuestionList(long personId, @Nullable final ModuleCacheListener<MyQuestionData> listener) {
        // The listener is optional here, so all three callbacks check it before use; with null,
        // the request still runs and its results are discarded.
        executeRequestTaskOnSync(SoulQuestionApi.getMyQuestionList(personId), new RequestCallback<DataResult<MyQuestionData>>() {
            @Override
            public void onRequestSuccess(DataResult<MyQuestionData> dataResult) {
                if (listener != null)
                    listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                if (listener != null)
                    listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        }, new CacheCallback<DataResult<MyQuestionData>>() {
            @Override
            public void getCacheDataSuccess(DataResult<MyQuestionData> result) {
                // Cached data arrives through this separate callback and goes to onCacheSuccess,
                // so the listener can tell it apart from the fresh payload passed to onSuccess.
                if (listener != null)
                    listener.onCacheSuccess(result.getData());
            }
        }, CachePolicy.CACHE_All);
    }

    @Override
    public void getQuestionList(long type, int page, final ModuleListener<PageData<SoulQuestion>> listener) {
        // Same flow as getRecentQuestionList; the type id and the page are passed to
        // SoulQuestionApi.getQuestionList in that order.
        executeRequestTaskOnSync(SoulQuestionApi.getQuestionList(type, page), new RequestCallback<DataResult<PageData<SoulQuestion>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<SoulQuestion>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }
}
