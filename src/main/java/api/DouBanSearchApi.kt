/*
 * Builds GET requests that search books or films by keyword and fetch one subject's details, both
 * keyed by a MovieBookType value.
 */
package api

import api.model.MovieBookType

import com.renrilin.util.StringUtils

import request.DataResult

object DouBanSearchApi {

    @JvmStatic
    fun searchDouBan(type: MovieBookType?, keywords: String?, page: Int?): ApiRequest<ImpressionSubjectDataResult> {
        val request = GetRequest<ImpressionSubjectDataResult>(ApiUrl.V1_SEARCH_INDEX, ImpressionSubjectDataResult::class.java)

        // Keywords that StringUtils.isEmpty rejects skip key, but page and type?.value are always
        // added, so a null type passes null.
        if (!StringUtils.isEmpty(keywords)) {
            request.addParam("key", keywords)
        }
        request.addParam("page", page)
        request.addParam("type", type?.value)
        return request
    }


    fun loadMovieOrBookInfo(id: Long, type: MovieBookType?): ApiRequest<DataResult<MovieBookData>> {
        val request = GetRequest<DataResult<MovieBookData>>(ApiUrl.BOOK_OR_MOVIE)
        request.addParam("subject_id", id)
        request.addParam("type", type?.value)
        return request
    }
}
