/*
 * A concrete DataResult subclass whose payload is FriendImpressionKtPageData.
 */
package api

import fragment.FriendImpressionKtPageData
import request.DataResult

class FriendImpressionPageDataResult : DataResult<FriendImpressionKtPageData>() {
}
