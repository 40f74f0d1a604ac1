package api

import com.renrilin.pyyx.user.api.model.ImpressionSubject
import com.renrilin.pyyx.user.api.model.PageData
import request.DataResult

/**
 * @类名 ImpressionSubjectDataResult
 * @描述 印象主体PageList
 */
class ImpressionSubjectDataResult : DataResult<PageData<ImpressionSubject>>()
