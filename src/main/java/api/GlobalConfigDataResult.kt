package api

import com.renrilin.pyyx.api.model.GlobalConfigData

import request.DataResult

/**
 * A concrete subclass keeps the GlobalConfigData type argument (with its banner data) for ::class.java.
 */
class GlobalConfigDataResult : DataResult<GlobalConfigData>()
