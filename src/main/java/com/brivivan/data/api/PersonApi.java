/*
 * Builds request objects for person endpoints: listings, likers, search, profile, nearby and
 * recommended people, device and IM tokens, and anonymous identity data. Each method creates one
 * GetRequest or PostRequest with a ResultType token for the expected model, adds its parameters
 * and returns it to the caller. A few methods transform values first: search drops low page
 * numbers, getPersonInfo drops non-positive ids, and getRecommendPersonList replaces large ages.
 * No state is kept between calls.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.AnonymousPerson;
import com.brivivan.data.model.ContactRegisterNum;
import com.brivivan.data.model.IMToken;
import com.brivivan.data.model.ListData;
import com.brivivan.data.model.NearbyData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonCategory;
import com.brivivan.data.model.PraisePerson;
import com.brivivan.data.model.PraisePersonListSortType;
import com.brivivan.data.model.PraiseUserListPageData;
import com.brivivan.data.model.RecommendPageData;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.model.SiftNearbyPersonSetting;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class PersonApi {

    /**
     * Calls the same path as personList but fixes id at -1 and parses the pages as PersonCategory
     * rather than Person.
     */
    public static ApiRequest<DataResult<PageData<PersonCategory>>> personCategoryList(int page) {
        ApiRequest<DataResult<PageData<PersonCategory>>> apiRequest = new GetRequest<DataResult<PageData<PersonCategory>>>(
                "/v1/person/list",
                new ResultType<DataResult<PageData<PersonCategory>>>() {
                });
        apiRequest.addParam("id", -1);
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<Person>>> personList(long listId, int page) {
        ApiRequest<DataResult<PageData<Person>>> apiRequest = new GetRequest<DataResult<PageData<Person>>>(
                "/v1/person/list",
                new ResultType<DataResult<PageData<Person>>>() {
                });
        apiRequest.addParam("id", listId);
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * The type is hard-coded as the string "1", so this builder only ever asks for that one type.
     */
    public static ApiRequest<DataResult<PageData<Person>>> personLiker(long targetId, int page) {
        ApiRequest<DataResult<PageData<Person>>> apiRequest = new GetRequest<DataResult<PageData<Person>>>(
                "/v1/person/liker",
                new ResultType<DataResult<PageData<Person>>>() {
                });
        apiRequest.addParam("target_id", targetId);
        apiRequest.addParam("page", page);
        apiRequest.addParam("type", "1");
        return apiRequest;
    }

    public static ApiRequest<DataResult<PraiseUserListPageData<PraisePerson>>>
            getLikerList(int page, PraisePersonListSortType sortByType) {
        ApiRequest<DataResult<PraiseUserListPageData<PraisePerson>>> apiRequest
                = new GetRequest<DataResult<PraiseUserListPageData<PraisePerson>>>(
                "/v1/person/likerlist",
                new ResultType<DataResult<PraiseUserListPageData<PraisePerson>>>() {
                });
        apiRequest.addParam("page", page);
        // The sort order is sent through sortByType.getValue(), so sortByType must be non-null.
        apiRequest.addParam("sort_by", sortByType.getValue());
        return apiRequest;
    }

    public static ApiRequest<DataResult<SearchData<Person>>> search(int page, String key) {
        ApiRequest<DataResult<SearchData<Person>>> request = new GetRequest<DataResult<SearchData<Person>>>(
                "/v1/person/search",
                new ResultType<DataResult<SearchData<Person>>>() {}
        );
        // Page is added only when above 1, so page 1 or below sends key alone.
        // ImpressionApi.search, by contrast, always sends page.
        if (page > 1) {
            request.addParam("page", page);
        }
        request.addParam("key", key);
        return request;
    }

    public static ApiRequest<Result> uploadClientId(String clientId) {
        ApiRequest<Result> request = new PostRequest<Result>(
                "/v1/setting/setDeviceToken",
                new ResultType<Result>() {}
        );
        // The client id is posted under the key igt_id.
        request.addParam("igt_id", clientId);
        return request;
    }

    public static ApiRequest<DataResult<IMToken>> getIMToken() {
        // Takes no parameters and returns the request straight from the constructor.
        return new GetRequest<DataResult<IMToken>>("/v1/person/im", new ResultType<DataResult<IMToken>>(){});
    }

    public static ApiRequest<DataResult<ContactRegisterNum>> getUserContactRegisterNumber() {
        return new GetRequest<DataResult<ContactRegisterNum>>(
                "/v1/person/userInfo",
                new ResultType<DataResult<ContactRegisterNum>>(){}
        );
    }

    public static ApiRequest<DataResult<Person>> getPersonInfo(long personId){
        ApiRequest<DataResult<Person>> apiRequest = new GetRequest<DataResult<Person>>(
                "/v1/person/getprofile",
                new ResultType<DataResult<Person>>() {
                });
        // person_id is left out when personId is 0 or below.
        if(personId > 0)
            apiRequest.addParam("person_id", personId);
        // fields is sent as a JSON array string naming relation and can_request, asking for those
        // two extra profile fields.
        apiRequest.addParam("fields", "[\"relation\",\"can_request\"]");
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<NearbyData>>> getNearbyPersonList(int page, int nearbyPersonSex,
                                                                                   int nearbyMinAge, int nearbyMaxAge,
                                                                                   int nearbyPersonActive) {
        ApiRequest<DataResult<PageData<NearbyData>>> apiRequest = new GetRequest<DataResult<PageData<NearbyData>>>(
                "/v5/person/nearby",
                new ResultType<DataResult<PageData<NearbyData>>>() {
                });
        // All five filters are passed through as raw ints, with no range checks.
        apiRequest.addParam("page", page);
        apiRequest.addParam("sex", nearbyPersonSex);
        apiRequest.addParam("min_age", nearbyMinAge);
        apiRequest.addParam("max_age", nearbyMaxAge);
        apiRequest.addParam("activity", nearbyPersonActive);
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<Person>>> myFriend(int page){
        ApiRequest<DataResult<PageData<Person>>> apiRequest = new GetRequest<DataResult<PageData<Person>>>(
                "/v1/person/friends",
                new ResultType<DataResult<PageData<Person>>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    public static ApiRequest<DataResult<RecommendPageData>> getRecommendPersonList(
            int page, SiftNearbyPersonSetting siftNearbyPersonSetting) {
        ApiRequest<DataResult<RecommendPageData>> apiRequest = new GetRequest<DataResult<RecommendPageData>>(
                "/v4/person/recommend",
                new ResultType<DataResult<RecommendPageData>>() {
                });
        apiRequest.addParam("page", page);
        // A maximum age of 40 or more is replaced by -1, while lower values pass through. For
        // example, 45 sends max_age=-1 and 39 sends 39. Min age and sex are always sent unchanged.
        // The setting must be non-null.
        if (siftNearbyPersonSetting.getNearbyMaxAge() >= 40) {
            apiRequest.addParam("max_age", -1);
        } else {
            apiRequest.addParam("max_age", siftNearbyPersonSetting.getNearbyMaxAge());
        }
        apiRequest.addParam("min_age", siftNearbyPersonSetting.getNearbyMinAge());
        apiRequest.addParam("sex", siftNearbyPersonSetting.getNearbyPersonSex());
        return apiRequest;
    }

    public static ApiRequest<Result> setNotLike(String personId) {
        // Unlike the other builders, the person id arrives as a String and goes out on a GET.
        ApiRequest<Result> request = new GetRequest<Result>("/v3/person/setNotLike", new ResultType<Result>() {});
        request.addParam("person_id", personId);
        return request;
    }

    public static ApiRequest<DataResult<AnonymousPerson>> getAnonymousData() {
        return new GetRequest<DataResult<AnonymousPerson>>(
                "/v1/person/getAnonymousData",
                new ResultType<DataResult<AnonymousPerson>>(){}
        );
    }

    public static ApiRequest<DataResult<AnonymousPerson>> setAnonymousData(String name) {
        ApiRequest<DataResult<AnonymousPerson>> apiRequest = new PostRequest<DataResult<AnonymousPerson>>(
                "/v1/person/setAnonymousData",
                new ResultType<DataResult<AnonymousPerson>>(){}
        );
        // The chosen display name is posted as it is; the updated AnonymousPerson comes back.
        apiRequest.addParam("name", name);
        return apiRequest;
    }

    public static ApiRequest<DataResult<ListData<String>>> getRandomName() {
        ApiRequest<DataResult<ListData<String>>> request = new GetRequest<DataResult<ListData<String>>>(
                "/v1/person/getRandName",
                new ResultType<DataResult<ListData<String>>>(){}
        );
        // The size is fixed at 1, so the returned list is requested with a single name.
        request.addParam("size",1);
        return request;
    }
}
