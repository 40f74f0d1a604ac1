/*
 * Gives DataResult<AreaAndLocationData> a concrete class for getAreaData to parse into.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.AreaAndLocationData

import request.DataResult

class AreaAndLocationDataResult : DataResult<AreaAndLocationData>()
