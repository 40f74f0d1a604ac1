package api

import com.renrilin.pyyx.api.model.ImpressionIdPage
import request.DataResult

/**
 * @类名 ImpressionIdResult
 * @描述 印象id加载返回数据
 */
class ImpressionIdResult: DataResult<ImpressionIdPage>()
