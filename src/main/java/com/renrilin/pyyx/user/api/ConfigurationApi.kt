/*
 * Builds GET requests for the config list and for a versioned word list. In each, the optional
 * argument decides which params get attached.
 */
package com.renrilin.pyyx.user.api

import api.ApiRequest
import api.GetRequest
import api.WordListDataResult

import kotlin.jvm.JvmStatic

object ConfigurationApi {
  @JvmStatic
  fun getGlobalConfiguration(isLogin: Boolean?): ApiRequest<GlobalConfigDataResult> {
    return GetRequest(ApiUrl.V1_CONFIG_LIST, GlobalConfigDataResult::class.java).also {
      // Only an explicit true asks for banner as well. False and null both ask for client alone,
      // sent as a JSON array string.
      if (isLogin == true) {
        it.addParam("fields", "[\"client\",\"banner\"]")
      } else {
        it.addParam("fields", "[\"client\"]")
      }
    }
  }

  @JvmStatic
  fun loadDictionary(version: String?): ApiRequest<WordListDataResult> {
    // version is left out when null or empty.
    return GetRequest(ApiUrl.V1_PHOTO_GETSLICEWORD, WordListDataResult::class.java).also {
      if (!version.isNullOrEmpty()) {
        it.addParam("version", version)
      }
    }
  }
}
