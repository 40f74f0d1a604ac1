/*
 * Holds one HTTP call's result: status, headers, request URL and method. The body is copied into
 * memory at construction, so it can be read independently of the source stream, and clear releases
 * that copy.
 */
package http

import com.brivivan.sdk.http.HttpMethod
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date

class HttpResponse(
        val code: Int,
        val url: String,
        val method: HttpMethod,
        val headers: Map<String, String>,
        body: InputStream
        ) {

    /**
     * Always null; no response time is parsed.
     */
    val responseHeaderTime: Date?
        get() = null

    var body: InputStream? = null
        private set


    /**
     * True for any 2xx status, e.g. 204, but false for 304.
     */
    val isSuccess: Boolean
        get() = code in 200..299

    init {
        this.body = cloneInputStream(body)
    }

    // Reads the whole stream into memory and returns an in-memory copy.
    @Throws(IOException::class)
    private fun cloneInputStream(body: InputStream): InputStream {
        val bos = ByteArrayOutputStream()
        val bufSize = 1024
        val data = ByteArray(bufSize)
        var readCount: Int
        do {
            // read may return fewer than 1024 bytes, so only readCount bytes are copied; a
            // 2500-byte body takes reads of 1024, 1024 and 452.
            readCount = body.read(data)
            if (readCount != -1) {
                bos.write(data, 0, readCount)
            } else {
                break
            }
        } while (true)
        return ByteArrayInputStream(bos.toByteArray())
    }

    fun clear() {
        if (body != null) {
            try {
                body!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            body = null
        }
    }
}
