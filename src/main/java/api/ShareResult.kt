package api

import com.renrilin.pyyx.user.api.model.Share

import request.DataResult

/**
 * A concrete subclass keeps the Share type argument for ::class.java.
 */
class ShareResult : DataResult<Share>()
