/*
 * Concrete DataResult<GlobalConfigData> class, used by getGlobalConfiguration for parsing.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.GlobalConfigData

import request.DataResult

class GlobalConfigDataResult : DataResult<GlobalConfigData>()
