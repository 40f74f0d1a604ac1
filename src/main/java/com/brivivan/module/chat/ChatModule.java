/*
 * Wraps each chat operation in a ChatApi request and passes it, with an anonymous RequestCallback,
 * to the inherited executeRequestTaskOnSync. On success the listener gets the unwrapped payload (a
 * conversation, a chat page, a message page or a single chat). For markChatRead and
 * clearChatMessage it gets the whole Result instead. Each failure reduces to listener.onFailure
 * with the result's code and error message. The class has no fields, so operations share no state
 * and can be called in any order; the listener is dereferenced only inside the callbacks.
 */
package com.brivivan.module.chat;

import com.brivivan.data.api.ChatApi;
import com.brivivan.data.model.Chat;
import com.brivivan.data.model.ChatFromType;
import com.brivivan.data.model.ChatList;
import com.brivivan.data.model.ChatListType;
import com.brivivan.data.model.ChatPageData;
import com.brivivan.data.model.Conversation;
import com.brivivan.data.model.Message;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class ChatModule extends BaseModule implements IChatModule {

  @Override
  public void markChatRead(long chatId, final ModuleListener<Result> listener) {
    // Marking a chat read returns no typed payload, so the full Result is forwarded to the
    // listener.
    executeRequestTaskOnSync(ChatApi.markChatRead(chatId), new RequestCallback<Result>() {
      @Override
      public void onRequestSuccess(Result dataResult) {
        listener.onSuccess(dataResult);
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void startChat(String source, long userId, long impressionId, int anonymousType, final ModuleListener<Conversation> listener) {
    // source and impressionId are forwarded unchanged; this module does not validate userId or
    // anonymousType.
    executeRequestTaskOnSync(ChatApi.startChat(source, userId, impressionId, anonymousType), new RequestCallback<DataResult<Conversation>>() {
      @Override
      public void onRequestSuccess(DataResult<Conversation> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void startChatToPerson(long personId, boolean isRecommend, int anonymousType, ChatFromType from, final ModuleListener<Conversation> listener) {
    // The request is built into a typed local first, matching the callback's generic type; the
    // flow is otherwise the same as in startChat.
    ApiRequest<DataResult<Conversation>> apiRequest = ChatApi.startChatToPerson(personId, isRecommend, anonymousType, from);
    executeRequestTaskOnSync(apiRequest, new RequestCallback<DataResult<Conversation>>() {
      @Override
      public void onRequestSuccess(DataResult<Conversation> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void startChatToAnonymousPerson(String personKey, int anonymousType, ChatFromType from, final ModuleListener<Conversation> listener) {
    // Identifies the other side by a string personKey instead of a numeric id; results arrive the
    // same way as in startChatToPerson.
    ApiRequest<DataResult<Conversation>> apiRequest = ChatApi.startChatToAnonymousPerson(personKey, anonymousType, from);
    executeRequestTaskOnSync(apiRequest, new RequestCallback<DataResult<Conversation>>() {
      @Override
      public void onRequestSuccess(DataResult<Conversation> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void getChatList(ChatListType type, int page, final ModuleListener<ChatPageData> listener) {
    // page is passed through without range checks here, so zero or negative values reach ChatApi
    // as given.
    executeRequestTaskOnSync(ChatApi.getChatList(type, page), new RequestCallback<DataResult<ChatPageData>>() {
      @Override
      public void onRequestSuccess(DataResult<ChatPageData> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void getChatInfo(long chatId, final ModuleListener<Conversation> listener) {
    executeRequestTaskOnSync(ChatApi.getChatInfo(chatId), new RequestCallback<DataResult<Conversation>>() {
      @Override
      public void onRequestSuccess(DataResult<Conversation> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void loadChatList(String chatIds, final ModuleListener<ChatList> listener) {
    // Uses the String overload of ChatApi.getChatList, so chatIds travels as one string rather
    // than as a ChatListType and page, and the reply is a ChatList instead of a ChatPageData.
    executeRequestTaskOnSync(ChatApi.getChatList(chatIds), new RequestCallback<DataResult<ChatList>>() {
      @Override
      public void onRequestSuccess(DataResult<ChatList> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void getMessageList(long chatId, final ModuleListener<PageData<Message>> listener) {
    // The messages for the chat come back as one PageData; this method sends no page index.
    executeRequestTaskOnSync(ChatApi.getMessageList(chatId), new RequestCallback<DataResult<PageData<Message>>>() {
      @Override
      public void onRequestSuccess(DataResult<PageData<Message>> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void getChat(String sendAccId, String receiveAccId, int anonymous, final ModuleListener<Chat> listener) {
    // Looks the chat up by the sender and receiver account ids plus the anonymous value rather
    // than by chat id.
    executeRequestTaskOnSync(ChatApi.getChat(sendAccId,receiveAccId, anonymous), new RequestCallback<DataResult<Chat>>() {
      @Override
      public void onRequestSuccess(DataResult<Chat> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void clearChatMessage(Long chatId, final ModuleListener<Result> listener) {
    // chatId is a boxed Long unboxed with longValue(), so a null chatId throws
    // NullPointerException here, before any request is built or sent.
    executeRequestTaskOnSync(ChatApi.clearChatMessage(chatId.longValue()), new RequestCallback<Result>() {
      @Override
      public void onRequestSuccess(Result dataResult) {
        // Like markChatRead, this passes the full Result to the listener.
        listener.onSuccess(dataResult);
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }
}
