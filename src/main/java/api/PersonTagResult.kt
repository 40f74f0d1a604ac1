package api

import com.renrilin.pyyx.api.model.PersonTag
import request.DataResult

/**
 * @类名 PersonTagResult
 * @描述 人搜标签Result
 */
class PersonTagResult : DataResult<PersonTag>()
