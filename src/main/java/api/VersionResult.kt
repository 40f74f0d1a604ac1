package api

import com.renrilin.pyyx.api.model.Version

import request.DataResult

/**
 * A concrete subclass keeps the Version type argument for ::class.java.
 */
class VersionResult : DataResult<Version>()
