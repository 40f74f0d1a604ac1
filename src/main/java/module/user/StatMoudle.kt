/*
 * Uploads a collected statistics file with the blocking ApiExecutor.execute and returns the parsed
 * Result directly, recording nothing in the module's request lists.
 */
package module.user

import api.ApiExecutor
import com.renrilin.common.result.Result
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.statistics.StatApi
import java.io.File

class StatMoudle : KtBaseModule() {

    fun uploadCollectedFile(file: File): Result {
        val request = StatApi.uploadCollectedFile(file)
        return ApiExecutor.execute(request, object: JsonToken<Result>(){}.type)
    }
}
