/*
 * Binds DataResult to a PageData page of FollowFriend entries.
 */
package api

import com.renrilin.pyyx.api.model.FollowFriend
import com.renrilin.pyyx.user.api.model.PageData

import request.DataResult

class FollowFriendDataPageResult : DataResult<PageData<FollowFriend>>()
