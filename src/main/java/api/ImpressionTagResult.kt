package api

import com.renrilin.pyyx.user.api.model.ImpressionTag
import request.DataResult

/**
 * @描述 印象标签类型
 */
class ImpressionTagResult : DataResult<ImpressionTag>()
