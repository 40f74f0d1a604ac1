/*
 * Holds the relative endpoint paths as compile-time constants, which the Api objects and
 * loadAnswerChatShareInfo pass to GetRequest and PostRequest. Each path carries its own version
 * prefix, so changing one endpoint's version means editing only that string. No host appears here,
 * only paths.
 */
package com.renrilin.pyyx.user.api

object ApiUrl {

  const val HOME_INDEX_MOVE = "/v1/homeindex/move"
  const val V1_UPLOAD_CLIENT_ID = "/v1/setting/setDeviceToken"
  const val V1_GET_RANDOM_NAME = "/v1/person/getRandName"
  const val V1_PERSON_LIKER = "/v1/person/liker"
  const val V1_PERSON_SEARCH = "/v1/person/search"
  /**
   * This is a v6 path, and both personHome and personHomeNew send to it.
   */
  const val PERSON_HOMEPAGE = "/v6/person/home"
  const val PERSON_SHARE = "/v1/person/gethomeshare"
  /**
   * This is a v3 path, and setNotLike requests it with GET.
   */
  const val V3_PERSON_SET_NOT_LIKE = "/v3/person/setNotLike"
  const val ANSWER_CHAT_SHARE_INFO = "/v1/answer/getshareanswerimg"
  const val PERSON_WEAPP_QRCODE = "/v1/person/getWeAppQrCode"
  const val V1_USER_LOGIN = "/v1/user/login"
  const val V1_USER_LOGOUT = "/v1/user/logout"
  const val V1_PERSON_PROFILE = "/v1/person/getprofile"
  const val V1_PERSON_FINISH_PROFILE = "/v1/person/finishprofile"
  const val V1_PERSON_USER_INFO = "/v1/person/userInfo"
  const val V1_BIND_INFO = "/v1/external/bindinfo"
  const val V1_USER_RESETPASSWORD = "/v1/user/resetpassword"
  const val V1_USER_CAPTCHA = "/v1/user/captcha"
  const val V1_CONFIG_LIST = "/v1/config/list"
  const val V1_PERSON_IM = "/v1/person/im"
  const val V1_USER_CHANGEPASSWORD = "/v1/user/changepassword"
  const val V1_SETTING_BLOCK = "/v1/setting/block"
  /**
   * Same path as SETTING_UNBLOCK below. Editing one constant leaves the other unchanged.
   */
  const val V1_SETTING_UNBLOCK = "/v1/setting/unblock"
  /**
   * Same path as PERSON_STEALTH below. setStealth uses this one.
   */
  const val V1_PERSON_STEALTH = "/v1/person/stealth"
  const val V1_PERSON_FRIENDS = "/v1/person/friends"
  const val V1_UNBIND = "/v1/external/unbind"
  const val V1_USER_ADD_VISIT = "/v1/user/addVisit"
  const val V1_REGION_DYNAMIC_LOCATION = "/v1/region/dynamiclocation"
  const val V1_REGION_AREA = "/v1/region/area"
  const val V1_USER_VERIFYCODE = "/v1/user/verifycode"
  const val V1_BIND = "/v1/external/bind"
  const val V1_USER_SIGNUP = "/v1/user/signup"
  const val V1_PERSON_UPDATE = "/v1/person/update"
  const val RECOGNITION_USER_AVATAR = "/v1/user/detect"
  const val SETTING_BLOCKED_LIST = "/v1/setting/blockedList"
  const val SETTING_REPORT = "/v1/setting/report"
  const val SETTING_UNBLOCK = "/v1/setting/unblock"
  const val STAT_CLIENT = "/v1/stat/clientlog"
  const val URL_UPLOAD_STASTICSTICS = "/v1/analytics/index"
  const val PERSON_STEALTH = "/v1/person/stealth"
  const val V1_SET_ANONYMOUS_DATA = "/v1/person/setAnonymousData"
  const val V1_PERSON_GET_ANONYMOUS_DATA = "/v1/person/getAnonymousData"
  const val V1_PHOTO_GETSLICEWORD = "/v1/photo/getsliceword"
  /**
   * This v4 path is read by getRecommendPersonList.
   */
  const val V4_PERSON_RECOMMEND = "/v4/person/recommend"
  const val V1_PERSON_LIST = "/v1/person/list"
}
