/*
 * Checks each request result of type Result and turns some outcomes into app-wide broadcasts. A
 * success records the server time and may ask for the avatar to be reset. A failure whose code
 * means invalid login or invalid account sends the matching action. filterResult is the only entry
 * point, and every path through it returns false.
 */
package com.renrilin.pyyx.user.filter

import android.content.Intent
import api.IResult
import com.renrilin.common.AppContext
import com.renrilin.common.request.RequestDateProvider
import com.renrilin.common.result.Result
import com.renrilin.common.result.ResultCode

object GlobalRequestFilter {

    fun filterResult(result: IResult): Boolean {
        if (result is Result) {
            return if (result.isSuccess) {
                // The server time is recorded on every success, before the avatar check, so
                // RequestDateProvider holds the time of the latest successful result.
                RequestDateProvider.requestTime = result.time
                filterRequestSuccessResult(result)
            } else {
                filterRequestFailureCode(result.code, result.errorMessage)
            }
        }

        return false
    }

    private fun filterRequestSuccessResult(result: Result): Boolean {
        val resultExt = result.resultExt
        val avatarAudit = resultExt?.isAvatarAudit
        // Only an explicit 0 sends the reset; a null resultExt, a null flag or any other value
        // does nothing.
        if (avatarAudit != null && avatarAudit == 0) {
            sendResultBroadcast("com.renrilin.pyyx.action.RESET_USER_AVATAR", result.errorMessage)
        }

        return false
    }

    private fun filterRequestFailureCode(code: Int?, message: String?): Boolean {
        return dispatchEvent(code, message)
    }

    private fun dispatchEvent(code: Int?, message: String?): Boolean {
        // Codes are compared against ResultCode constants; any other failure code, or a null code,
        // falls through without a broadcast.
        if (code != null && code == ResultCode.RESULT_USER_LOGIN_INVALID) {
            sendResultBroadcast("com.renrilin.pyyx.action.ACCOUNT_RESET_LOGIN", message)
            return false
        } else if (code != null && code == ResultCode.RESULT_USER_ACCOUNT_INVALID) {
            sendResultBroadcast("com.renrilin.pyyx.action.ACCOUNT_INVALID", message)
            return false
        }
        return false
    }

    private fun sendResultBroadcast(action: String, message: String?) {
        val intent = Intent(action)
        // The message extra is added only when it is non-empty, so receivers must handle the extra
        // being absent.
        if (message != null && !message.isEmpty()) {
            intent.putExtra("message", message)
        }
        AppContext.getContext().sendBroadcast(intent)
    }
}
