/*
 * Concrete DataResult<BindResult> class, the parse target of bindThirdPartyAccount.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.BindResult

import request.DataResult

class BindDataResult : DataResult<BindResult>()
