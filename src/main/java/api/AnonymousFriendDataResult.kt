/*
 * Typed result wrapper whose DataResult payload is one AnonymousFriendData.
 */
package api

import com.renrilin.pyyx.api.model.AnonymousFriendData

import request.DataResult

class AnonymousFriendDataResult : DataResult<AnonymousFriendData>()
