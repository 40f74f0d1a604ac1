/*
 * Implements the impression operations by pairing a request built by ImpressionApi with a
 * RequestCallback and handing both to the inherited executeRequestTaskOnSync. Each callback adapts
 * the response for the caller's ModuleListener. On success it unwraps getData, passes the whole
 * DataResult, or passes null for Void results. On failure it forwards the result's code and error
 * message. The photo load is the one path that bypasses this: it runs its own AsyncTask that
 * fetches and decodes an image over HttpClient, kept in a field so cancelAllExecuteTask can stop
 * it alongside the inherited cancellation.
 */
package com.brivivan.module.impression;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.brivivan.data.api.ImpressionApi;
import com.brivivan.data.model.Comment;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionIdPage;
import com.brivivan.data.model.ImpressionListPageData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.request.RequestParamsProvider;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;
import com.brivivan.sdk.http.HttpClient;
import com.brivivan.sdk.http.HttpRequest;
import com.brivivan.sdk.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImpressionModule extends BaseModule implements IImpressionModule {

    /**
     * Holds only the most recently started photo task; each loadImpressionPhotos call overwrites
     * it, so earlier tasks are no longer reachable for cancellation.
     */
    private AsyncTask<Void, Bitmap, Bitmap> mAsyncTask;

    @Override
    public void addImpression(Impression impression, long tagId, File image, ModuleListener<Impression> listener) {
        executeRequestTaskOnSync(ImpressionApi.addImpression(impression, tagId, image), createImpressionRequestCallback(listener));
    }

    @Override
    public void editImpression(Impression impression, String deleteFileIds, File newImage, ModuleListener<Impression> listener) {
        executeRequestTaskOnSync(ImpressionApi.editImpression(impression, deleteFileIds, newImage), createImpressionRequestCallback(listener));
    }

    /**
     * Shared by add, edit and load, which all answer with a DataResult wrapping one Impression;
     * success hands the caller the unwrapped Impression from getData, failure the result's code
     * and message.
     */
    private static RequestCallback<DataResult<Impression>> createImpressionRequestCallback(final ModuleListener<Impression> listener) {
        return new RequestCallback<DataResult<Impression>>() {
            @Override
            public void onRequestSuccess(DataResult<Impression> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
    }

    @Override
    public void reportImpression(long impressionId, ReportType type, ModuleListener<Void> listener) {
        // The report reason is sent as the value returned by getType, not the ReportType itself;
        // the response is typed as a plain Result, so success carries nothing and the listener
        // gets null.
        executeRequestTaskOnSync(ImpressionApi.reportImpression(impressionId, type.getType()), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void deleteImpression(long impressionId, ModuleListener<Void> listener) {
        executeRequestTaskOnSync(ImpressionApi.deleteImpression(impressionId), new RequestCallback<DataResult<Void>>() {
            @Override
            public void onRequestSuccess(DataResult<Void> dataResult) {
                // The Void payload from getData can only be null, so this matches the other Void
                // operations that pass null directly.
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadImpression(long impressionId, ModuleListener<Impression> listener) {
        executeRequestTaskOnSync(ImpressionApi.loadImpression(impressionId), createImpressionRequestCallback(listener));
    }

    @Override
    public void likeImpression(long impressionId, ModuleListener<Void> listener) {
        // Like reportImpression, the response is read as a plain Result with no payload.
        executeRequestTaskOnSync(ImpressionApi.likeImpression(impressionId), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void likeComment(long impressionId, long commentId, ModuleListener<Void> listener) {
        // Here the callback is typed as DataResult<Void>, yet success still ignores it and reports
        // null.
        executeRequestTaskOnSync(ImpressionApi.likeComment(impressionId, commentId), new RequestCallback<DataResult<Void>>() {
            @Override
            public void onRequestSuccess(DataResult<Void> dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void comment(long impressionId, String content, boolean anonymous, long commentId, final ModuleListener<DataResult<Comment>> listener) {
        executeRequestTaskOnSync(ImpressionApi.addComment(impressionId, content, anonymous, commentId), new RequestCallback<DataResult<Comment>>() {
            @Override
            public void onRequestSuccess(DataResult<Comment> dataResult) {
                // Unlike the other operations, the whole DataResult is forwarded instead of its
                // getData value.
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void deleteComment(long impressionId, long commentId, ModuleListener<Void> listener) {
        executeRequestTaskOnSync(ImpressionApi.deleteComment(impressionId, commentId), new RequestCallback<DataResult<Void>>() {
            @Override
            public void onRequestSuccess(DataResult<Void> dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadImpressionIds(long tagId, long personId, ModuleListener<ImpressionIdPage> listener) {
        // Both tagId and personId go into the request; the listener gets the ImpressionIdPage
        // unwrapped from the result.
        executeRequestTaskOnSync(ImpressionApi.loadImpressionIds(tagId, personId),
                new RequestCallback<DataResult<ImpressionIdPage>>() {
                    @Override
                    public void onRequestSuccess(DataResult<ImpressionIdPage> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void loadHotImpressionIds(long tagId, ModuleListener<ImpressionIdPage> listener) {
        // Same handling as loadImpressionIds, keyed only by tagId and using the hot-list request.
        executeRequestTaskOnSync(ImpressionApi.loadHotImpressionIds(tagId),
                new RequestCallback<DataResult<ImpressionIdPage>>() {
                    @Override
                    public void onRequestSuccess(DataResult<ImpressionIdPage> dataResult) {
                        listener.onSuccess(dataResult.getData());
                    }

                    @Override
                    public void onRequestFailure(Result dataResult) {
                        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
                    }
                });
    }

    @Override
    public void commentList(long impressionId, int page, ModuleListener<PageData<Comment>> listener) {
        // The page index is passed through unchanged to loadCommentList.
        executeRequestTaskOnSync(ImpressionApi.loadCommentList(impressionId, page), new RequestCallback<DataResult<PageData<Comment>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Comment>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void search(int page, String searchString, ModuleListener<SearchData<Impression>> listener) {
        executeRequestTaskOnSync(ImpressionApi.search(page, searchString), new RequestCallback<DataResult<SearchData<Impression>>>() {
            @Override
            public void onRequestSuccess(DataResult<SearchData<Impression>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void move(long moveToTagId, long impressionId, ModuleListener<Void> moduleListener) {
        // The target tag id is passed first, matching this method's own parameter order.
        executeRequestTaskOnSync(ImpressionApi.move(moveToTagId, impressionId), new RequestCallback<DataResult<Void>>() {
            @Override
            public void onRequestSuccess(DataResult<Void> dataResult) {
                moduleListener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadImpressions(int page, long tagId, long personId, ModuleListener<ImpressionListPageData> listener) {
        // The API builder takes tagId and personId before page, the reverse of this method's
        // parameter order.
        executeRequestTaskOnSync(ImpressionApi.loadImpressions(tagId, personId, page), new RequestCallback<DataResult<ImpressionListPageData>>() {
            @Override
            public void onRequestSuccess(DataResult<ImpressionListPageData> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadImpressionPhotos(final long tagId, final ModuleListener<Bitmap> listener) {
        // The task reports no progress; its result type is the decoded Bitmap, or null on any
        // failure.
        mAsyncTask = new AsyncTask<Void, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    final HttpClient client = HttpRequest.create();
                    Map<String, String> param = new HashMap<>();
                    // The tag id is sent as its decimal string, e.g. 42 becomes "42", under the
                    // tag_id key.
                    param.put("tag_id", String.valueOf((tagId)));
                    // A fresh request-params object is obtained twice: once for the domain URL and
                    // once to build headers from the same parameter map that is sent with the GET.
                    final String requestDomainUrl = RequestParamsProvider.getNewRequestParams().getRequestDomainUrl();
                    final HttpResponse response = client.doGet(requestDomainUrl + "/v1/impression/getPhoto",
                            RequestParamsProvider.getNewRequestParams().getRequestHeader(param), param);
                    // BitmapFactory.decodeStream returns null when the body cannot be decoded as
                    // an image, which reaches onPostExecute as a failure.
                    return BitmapFactory.decodeStream(response.getBody());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread after doInBackground; a null bitmap, whether from an
                // IOException or an undecodable body, becomes failure code -1 with a fixed
                // message.
                if (null != bitmap) {
                    listener.onSuccess(bitmap);
                } else {
                    listener.onFailure(-1, "获取印象册失败");
                }
            }
        };
        // execute starts the task with no arguments, since doInBackground takes none.
        mAsyncTask.execute();
    }

    @Override
    public void cancelAllExecuteTask() {
        // The inherited cancellation runs first, then the photo task is cancelled with
        // interruption allowed; a cancelled AsyncTask skips onPostExecute, so the listener hears
        // nothing.
        super.cancelAllExecuteTask();
        // Null until loadImpressionPhotos has been called at least once.
        if (null != mAsyncTask) {
            mAsyncTask.cancel(true);
        }
    }
}
