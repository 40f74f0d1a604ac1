/*
 * Wraps an OkHttp ResponseBody so that every read from its source reports a running byte count to
 * a ProgressListener on the main thread. Content type and length are passed straight through from
 * the wrapped body. source() builds the counting, buffered source once and reuses it, so all reads
 * add to one running total.
 */
package com.renrilin.pyyx.user.helper

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

internal class ProgressResponseBody constructor(
    private val responseBody: ResponseBody,
    private val mUrl: String,
    private val progressListener: ProgressListener?) : ResponseBody() {
    private var bufferedSource: BufferedSource? = null
    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource? {
        if (bufferedSource == null) {
            val source = responseBody.source()
            // The wrapped body's raw source is wrapped in the counting source and then buffered;
            // later calls return this same instance.
            bufferedSource = Okio.buffer(source(source))
        }
        return bufferedSource
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L
            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // At end of stream read returns -1, which adds nothing, so the final update
                // repeats the last total with done set to true.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                if (progressListener != null) {
                    val handler = Handler(Looper.getMainLooper())
                    // The posted lambda reads totalBytesRead when it runs, not when it is posted,
                    // so an update can show a larger total than this read produced. contentLength
                    // can be -1 when the length is unknown.
                    handler.post {
                        progressListener.update(mUrl, totalBytesRead, responseBody.contentLength(),
                                bytesRead == -1L)
                    }
                }
                return bytesRead
            }
        }
    }
}
