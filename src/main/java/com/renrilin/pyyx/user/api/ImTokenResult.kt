/*
 * Concrete DataResult<IMToken> class, which getImToken's request parses into.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.IMToken

import request.DataResult

class ImTokenResult : DataResult<IMToken>()
