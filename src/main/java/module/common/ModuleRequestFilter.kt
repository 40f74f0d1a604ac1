/*
 * Singleton that forwards request outcomes to the one IRequestFilter last assigned to
 * requestFilter. While none is set, both filter checks return false and requestCommonFailure
 * returns null.
 */
package module.common

import request.KtResult

object ModuleRequestFilter {


    var requestFilter: IRequestFilter? = null

    fun requestCommonFailure(message: String): Unit? {
        return requestFilter?.requestCommonFailure(message)
    }

    fun filterRequestSuccessResult(result: KtResult): Boolean {
        return requestFilter?.filterRequestSuccessResult(result.toDataResult()) ?: false
    }

    fun filterRequestFailureCode(code: Int, message: String): Boolean {
        return requestFilter?.filterRequestFailureCode(code, message) ?: false
    }
}
