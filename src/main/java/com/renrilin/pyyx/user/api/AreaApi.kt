/*
 * Builds parameterless GET requests for region data. The area list parses into
 * AreaAndLocationDataResult, and the dynamic location parses into LocationDataResult.
 */
package com.renrilin.pyyx.user.api

import api.ApiRequest
import api.GetRequest

import kotlin.jvm.JvmStatic

object AreaApi {
  @JvmStatic
  fun getAreaData(): ApiRequest<AreaAndLocationDataResult> {
    return GetRequest(ApiUrl.V1_REGION_AREA, AreaAndLocationDataResult::class.java)
  }

  @JvmStatic
  fun getLocationData(): ApiRequest<LocationDataResult> {
    return GetRequest(ApiUrl.V1_REGION_DYNAMIC_LOCATION, LocationDataResult::class.java)
  }
}
