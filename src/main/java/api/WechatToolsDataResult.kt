package api

import com.renrilin.pyyx.api.model.WechatToolsData

import request.DataResult

/**
 * A concrete subclass keeps the WechatToolsData type argument for ::class.java.
 */
class WechatToolsDataResult : DataResult<WechatToolsData>()
