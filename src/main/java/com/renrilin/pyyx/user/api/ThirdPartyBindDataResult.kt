/*
 * Concrete DataResult<ThirdPartyBind> class, the parse target of getBindThirdpartyAccount.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.ThirdPartyBind

import request.DataResult

class ThirdPartyBindDataResult : DataResult<ThirdPartyBind>()
