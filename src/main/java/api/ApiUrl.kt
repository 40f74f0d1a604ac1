/*
 * Collects the server endpoint paths that the request builders pass to GetRequest and PostRequest,
 * grouped loosely by feature: notifications, photos, tags, impressions, friends, chats, comments,
 * answers and resonance, then app and discovery settings. Each value begins with "/" and carries
 * its own version segment, so one resource can appear at several versions, and the constant a
 * caller names fixes which version the server sees.
 */
package api

/**
 * Every member is a const val, so Kotlin copies the string into each calling class at compile
 * time; a changed path reaches a caller only once that caller is recompiled.
 */
object ApiUrl {
    /**
     * The v2 and v1 notification lists differ only in the version segment, and callers pick the
     * server version by which of the two constants they name.
     */
    const val V2_NOTIFICATION_LIST = "/v2/notification/list"
    const val V1_NOTIFICATION_LIST = "/v1/notification/list"
    const val V1_NOTIFICATION_READ = "/v1/notification/read"
    const val V1_NOTIFICATION_DEL = "/v1/notification/del"

    /**
     * Adding a photo uses version 2 while updating one stays on version 1, so the two photo calls
     * do not share a version.
     */
    const val ADD_PHOTO = "/v2/photo/add"
    const val UPDATE_PHOTO = "/v1/photo/update"
    const val SEARCH_HOT_IMAGE = "/v1/photo/gethotphotolist"

    const val V1_HOT_TAGS = "/v1/recommend/hotlabel"

    //打标签排行榜
    const val V1_IMPTOP_IMPRESSION = "/v1/impression/imptop"

    const val TAG_BATCH_ADD = "/v1/tag/batchadd"
    const val TAG_DELETE = "/v1/tag/delete"
    const val TAG_ADD = "/v1/tag/add"
    const val TAG_SUGGESTS = "/v1/tag/suggest"

    /**
     * ContactApi.uploadContacts posts to this path.
     */
    const val V1_USER_UPLOADCONTACTS = "/v1/user/uploadcontacts"
    //推荐匹配
    const val V1_RECOMMEND_PERSON = "/v1/recommend/person"

    const val V1_PERSON_TAGS = "/v1/person/tags"
    const val TAG_SEARCH_PERSON = "/v1/tag/matchedtaginfo"
    const val TAG_CHANGE_PERSON_TAG = "/v1/tag/changepersontag"


    const val V1_TAG_VISIT = "/v1/tag/visit"
    const val TAG_RECOMMEND = "/v1/tag/recommend"
    const val SEARCH_TAG = "/v1/tag/search"

    const val V1_IMPRESSION_BY_PERSON = "/v1/impression/byPerson"
    const val URL_GET_IMPRESSION_PHOTO = "/v1/impression/getPhoto"
    const val V1_IMPRESSION_IDS_BY_HOT_TAG = "/v1/impression/idsByHotTag"

    //获取印象列表（根据印象分类）
    const val V1_IMPRESSION_IDS_BY_TAG = "/v1/impression/idsByTag"

    const val V1_IMPRESSION_IDS_BY_PERSON_TAG = "/v1/impression/idsByPersonTag"

    const val V2_IMPRESSION_ADD = "/v2/impression/add"
    const val V2_IMPRESSION_UPDATE = "/v2/impression/update"
    const val V2_IMPRESSION_GETINFO = "/v2/impression/getinfo"
    const val V2_IMPRESSION_DELETE = "/v2/impression/delete"

    const val V1_IMPRESSION_MOVE = "/v1/impression/move"

    const val V1_IMPRESSION_LIKE = "/v1/impression/like"

    const val V1_IMPRESSION_REPORT = "/v1/impression/report"

    //灵魂榜
    const val V1_TAG_IMPS_HOT = "/v1/tag/impsHot"


    //激活
    const val V1_CHANNEL_ACTIVATE = "/v1/channel/activate"

    const val V1_FRIEND_MY_LIST = "/v1/friend/mylist"

    const val V1_FRIEND_COMMON_FRIENDS = "/v1/friend/commonfriends"

    const val V1_ACCESS_LIST = "/v1/access/list"

    //关注我们的
    const val V1_FOLLOW_ME = "/v1/friend/followMe"

    const val V2_FRIEND_REQUEST = "/v2/friend/request"

    const val V1_FRIEND_MY_REQUEST = "/v1/friend/myrequests"

    const val V1_FRIEND_DELETE_REQUEST = "/v1/friend/deleteRequest"

    //清空所有请求
    const val V1_FRIEND_CLEAR_MY_REQUESTS = "/v1/friend/clearMyRequests"

    //请求删除好友
    const val V1_FRIEND_DELETE = "/v1/friend/delete"

    //匿名交友
    const val V1_ANONYMOUS_REQUEST = "/v1/friend/anonymousRequest"

    //获取在线好友数
    const val V1_FRIEND_ONLINE_FRIEND_NUM = "/v1/friend/onlineFriendNum"

    //获取我的留言
    const val V2_CHAT_LIST = "/v2/chat/list"

    /**
     * Together with V2_CHAT_LIST above, the chat paths down to the clear-message path are the ones
     * ChatApi builds its requests on.
     */
    const val V1_CHAT_SHOW = "/v1/chat/show"

    const val V1_CHAT_READ = "/v1/chat/read"

    const val V1_CHAT_START = "/v1/chat/start"

    const val V1_CHAT_HISTORY = "/v1/chat/history"

    const val V1_CHAT_CHATS = "/v1/chat/chats"

    /**
     * The name is plural but the path is the singular getchat; ChatApi.getChat sends account ids
     * to it, while the batch lookup by chat ids uses V1_CHAT_CHATS.
     */
    const val V1_CHAT_GET_CHATS = "/v1/chat/getchat"

    const val V1_CHAT_CLEAR_CHAT_MESSAGE = "/v1/chat/clearchatmessage"

    const val V1_IMPCOMMENT_ADD = "/v1/impcomment/add"

    const val V2_IMPCOMMENT_LIST = "/v2/impcomment/list"

    const val V1_IMPCOMMENT_DELETE = "/v1/impcomment/delete"

    const val V4_ANSWER_ADD = "/v4/answer/add"

    //编辑答案
    const val V4_ANSWER_UPDATE = "/v4/answer/update"

    //删除答案
    const val V4_ANSWER_DELETE = "/v4/answer/delete"

    const val V4_ANSWER_GETINFO = "/v4/answer/getinfo"

    //滑动答案卡片
    const val V4_ANSWER_SLIDE = "/v4/answer/slide"

    /**
     * The name ends in READ but the path is delreadstatus; the string, not the name, decides which
     * endpoint is called.
     */
    const val V3_RESONANCE_READ = "/v3/resonance/delreadstatus"


    const val V3_RESONANCE_RESONANCEME = "/v3/resonance/resonanceme"

    const val V3_RESONANCE_MYRESONANCE = "/v3/resonance/myresonance"

    const val V3_RESONANCE_TASK_HISTORY_LIST = "/v3/resonance/taskhistorylist"

    //谈心回答列表
    //谈心
    const val V4_RESONANCE_GETSLIDEANSWERLIST = "/v4/resonance/getslideanswerlist"

    const val V4_RESONANCE_MY_QUESTIONS = "/v4/resonance/myQuestions"


    /**
     * Likewise, the path segment getfellowmelist does not match the ANSWER_LIKE_LIST name.
     */
    const val ANSWER_LIKE_LIST = "/v4/resonance/getfellowmelist"

    //问答首页列表
    const val QUESTION_LIST = "/v4/resonance/getquestionlist"

    //问答标签分类
    const val QUESTION_CATEGORY = "/v4/resonance/category"
    //管家分享
    const val QUESTION_SHARE = "/v1/answer/getquestionshare"


    //提交的答案
    const val V3_RESONANCE_MY_ANSWERS1 = "/v3/resonance/myAnswers"

    const val V3_RESONANCE_TAG_TREE = "/v3/resonance/tagtree"

    //tag分类列表
    const val V3_RESONANCE_CATEGORY = "/v3/resonance/category"

    const val V3_RESONANCE_COMMENT_LIST = "/v3/resonance/commentList"

    const val V3_RESONANCE_COMMENT_ADD = "/v3/resonance/commentAdd"

    const val V3_RESONANCE_COMMENT_DELETE = "/v3/resonance/commentDelete"

    const val V1_RESONANCE_REPORT_COMMENT = "/v1/resonance/reportComment"

    const val V3_RESONANCE_COMMENT_ALL = "/v3/resonance/commentAll"

    const val V3_RESONANCE_ANSWERREPORT = "/v3/resonance/answerreport"

    //提交的答案
    const val ANSWER_IDS = "/v1/answer/getmyanswerids"

    //答案的分享图片
    const val ANSWER_QRCODE = "/v1/answer/getanswershare"

    // 根据id获取用户和问题
    const val V1_ANSWER_QUESTION_ANSWER = "/v1/answer/getquestionanswerinfo"


    //问答答案示例
    const val V1_RESONANCE_ANSWER_EXAMPLE = "/v1/resonance/getanswercase"

    //获取非管家榜单答案列表
    const val GET_NEW_ANSWER_LIST = "/v4/resonance/getanswerlist"

    //APP升级
    const val APP_UPGRADE = "/v1/app/update"

    // 动态
    const val V1_MOMENTS = "/v1/feed/index"

    const val V1_DISCOVERY_INDEX = "/v1/discovery/index"

    //搜索
    const val V1_SEARCH_INDEX = "/v1/search/index"

    /**
     * Although it is filed under impression at version 2, this is the subject detail path that
     * DouBanSearchApi.loadMovieOrBookInfo fetches; its keyword search goes to V1_SEARCH_INDEX
     * above.
     */
    const val BOOK_OR_MOVIE = "/v2/impression/bookfilminfo"

    const val V1_CONFIG_LIST = "/v1/config/list"
    const val V2_DISCOVERY_WEB_TOOL_LIST = "/v2/discovery/webToolList"
}
