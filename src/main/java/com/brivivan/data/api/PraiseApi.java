/*
 * Builds, but does not send, a GET request to /person/liker_list for one page, passing the page
 * number and the sort type's value as parameters.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.PraisePerson;
import com.brivivan.data.model.PraisePersonListSortType;
import com.brivivan.data.model.PraiseUserListPageData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class PraiseApi {

	public static ApiRequest<DataResult<PraiseUserListPageData<PraisePerson>>> getPraiseList(int page, PraisePersonListSortType praisePersonListSortType) {
		// The empty anonymous subclass keeps the full generic result type in its superclass
		// signature, which erasure would otherwise drop.
		ApiRequest<DataResult<PraiseUserListPageData<PraisePerson>>> request = new GetRequest<>("/person/liker_list", new ResultType<DataResult<PraiseUserListPageData<PraisePerson>>>() {
		});
		request.addParam("page", page);
		request.addParam("sort_by", praisePersonListSortType.getValue());
		return request;
	}

}
