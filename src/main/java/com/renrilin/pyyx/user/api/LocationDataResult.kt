/*
 * Concrete DataResult<LocationData> class, the parse target of getLocationData.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.LocationData

import request.DataResult

class LocationDataResult : DataResult<LocationData>()
