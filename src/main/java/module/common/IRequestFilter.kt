/*
 * Contract that ModuleRequestFilter delegates to, letting one app-wide object inspect successful
 * results, failure codes and common failures.
 */
package module.common

import com.renrilin.common.result.Result

interface IRequestFilter {

    public abstract fun filterRequestSuccessResult(result: Result): Boolean

    public abstract fun filterRequestFailureCode(code: Int, message: String): Boolean

    public abstract fun requestCommonFailure(message: String)

}
