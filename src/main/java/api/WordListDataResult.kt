package api

import com.renrilin.pyyx.api.model.WordListData

import request.DataResult

/**
 * A concrete subclass keeps the WordListData type argument for ::class.java.
 */
class WordListDataResult : DataResult<WordListData>()
