/*
 * Scheme, host, path and query parameters parsed from one scheme link.
 */
package com.renrilin.pyyx.user.scheme

data class SchemeData(val scheme: String? = "", val host: String? = "", val actionPath: String? = "", val params: Map<String, String> = LinkedHashMap())
