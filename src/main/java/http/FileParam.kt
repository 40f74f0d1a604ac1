package http

import com.brivivan.sdk.http.HttpContentType
import java.io.File

/**
 * One file part of a multipart POST: form field name, the file, and its content type.
 */
data class FileParam(val name: String,
                     val file: File,
                     val contentType: HttpContentType = HttpContentType.TYPE_FILE)
