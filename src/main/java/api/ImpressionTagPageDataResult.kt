package api

import com.renrilin.pyyx.user.api.model.ImpressionTag
import model.KtPageData
import request.DataResult

/**
 * @类名 ImpressionTagPageDataResult
 * @描述 分页印象标签类型
 */
class ImpressionTagPageDataResult : DataResult<KtPageData<ImpressionTag>>()
