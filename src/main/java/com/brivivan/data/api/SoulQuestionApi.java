/*
 * Builds request objects for soul questions: creating one, listing categories, and fetching
 * recent, own or per-category question lists. Each method binds a path and a typed ResultType,
 * adds any ids or page number, and returns the request unsent. getMyQuestionList is the only one
 * that drops a parameter depending on its input.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.ListData;
import com.brivivan.data.model.MyQuestionData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.QuestionType;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.type.ResultType;

public class SoulQuestionApi {
    /**
     * 创建灵魂问题
     */
    public static ApiRequest<DataResult<SoulQuestion>> addSoulQuestion(String content) {
        ApiRequest<DataResult<SoulQuestion>> apiRequest = new PostRequest<>(
                "/v3/resonance/questionAdd",
                new ResultType<DataResult<SoulQuestion>>() {
                });
        // The question text is sent under the key name, not content.
        apiRequest.addParam("name", content);
        return apiRequest;
    }

    /**
     * 获取灵魂提问的类型列表
     */
    public static ApiRequest<DataResult<ListData<QuestionType>>> getQuestionTypeList() {

        // No parameters; the categories come back as ListData<QuestionType>.
        ApiRequest<DataResult<ListData<QuestionType>>> apiRequest =
                new GetRequest<>("/v3/resonance/category",
                        new ResultType<DataResult<ListData<QuestionType>>>() {
                        });
        return apiRequest;
    }

    /**
     * 最近灵魂问题
     */
    public static ApiRequest<DataResult<PageData<SoulQuestion>>> getRecentQuestionList(int page) {

        // Recent questions are paged by page alone, with no category filter.
        ApiRequest<DataResult<PageData<SoulQuestion>>> apiRequest =
                new GetRequest<>("/v3/resonance/taskhistorylist",
                        new ResultType<DataResult<PageData<SoulQuestion>>>() {
                        });
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * 我的灵魂问题
     *
     * @param categoryId 灵魂问题类型id，不大于0时不传递
     */
    public static ApiRequest<DataResult<MyQuestionData>> getMyQuestionList(long categoryId) {

        ApiRequest<DataResult<MyQuestionData>> apiRequest = new GetRequest<>(
                "/v4/resonance/myQuestions",
                new ResultType<DataResult<MyQuestionData>>() {
                });

        // A categoryId of 0 or less leaves category_id out, so getMyQuestionList(0) sends no
        // parameters; this list takes no page either.
        if (categoryId > 0) {
            apiRequest.addParam("category_id", categoryId);
        }
        return apiRequest;
    }

    /**
     * 某类型的灵魂问题列表
     *
     * @param categoryId 灵魂问题类型id
     */
    public static ApiRequest<DataResult<PageData<SoulQuestion>>> getQuestionList(long categoryId, int page) {
        ApiRequest<DataResult<PageData<SoulQuestion>>> apiRequest =
                new GetRequest<>("/v4/resonance/getquestionlist",
                        new ResultType<DataResult<PageData<SoulQuestion>>>() {
                        });
        // Unlike getMyQuestionList, category_id is always sent here, even when it is 0 or
        // negative.
        apiRequest.addParam("category_id", categoryId);
        apiRequest.addParam("page", page);
        return apiRequest;
    }
}
