/*
 * A concrete DataResult of a PageData of FriendRequest, used as the resultClass in
 * FriendApi.friendRequestList.
 */
package api

import com.renrilin.pyyx.api.model.FriendRequest
import com.renrilin.pyyx.user.api.model.PageData
import request.DataResult

class FriendRequestDataPageResult : DataResult<PageData<FriendRequest>>() {
}
