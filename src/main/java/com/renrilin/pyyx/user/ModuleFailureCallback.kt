/*
 * Declares a failure callback that receives an error code and message.
 */
package com.renrilin.pyyx.user

interface ModuleFailureCallback{

    fun onFailure(code: Int, message: String)

}
