/*
 * Declares the chat operations: marking chats read, starting conversations by user, person or
 * anonymous key, listing chats and messages, fetching a single chat and clearing its messages.
 * Each method is void and reports through a ModuleListener, whose type parameter fixes what
 * onSuccess receives.
 */
package com.brivivan.module.chat;

import com.brivivan.data.model.Chat;
import com.brivivan.data.model.ChatFromType;
import com.brivivan.data.model.ChatList;
import com.brivivan.data.model.ChatListType;
import com.brivivan.data.model.ChatPageData;
import com.brivivan.data.model.Conversation;
import com.brivivan.data.model.Message;
import com.brivivan.data.model.PageData;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IChatModule extends IModule {

  public abstract void markChatRead(long chatId, ModuleListener<Result> listener);

  public abstract void startChat(String source, long userId, long impressionId, int anonymousType, ModuleListener<Conversation> listener);

  public abstract void startChatToPerson(long personId, boolean isRecommend, int anonymousType, ChatFromType from, ModuleListener<Conversation> listener);

  public abstract void startChatToAnonymousPerson(String personKey, int anonymousType, ChatFromType from, ModuleListener<Conversation> listener);

  public abstract void getChatList(ChatListType type, int page, ModuleListener<ChatPageData> listener);

  public abstract void getChatInfo(long chatId, ModuleListener<Conversation> listener);

  /**
   * chatIds is a single string; the implementation sends it through the String overload of
   * ChatApi's getChatList.
   */
  public abstract void loadChatList(String chatIds, ModuleListener<ChatList> listener);

  public abstract void getMessageList(long chatId, ModuleListener<PageData<Message>> listener);

  public abstract void getChat(String sendAccId, String receiveAccId,int anonymous, ModuleListener<Chat> listener);

  /**
   * Takes a boxed Long, unlike the other chat ids here; the implementation unboxes it, so a null
   * chatId throws.
   */
  public abstract void clearChatMessage(Long chatId, ModuleListener<Result> listener);

}
