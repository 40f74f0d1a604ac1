/*
 * Joins the failure and success callbacks into one listener for result type R.
 */
package com.renrilin.pyyx.user

interface ModuleCallback<R> : ModuleFailureCallback, ModuleSuccessCallback<R>
