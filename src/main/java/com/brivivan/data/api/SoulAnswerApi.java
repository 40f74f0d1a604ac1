/*
 * Builds request objects for answers to soul questions, their comments, reports and tag trees,
 * returning them unsent for the caller to execute. addSoulAnswer and editSoulAnswer share the most
 * logic: both serialize the answer's tags to JSON with Gson and both call createAudioDurationParam
 * to turn audio attachments into a file-name-to-duration JSON object, omitting either parameter
 * when it has nothing to carry. The other methods each bind one path, add ids or a page number,
 * and choose a ResultType subclass that matches the response, such as PageData of SoulAnswer for
 * the paged lists.
 */
package com.brivivan.data.api;

import android.support.annotation.NonNull;

import com.brivivan.data.model.AnswerTag;
import com.brivivan.data.model.Attachment;
import com.brivivan.data.model.ListData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.QuestionAnswer;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulAnswerComment;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.GsonConverter;
import com.brivivan.data.type.ResultType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoulAnswerApi {
    /**
     * The voice file is handed to the PostRequest constructor; answer must be non-null since its
     * getters are called unconditionally.
     */
    public static ApiRequest<DataResult<SoulAnswer>> addSoulAnswer(final SoulAnswer answer, final File voiceFile) {
        ApiRequest<DataResult<SoulAnswer>> request = new PostRequest<>("/v4/answer/add",
                new ResultType<DataResult<SoulAnswer>>() {
                }, voiceFile);
        request.addParam("content", answer.getContent());
        request.addParam("question_id", answer.getQuestionId());
        request.addParam("anonymous", answer.getAnonymous());
        // A null tag list omits tag_tree_ids entirely, whereas an empty list is still serialized
        // by Gson and sent as the text [].
        if (answer.getAnswerTags() != null){
            request.addParam("tag_tree_ids", GsonConverter.createGson().toJson(answer.getAnswerTags()));
        }
        // voice_len is sent only when at least one audio attachment exists; two audio files a.amr
        // and b.amr lasting 3 and 7 give {"a.amr":3,"b.amr":7}, in HashMap order.
        Map<String, Long> durationParams = createAudioDurationParam(answer);
        if (!durationParams.isEmpty()) {
            request.addParam("voice_len", GsonConverter.createGson().toJson(durationParams));
        }
        return request;
    }

    /**
     * 音频附件的文件名到时长的映射
     */
    @NonNull
    private static Map<String, Long> createAudioDurationParam(SoulAnswer answer) {
        // A new map is returned on every call, empty rather than null when there are no
        // attachments or none are audio, so callers can test isEmpty without a null check.
        Map<String, Long> durationParams = new HashMap<>();
        List<Attachment> attachments = answer.getAttachments();
        if (attachments != null && !attachments.isEmpty()) {
            for (Attachment attachment : attachments) {
                // Only attachments whose type passes isAudioAttachment are counted; all other
                // kinds are skipped.
                if (Attachment.AttachmentType.isAudioAttachment(attachment.getType())) {
                    // The url is treated as a path and cut to its last segment, so
                    // /sdcard/rec/v1.amr becomes key v1.amr; two audio attachments with the same
                    // file name collapse into one entry, with the later duration replacing the
                    // earlier.
                    File file = new File(attachment.getUrl());
                    durationParams.put(file.getName(), attachment.getDuration());
                }
            }
        }
        return durationParams;
    }

    public static ApiRequest<DataResult<SoulAnswer>> editSoulAnswer(final SoulAnswer answer,
                                                          final String existAttachments, final File voiceFile) {
        // Unlike add, the edit request names the answer by answer_id and passes existAttachments
        // unchanged as attach_ids; new audio still goes in voiceFile.
        ApiRequest<DataResult<SoulAnswer>> request = new PostRequest<>("/v4/answer/update",
                new ResultType<DataResult<SoulAnswer>>() {
                }, voiceFile);
        request.addParam("answer_id", answer.getId());
        request.addParam("content", answer.getContent());
        request.addParam("attach_ids", existAttachments);
        if (answer.getAnswerTags() != null){
            request.addParam("tag_tree_ids", GsonConverter.createGson().toJson(answer.getAnswerTags()));
        }
        request.addParam("anonymous", answer.getAnonymous());
        // The duration map is rebuilt from the edited answer, so its keys follow whatever
        // attachments the answer currently lists.
        Map<String, Long> durationParams = createAudioDurationParam(answer);
        if (!durationParams.isEmpty()) {
            request.addParam("voice_len", GsonConverter.createGson().toJson(durationParams));
        }
        return request;
    }

    /**
     * 举报灵魂答案
     *
     * @param type 举报类型
     */
    public static ApiRequest<DataResult<Void>> reportSoulAnswer(long answerId, int type) {
        // Answer reports use POST while comment reports below use GET, though both are typed
        // DataResult<Void>.
        ApiRequest<DataResult<Void>> apiRequest = new PostRequest<>("/v3/resonance/answerreport",
                new ResultType<DataResult<Void>>() {
                });
        apiRequest.addParam("answer_id", answerId);
        apiRequest.addParam("type", type);
        return apiRequest;
    }

    /**
     * 举报评论
     *
     * @param type 举报类型
     */
    public static ApiRequest<DataResult<Void>> reportComment(long answerCommentId, int type) {
        ApiRequest<DataResult<Void>> apiRequest = new GetRequest<>("/v1/resonance/reportComment",
                new ResultType<DataResult<Void>>() {
                });
        apiRequest.addParam("comment_id", answerCommentId);
        apiRequest.addParam("type", type);
        return apiRequest;
    }

    public static ApiRequest<DataResult<List<String>>> answerExample(long questionId) {
        // The only parameter is question_id, and the body is read as a list of strings.
        ApiRequest<DataResult<List<String>>> apiRequest = new GetRequest<>("/v1/resonance/getanswercase",
                new ResultType<DataResult<List<String>>>() {
                });
        apiRequest.addParam("question_id", questionId);
        return apiRequest;
    }

    /**
     * 删除灵魂答案
     */
    public static ApiRequest<DataResult<Void>> deleteSoulAnswer(long answerId) {
        ApiRequest<DataResult<Void>> apiRequest = new PostRequest<>("/v4/answer/delete",
                new ResultType<DataResult<Void>>() {
                });
        apiRequest.addParam("answer_id", answerId);
        return apiRequest;
    }

    /**
     * 获取灵魂答案
     */
    public static ApiRequest<DataResult<SoulAnswer>> loadSoulAnswer(long answerId) {
        ApiRequest<DataResult<SoulAnswer>> apiRequest = new GetRequest<>("/v4/answer/getinfo",
                new ResultType<DataResult<SoulAnswer>>() {
                });
        apiRequest.addParam("answer_id", answerId);
        return apiRequest;
    }

    /**
     * @return 灵魂问题和灵魂答案信息
     */
    public static ApiRequest<DataResult<QuestionAnswer>> loadQuestionAnswer(long questionId, long answerId) {
        // Fetches question and answer together in one request, so both ids are needed.
        ApiRequest<DataResult<QuestionAnswer>> apiRequest = new GetRequest<>("/v1/answer/getquestionanswerinfo",
                new ResultType<DataResult<QuestionAnswer>>() {});
        apiRequest.addParam("question_id", questionId);
        apiRequest.addParam("answer_id", answerId);
        return apiRequest;
    }

    /**
     * 获取回答详情页面-评论
     */
    public static ApiRequest<DataResult<PageData<SoulAnswerComment>>> loadSoulAnswerComment(long answerId,
                                                                                            int page) {
        // Comments are paged: answer_id picks the thread and page picks the slice.
        ApiRequest<DataResult<PageData<SoulAnswerComment>>> apiRequest = new GetRequest<>(
                "/v3/resonance/commentList",
                new ResultType<DataResult<PageData<SoulAnswerComment>>>() {
                });
        apiRequest.addParam("answer_id", answerId);
        apiRequest.addParam("page", page);
        return apiRequest;
    }


    /**
     * 好友共鸣列表
     */
    public static ApiRequest<DataResult<PageData<SoulAnswer>>> loadAnswersFriendLike(int page) {
        // This list and the two that follow differ only in their path; each takes just a page
        // number.
        ApiRequest<DataResult<PageData<SoulAnswer>>> apiRequest = new GetRequest<>(
                "/v3/resonance/resonanceme",
                new ResultType<DataResult<PageData<SoulAnswer>>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * 我的灵魂共鸣列表
     */
    public static ApiRequest<DataResult<PageData<SoulAnswer>>> loadAnswersILike(int page) {
        ApiRequest<DataResult<PageData<SoulAnswer>>> apiRequest = new GetRequest<>(
                "/v3/resonance/myresonance",
                new ResultType<DataResult<PageData<SoulAnswer>>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }


    /**
     * 我的灵魂解答
     */
    public static ApiRequest<DataResult<PageData<SoulAnswer>>> loadAnswersIReply(int page) {
        ApiRequest<DataResult<PageData<SoulAnswer>>> apiRequest = new GetRequest<>(
                "/v3/resonance/myAnswers",
                new ResultType<DataResult<PageData<SoulAnswer>>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    /**
     * 回答详情页发布评论
     *
     * @param commentId 回复的评论id，大于0时才传递
     */
    public static ApiRequest<DataResult<SoulAnswerComment>> sendSoulAnswerComment(long answerId,
                                                                                  long commentId,
                                                                                  String comment,
                                                                                  int anonymous) {

        ApiRequest<DataResult<SoulAnswerComment>> apiRequest = new PostRequest<>(
                "/v3/resonance/commentAdd",
                new ResultType<DataResult<SoulAnswerComment>>() {
                });
        // comment_id is added only for a positive commentId, so commentId 0 yields a request with
        // answer_id, content and is_anonymous alone.
        if (commentId > 0) {
            apiRequest.addParam("comment_id", commentId);
        }
        apiRequest.addParam("answer_id", answerId);
        apiRequest.addParam("content", comment);
        apiRequest.addParam("is_anonymous", anonymous);

        return apiRequest;
    }


    /**
     * 删除灵魂答案回复评论
     */
    public static ApiRequest<Result> deleteSoulAnswerComment(long commentId) {
        // Deletion goes through a GET request whose only parameter is the comment id.
        ApiRequest<Result> apiRequest = new GetRequest<>(
                "/v3/resonance/commentDelete",
                new ResultType<Result>() {
                });
        apiRequest.addParam("comment_id", commentId);
        return apiRequest;
    }

    /**
     * 查询灵魂评论消息列表
     */
    public static ApiRequest<DataResult<PageData<SoulAnswerComment>>> loadSoulAnswerCommentMessageList(
            int page) {
        ApiRequest<DataResult<PageData<SoulAnswerComment>>> apiRequest = new GetRequest<>(
                "/v3/resonance/commentAll",
                new ResultType<DataResult<PageData<SoulAnswerComment>>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }


    /**
     * 删除未读评论
     */
    public static ApiRequest<Result> readAnswerComment(long commentId) {
        // Also a GET; it sends just the comment id to the read-status path.
        ApiRequest<Result> apiRequest = new GetRequest<>(
                "/v3/resonance/delreadstatus",
                new ResultType<Result>() {
                });
        apiRequest.addParam("comment_id", commentId);
        return apiRequest;
    }

    /**
     * 获取答案tag
     * @param questionId 灵魂问题id
     */
    public static ApiRequest<DataResult<ListData<AnswerTag>>> loadTagTree(long questionId) {
        // Loads the tag tree for one question as ListData<AnswerTag>; unlike the comment and
        // answer lists, it takes no page.
        ApiRequest<DataResult<ListData<AnswerTag>>> apiRequest = new GetRequest<>(
                "/v3/resonance/tagtree",
                new ResultType<DataResult<ListData<AnswerTag>>>() {
                });
        apiRequest.addParam("question_id", questionId);
        return apiRequest;
    }
}
