/*
 * Downloads an impression booklet image for a tag on a background AsyncTask and hands the decoded
 * Bitmap to the booklet view. The task calls the photo endpoint with the request manager's domain
 * and headers, decodes the response body directly, and reports back on the main thread through a
 * ModuleListener. The most recently started task is kept so onDestroy can cancel it.
 */
package com.renrilin.pyyx.presenter.impression;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.user.manager.RequestManager;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.widget.MyToast;

import http.HttpClient;
import http.HttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImpressionBookletPresenter extends BasePresenter {

    private IImpressionModule mImpressionModule;
    private IImpressionBookletView mBookletView;
    /**
     * Most recent download task; each call to requestImpressionPhotos replaces it.
     */
    private AsyncTask<Void, Bitmap, Bitmap> mAsyncTask;

    public ImpressionBookletPresenter(IImpressionModule module, IImpressionBookletView bookletView) {
        super(module);
        this.mImpressionModule = module;
        this.mBookletView = bookletView;
    }

    /**
     * 加载印象册
     *
     * @param tagId
     */
    public void loadImpressionPhotos(final long tagId) {
        requestImpressionPhotos(tagId, new ModuleListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The progress bar is hidden only when a bitmap arrives; a failure shows a toast
                // through MyToast instead of going through the view.
                mBookletView.hideProgressBar();
                mBookletView.onSuccessLoadBitmap(bitmap);
            }

            @Override
            public void onFailure(int code, String message) {
                MyToast.showMsg(message);
            }
        });
    }

    /**
     * The lint warning about a non-static AsyncTask is suppressed; the task captures tagId and the
     * listener, and onDestroy cancels it.
     */
    @SuppressLint("StaticFieldLeak")
    private void requestImpressionPhotos(final long tagId,
                                         final ModuleListener<Bitmap> listener) {
        mAsyncTask = new AsyncTask<Void, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    HttpClient client = HttpRequest.INSTANCE.instance();
                    Map<String, String> params = new HashMap<>();
                    params.put("tag_id", String.valueOf(tagId));
                    // Decodes straight from the response body stream; a body that is not a
                    // decodable image makes decodeStream return null, which onPostExecute treats
                    // as failure.
                    return BitmapFactory.decodeStream(client.doGet(
                            RequestManager.getInstance().getRequestDomainUrl()
                                    + "/v1/impression/getPhoto",
                            RequestManager.getInstance().getRequestHeader(params), params)
                            .getBody());
                } catch (IOException e1) {
                    // An I/O error falls through to the null return, so network errors and
                    // undecodable bodies end in the same failure callback.
                    e1.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread; a null result becomes code -1 with a fixed message.
                if (bitmap != null) {
                    listener.onSuccess(bitmap);
                } else {
                    listener.onFailure(-1, "获取印象册失败");
                }
            }
        };
        mAsyncTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAsyncTask != null) {
            // cancel(true) may interrupt the worker, and a cancelled AsyncTask delivers
            // onCancelled instead of onPostExecute, so no listener callback runs after
            // destruction.
            mAsyncTask.cancel(true);
        }
    }
}
