/*
 * Concrete DataResult<CaptChaData> class, which getCaptCha parses its response into.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.CaptChaData

import request.DataResult

class CaptChaDataResult : DataResult<CaptChaData>()
