/*
 * Adapts a ModuleBuild to FailureListener. When invokeFailure returns true, a handler on the build
 * took the failure; when it returns false, the shared handler gets the message, so no failure is
 * dropped.
 */
package module.praise_praise

import com.renrilin.library.api.FailureListener
import com.renrilin.pyyx.user.ModuleBuild
import module.common.ModuleRequestFilter

/**
 * Hands a request failure to the ModuleBuild; when nobody there handles it, the common failure
 * handler shows the message.
 */
class ModuleBuildFailureListener(private val moduleBuild: ModuleBuild) : FailureListener {
    override fun failure(code: Int, message: String) {
        if (!moduleBuild.invokeFailure(code, message)) {
            ModuleRequestFilter.requestCommonFailure(message)
        }
    }
}
