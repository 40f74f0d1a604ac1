/*
 * A concrete DataResult of FriendRelation, used as the resultClass in FriendApi.deleteFriend.
 */
package api

import com.renrilin.pyyx.api.model.FriendRelation
import request.DataResult

class FriendRelationDataResult : DataResult<FriendRelation>() {
}
