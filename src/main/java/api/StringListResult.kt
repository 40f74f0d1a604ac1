/*
 * @JvmSuppressWildcards keeps the Java supertype as List<String> rather than List<? extends
 * String>.
 */
package api

import request.DataResult

class StringListResult : DataResult<@JvmSuppressWildcards List<String>>()
