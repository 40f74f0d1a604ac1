/*
 * Posts the caller's contact list, already serialized as a JSON string, in the contacts parameter.
 */
package api

import com.renrilin.common.result.Result

/**
 * 通讯录相关
 */
object ContactApi {

    /**
     * 和其他人对比联系人，需要上传自己的联系人信息
     */
    @JvmStatic
    fun uploadContacts(contactListJsonString: String?): ApiRequest<Result> {
        val request = PostRequest<Result>(ApiUrl.V1_USER_UPLOADCONTACTS, Result::class.java)
        request.addParam("contacts", contactListJsonString)
        return request
    }

}
