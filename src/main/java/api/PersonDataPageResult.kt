package api

import com.renrilin.pyyx.user.api.model.PageData
import com.renrilin.pyyx.user.api.model.Person
import request.DataResult

/**
 * 印象分析
 */
class PersonDataPageResult : DataResult<PageData<Person>>()
