/*
 * Builds request descriptions for the friend endpoints. Each function creates a PostRequest for
 * delete, send and clear calls, or a GetRequest for listings and the online count, attaches its
 * arguments as named parameters through addParam, and returns it as an ApiRequest. The ApiRequest
 * is typed with the result class the response is parsed into. @JvmStatic lets Java callers write
 * FriendApi.deleteFriend(...) directly, without going through INSTANCE.
 */
package api

import com.renrilin.common.result.IntegerResult
import com.renrilin.common.result.Result
import com.renrilin.pyyx.api.model.FriendRecommentype
import com.renrilin.pyyx.api.model.FriendRelation
import com.renrilin.pyyx.api.model.FriendRequestFromType
import com.renrilin.pyyx.api.model.FriendType
import request.DataResult

object FriendApi {

    @JvmStatic
    fun deleteFriend(
        personId: Long?
    ): ApiRequest<FriendRelationDataResult> {
        // The response is parsed as FriendRelationDataResult, a DataResult carrying a
        // FriendRelation, unlike deleteFriendRequest, which expects a plain Result.
        val request = PostRequest(url = "/v1/friend/delete", resultClass = FriendRelationDataResult::class.java)
        request.addParam("person_id", personId)
        return request
    }


    @JvmStatic
    fun sendAnonymousFriendRequest(
        from: FriendRequestFromType?,
        personKey: String?,
        text: String?
    ): ApiRequest<AnonymousFriendDataResult> {
        val request = PostRequest(
            url = "/v1/friend/anonymousRequest",
            resultClass = AnonymousFriendDataResult::class.java
        )
        // Sends the enum's from property rather than the enum itself; a null from hands null to
        // addParam.
        request.addParam("from", from?.from)
        // The anonymous endpoint identifies the target person by a string key rather than a
        // numeric id.
        request.addParam("person_key", personKey)
        request.addParam("text", text)
        return request
    }

    /**
     * Overloads the String-id sendFriendRequest below. Both post to /v2/friend/request, but this
     * one takes a Long id and relies on PostRequest's type argument instead of a resultClass.
     * Since the two differ only in Long? versus String?, a call passing a bare null for fromId
     * cannot choose an overload and will not compile.
     */
    @JvmStatic
    fun sendFriendRequest(
        from: FriendRequestFromType?,
        fromId: Long?,
        text: String?
    ): ApiRequest<DataResult<FriendRelation>>
            = PostRequest<DataResult<FriendRelation>>(url = "/v2/friend/request")
        .addParam("from", from?.from)
        .addParam("from_id", fromId)
        .addParam("text", text)

    @JvmStatic
    fun getOnlineFriendNum(): ApiRequest<IntegerResult> = GetRequest(
            url = "/v1/friend/onlineFriendNum",
            resultClass = IntegerResult::class.java
    )

    @JvmStatic
    fun friendList(
        friendType: FriendType?,
        page: Int?,
        limit: Int?
    ): ApiRequest<PersonDataPageResult> {
        val request = GetRequest(url = "/v1/friend/mylist", resultClass = PersonDataPageResult::class.java)
        // friendType is passed as the enum object itself, not a property of it as with from?.from,
        // so its wire form depends on how addParam converts it.
        request.addParam("type", friendType)
        request.addParam("page", page)
        // limit is sent only when positive. A null limit becomes 0 and is skipped, as are 0 and
        // -5, while 20 is added as limit=20.
        if ((limit ?: 0) > 0) {
            request.addParam("limit", limit)
        }
        return request
    }

    @JvmStatic
    fun friendRecommendList(
        friendType: FriendRecommentype?,
        page: Int?
    ): ApiRequest<PersonDataPageResult> {
        val request = GetRequest(url = "/v1/recommend/person", resultClass = PersonDataPageResult::class.java)
        // The recommendation kind goes under the key source, and the call targets the recommend
        // endpoint rather than a friend one.
        request.addParam("source", friendType)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun friendRequestList(page: Int?): ApiRequest<FriendRequestDataPageResult> {
        val request = GetRequest(url = "/v1/friend/myrequests", resultClass = FriendRequestDataPageResult::class.java)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun getFollowMeList(page: Int?): ApiRequest<FollowFriendDataPageResult> {
        val request = GetRequest(url = "/v1/friend/followMe", resultClass = FollowFriendDataPageResult::class.java)
        request.addParam("page", page)
        return request
    }

    @JvmStatic
    fun commonFriendList(
        personId: Long?,
        page: Int?
    ): ApiRequest<PersonDataPageResult> {
        val request = GetRequest(url = "/v1/friend/commonfriends", resultClass = PersonDataPageResult::class.java)
        request.addParam("person_id", personId)
        request.addParam("page", page)
        return request
    }

    /**
     * Posts to the same /v2 endpoint as the Long overload, but takes the id as a String and parses
     * the reply through the FriendRelationDataResult class.
     */
    @JvmStatic
    fun sendFriendRequest(
        from: FriendRequestFromType?,
        fromId: String?,
        text: String?
    ) : ApiRequest<FriendRelationDataResult> {
        val request = PostRequest(url = "/v2/friend/request", resultClass = FriendRelationDataResult::class.java)
        request.addParam("from", from?.from)
        request.addParam("from_id", fromId)
        request.addParam("text", text)
        return request
    }

    @JvmStatic
    fun deleteFriendRequest(id: Long?): ApiRequest<Result> {
        val request = PostRequest(url = "/v1/friend/deleteRequest", resultClass = Result::class.java)
        request.addParam("id", id)
        return request
    }

    @JvmStatic
    fun friendsSeenMe(page: Int?, limit: Int?): ApiRequest<PersonDataPageResult> {
        val request = GetRequest(url = "/v1/access/list", resultClass = PersonDataPageResult::class.java)
        request.addParam("page", page)
        // Unlike friendList, limit is added without a positivity check, so null or 0 reaches
        // addParam unchanged.
        request.addParam("limit", limit)
        return request
    }

    @JvmStatic
    fun clearRequestMessages(): ApiRequest<Result> {
        // Sends no parameters and expects only a plain Result.
        return PostRequest(url = "/v1/friend/clearMyRequests", resultClass = Result::class.java)
    }
}
