/*
 * DataResult subclass whose data is a SoulSlideCardList.
 */
package api

import com.renrilin.pyyx.api.model.SoulSlideCardList

import request.DataResult

class SoulSlideCardListDataResult : DataResult<SoulSlideCardList>()
