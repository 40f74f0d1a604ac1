package api

import com.renrilin.pyyx.user.api.model.Impression
import request.DataResult

/**
 * 用户印象
 */
class ImpressionResult : DataResult<Impression>()
