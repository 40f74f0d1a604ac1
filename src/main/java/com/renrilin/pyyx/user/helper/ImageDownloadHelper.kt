/*
 * Loads remote images in two ways. bindProgressImageView downloads through a shared disk-cached
 * client, reports progress through ProgressResponseBody and decodes a downsampled bitmap into an
 * ImageView. downloadImage fetches a full-size bitmap on a plain thread and answers through a
 * CommonBuild. The calls list links downloadImage to cancelTask, so only those downloads can be
 * cancelled. calculateInSampleSize picks the power-of-two shrink factor used when decoding.
 */
package com.renrilin.pyyx.user.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.user.CommonBuild
import com.renrilin.pyyx.user.R
import com.renrilin.pyyx.user.manager.FileManager
import java.io.File
import java.io.IOException
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ImageDownloadHelper {
    fun bindProgressImageView(
        imageView: ImageView,
        imageUrl: String,
        listener: ProgressListener
    ): AsyncTask<*, *, *> {
        // A per-bind builder lets this bind add its own progress interceptor while still reusing
        // the shared client's cache and pools.
        val builder = sharedClient.newBuilder()
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response? {
                val response = chain.proceed(chain.request())
                // The body is wrapped so that each read made by bytes() in doInBackground reports
                // progress to listener.
                return response.body()?.let {
                    response.newBuilder()
                        .body(ProgressResponseBody(it, imageUrl, listener))
                        .build()
                }
            }
        })

        // The url goes under a keyed tag so onPostExecute can tell whether a later bind has since
        // reused this view for another url.
        imageView.setTag(R.id.image_download_url, imageUrl)

        val request = Request.Builder()
            .url(imageUrl)
            .build()

        val task = object : AsyncTask<String, Void, ByteArray?>() {
            override fun doInBackground(vararg params: String): ByteArray? {
                // The client is built inside the background task, so the network work runs off the
                // calling thread.
                val call = builder.build().newCall(request)
                var response: Response? = null
                try {
                    response = call.execute()
                    // The response is closed in finally on both the success path and the
                    // IOException path; on an IOException the task returns null and nothing is
                    // shown.
                    return response!!.body()!!.bytes()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    response?.close()
                }
                return null
            }

            override fun onPostExecute(data: ByteArray?) {
                val url = imageView.getTag(R.id.image_download_url) as String
                // The bitmap is set only when data is non-empty and the view's url tag still
                // matches this request; a stale result for a reused view is dropped.
                if (data != null && data.size != 0 && imageUrl == url) {
                    var bitmap: Bitmap?
                    // First decode with inJustDecodeBounds=true to check dimensions
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    // This first pass only fills outWidth and outHeight; no pixels are allocated.
                    BitmapFactory.decodeByteArray(data, 0, data.size, options)

                    // Calculate inSampleSize
                    options.inSampleSize =
                            calculateInSampleSize(options, DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels())

                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                    imageView.setImageBitmap(bitmap)
                }

            }

        }.execute(imageUrl)
        // The task is stored in the view's plain tag, separate from the keyed url tag, and is
        // returned so the caller can keep or cancel it.
        imageView.setTag(task)
        return task
    }

    /**
     * Holds downloadImage calls that are still in flight; both the caller and the worker threads
     * touch it, always while synchronized on the list.
     */
    private val calls = ArrayList<Call>()

    /**
     * Downloads the image on a background thread and answers on the main thread: the bitmap, or the
     * failure's message. A download cancelled by cancelTask answers neither.
     */
    fun downloadImage(imageUrl: String?): CommonBuild<Bitmap, String> {
        val build = CommonBuild<Bitmap, String>()
        val main = Handler(Looper.getMainLooper())
        // The failure is posted rather than invoked directly, so when this is called on the main
        // thread it arrives after the build has been returned and its handlers attached.
        if (imageUrl.isNullOrEmpty()) {
            main.post { build.invokeFailure("no image url") }
            return build
        }
        // A new client is used here, so this path bypasses sharedClient and its disk cache.
        val call = OkHttpClient().newCall(Request.Builder().url(imageUrl).build())
        // The call is registered so cancelTask can reach it, and the finally block removes it
        // whether it succeeds, fails or is cancelled.
        synchronized(calls) { calls.add(call) }
        Thread {
            try {
                call.execute().use { response ->
                    val bytes = response.body()?.bytes()
                    // A non-success status or a missing body becomes an IOException, so the catch
                    // block delivers it as a failure message.
                    if (!response.isSuccessful || bytes == null) {
                        throw IOException("HTTP " + response.code())
                    }
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    // The cancel check runs on the main thread, so a cancel that lands after the
                    // response but before this runnable runs still suppresses the answer.
                    main.post { if (!call.isCanceled) build.invokeSuccess(bitmap) }
                }
            } catch (e: Exception) {
                main.post { if (!call.isCanceled) build.invokeFailure(e.message) }
            } finally {
                synchronized(calls) { calls.remove(call) }
            }
        }.start()
        return build
    }

    fun cancelTask() {
        // Cancels only calls that downloadImage still has in flight; tasks from
        // bindProgressImageView are not affected.
        synchronized(calls) { calls.forEach { it.cancel() } }
    }

    companion object {
        // One client and one disk cache shared by every bind; per-call builders reuse its pools.
        private val sharedClient: OkHttpClient by lazy {
            // The lazy delegate creates the cache folder and its size through FileManager on the
            // first bind.
            val folder = File(FileManager.getCacheFolderPath())
            val cacheSize = FileManager.calculateDiskCacheSize(folder)
            OkHttpClient.Builder()
                .cache(Cache(folder, cacheSize))
                .build()
        }

        @JvmStatic
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            // Images already within both limits keep a factor of 1 and decode at full size.
            if (height > reqHeight || width > reqWidth) {

                // Example: a 4000x3000 image with reqWidth 1080 and reqHeight 1920 gives halves
                // 2000 and 1500; 2000 > 1080 doubles the factor to 2, then 1000 and 750 both fit,
                // so 2 is returned.
                val halfHeight = height / 2
                val halfWidth = width / 2

                // Double inSampleSize while either half dimension still exceeds the requested size.
                while (halfHeight / inSampleSize > reqHeight || halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }
    }
}
