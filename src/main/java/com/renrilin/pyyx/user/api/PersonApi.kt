/*
 * Builds GET and POST requests for person endpoints: home pages, profile, friends, likers, search,
 * recommendations, stealth, anonymous data, sharing and IM token. Some methods pass a result class
 * object, while others use the GetRequest<T>(path) or PostRequest<T>(path) form and give the type
 * only as a type argument. A few return GetRequest instead of ApiRequest, so callers keep the
 * concrete type. weAppQrCode has no @JvmStatic, so Java reaches it through the object instance.
 */
package com.renrilin.pyyx.user.api

import api.ApiRequest
import api.GetRequest
import api.PostRequest
import api.RecommendPageResult

import com.renrilin.common.result.Result
import com.renrilin.pyyx.api.model.SiftNearbyPersonSetting

import kotlin.jvm.JvmStatic

import model.PersonHomePageDataNew
import model.PersonShare
import model.QrCode

import request.DataResult

object PersonApi {
  fun weAppQrCode(weapp: String?): ApiRequest<DataResult<QrCode>> {
    return GetRequest<DataResult<QrCode>>(ApiUrl.PERSON_WEAPP_QRCODE).addParam("weapp", weapp)
  }


  /**
   * person_id carries personKey whenever it has non-blank text, and personId otherwise. For
   * example, personKey "  " trims to empty, so personId (default -1) is sent. personHomeNew builds
   * the identical request.
   */
  @JvmStatic
  fun personHome(page: Int, personId: Long = -1, personKey: String = ""): ApiRequest<DataResult<PersonHomePageDataNew>> {
    return GetRequest<DataResult<PersonHomePageDataNew>>(ApiUrl.PERSON_HOMEPAGE).addParam("person_id", if (personKey.trim().isEmpty()) personId else personKey).addParam("page", page)
  }

  @JvmStatic
  fun personHomeNew(page: Int, personId: Long = -1, personKey: String = ""): ApiRequest<DataResult<PersonHomePageDataNew>> {
    return GetRequest<DataResult<PersonHomePageDataNew>>(ApiUrl.PERSON_HOMEPAGE).addParam("person_id", if (personKey.trim().isEmpty()) personId else personKey).addParam("page", page)
  }



  @JvmStatic
  fun setStealth(isStealth: Boolean?): ApiRequest<Result> {
    // Only true sends stealth=1, while false and null both send 0.
    return PostRequest(ApiUrl.V1_PERSON_STEALTH, Result::class.java).addParam("stealth", if (isStealth == true) 1 else 0)
  }
  @JvmStatic
  fun moveHomeItem(id: Long?, pos: Int?, personId: Long?): ApiRequest<Result> {
    // No class object is passed here; the result type comes only from the type argument.
    return PostRequest<Result>(ApiUrl.HOME_INDEX_MOVE).addParam("object_id", id)
        .addParam("person_id", personId)
        .addParam("pos", pos)
  }

  @JvmStatic
  fun personShare(personId: Long?): ApiRequest<DataResult<PersonShare>> {
    return GetRequest<DataResult<PersonShare>>(ApiUrl.PERSON_SHARE).addParam("person_id", personId)
  }

  @JvmStatic
  fun getImToken(): GetRequest<ImTokenResult> {
    return GetRequest(ApiUrl.V1_PERSON_IM, ImTokenResult::class.java)
  }

  @JvmStatic
  fun getUserInfo(): GetRequest<ContactRegisterNumResult> {
    return GetRequest(ApiUrl.V1_PERSON_USER_INFO, ContactRegisterNumResult::class.java)
  }

  @JvmStatic
  fun getAnonymousData(): GetRequest<AnonymousPersonResult> {
    return GetRequest(ApiUrl.V1_PERSON_GET_ANONYMOUS_DATA, AnonymousPersonResult::class.java)
  }

  @JvmStatic
  fun getRandomName(): ApiRequest<StringListDataResult> {
    // size is fixed at 1 on every call.
    return GetRequest(ApiUrl.V1_GET_RANDOM_NAME, StringListDataResult::class.java).addParam("size", 1)
  }

  @JvmStatic
  fun personLiker(targetId: Long?, page: Int?): ApiRequest<PersonListPageResult> {
    // type goes out as the string "1", not as an int.
    return GetRequest(ApiUrl.V1_PERSON_LIKER, PersonListPageResult::class.java)
        .addParam("target_id", targetId)
        .addParam("page", page)
        .addParam("type", "1")
  }

  @JvmStatic
  fun search(page: Int?, keyword: String?): GetRequest<PersonSearchResult> {
    return GetRequest(ApiUrl.V1_PERSON_SEARCH, PersonSearchResult::class.java)
        .also {
          // page is sent only when it is above 1, so null, 0 and 1 leave it out. key is added
          // every time, after page.
          if ((page ?: 0) > 1) {
            it.addParam("page", page)
          }
          it.addParam("key", keyword)
        }
  }

  @JvmStatic
  fun uploadClientId(clientId: String?): ApiRequest<Result> {
    return PostRequest(ApiUrl.V1_UPLOAD_CLIENT_ID, Result::class.java)
        .addParam("igt_id", clientId)
  }

  @JvmStatic
  fun getPersonInfo(personId: Long?): ApiRequest<PersonResult> {
    return GetRequest(ApiUrl.V1_PERSON_PROFILE, PersonResult::class.java)
        .apply {
          // person_id is added only for a positive id, so null or 0 sends the request without it.
          // apply returns the request, so fields is appended in every case.
          if ((personId ?: 0) > 0) {
            addParam("person_id", personId)
          }
        }
        .addParam("fields", "[\"relation\",\"can_request\"]")
  }


  @JvmStatic
  fun myFriend(page: Int?): ApiRequest<PersonListPageResult> {
    return GetRequest(ApiUrl.V1_PERSON_FRIENDS, PersonListPageResult::class.java)
        .addParam("page", page)
  }

  @JvmStatic
  fun setNotLike(personIdOrKey: String?): ApiRequest<Result> {
    // personIdOrKey is a String, so person_id may hold either an id or a key.
    return GetRequest(ApiUrl.V3_PERSON_SET_NOT_LIKE, Result::class.java).addParam("person_id", personIdOrKey)
  }

  @JvmStatic
  fun setAnonymousData(name: String?): ApiRequest<AnonymousPersonResult> {
    return PostRequest(ApiUrl.V1_SET_ANONYMOUS_DATA, AnonymousPersonResult::class.java).addParam("name", name)
  }

  @JvmStatic
  fun getRecommendPersonList(page: Int, sift: SiftNearbyPersonSetting): ApiRequest<RecommendPageResult> {
    // A max age of 40 or more is sent as -1.
    return GetRequest(ApiUrl.V4_PERSON_RECOMMEND, RecommendPageResult::class.java)
        .addParam("page", page)
        .addParam("max_age", if (sift.nearbyMaxAge >= 40) -1 else sift.nearbyMaxAge)
        .addParam("min_age", sift.nearbyMinAge)
        .addParam("sex", sift.nearbyPersonSex)
  }

  @JvmStatic
  fun personList(listId: Long?, page: Int?): ApiRequest<PersonListPageResult> {
    return GetRequest(ApiUrl.V1_PERSON_LIST, PersonListPageResult::class.java)
        .addParam("id", listId)
        .addParam("page", page)
  }
}
