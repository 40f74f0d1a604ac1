/*
 * Declares a success callback that receives nullable data of type R.
 */
package com.renrilin.pyyx.user

interface ModuleSuccessCallback<R> {


    fun onSuccess(data: R?)
}
