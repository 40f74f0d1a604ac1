/*
 * Receives the download progress for a url: bytes read so far, total length, and an end flag.
 */
package com.renrilin.pyyx.user.helper

interface ProgressListener {
    fun update(url: String, bytesRead: Long, contentLength: Long, done: Boolean)
}
