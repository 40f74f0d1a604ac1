/*
 * Builds Chat rows for the chat list. Seven builders create fixed pseudo-conversations with
 * negative ids for notification-style entries. The other methods turn server Conversation objects
 * into ContentValues keyed by ChatDao column names. Along the way they derive the anonymous type
 * and a last-message preview, and tag each row with the current user's id.
 */
package com.renrilin.pyyx.dao.factory;

import android.content.ContentValues;

import com.brivivan.data.model.ChatListType;
import com.brivivan.data.model.Conversation;
import com.brivivan.data.model.Message;
import com.renrilin.pyyx.dao.Chat;
import com.renrilin.pyyx.dao.ChatDao;
import com.renrilin.pyyx.fragments.BaseChatListFragment;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.List;

public class ChatFactory {

  /*系统通知标识ID*/
  public static final long SYSTEM_NOTIFICATION_ID = -2;
  /*共鸣评论标识ID*/
  public static final long ANSWER_COMMENT_ID = -3;
  /*问答匹配标识ID*/
  public static final long ANSWER_MATCH_ID = -4;
  /*印象匹配标识ID*/
  public static final long IMPRESSION_MATCH_ID = -5;
  /*新朋友提醒标识ID*/
  public static final long FRIEND_APPLY_ID = -6;
  /*陌生人标识ID*/
  public static final long STRANGER_ID = -7;
  /*匿名聊天标识ID*/
  public static final long ANONYMOUS_ID = -8;

  private static final int SERVICE_ANONYMOUS_CODE = 1;
  private static final int SERVICE_STRANGER_CODE = 1;
  /**
   * Stranger and recommend share the value 1. So in getAnonymousType any realNameType of 1, 3 or 4
   * counts as a non-anonymous chat.
   */
  private static final int SERVICE_RECOMMEND_CODE = 1;
  private static final int SERVICE_IMPRESSION_MATCH_CODE = 4;
  private static final int SERVICE_ANSWER_MATCH_CODE = 3;

  /**
   * These types decide the preview text in getLastMessageText.
   */
  private static final int MSG_TYPE_TEXT = 0;
  private static final int MSG_TYPE_IMAGE = 1;
  private static final int MSG_TYPE_POP = 91;

  /**
   * 系统通知，通过设置(-2)为ID
   */
  public static Chat systemNotification() {
    // Each builder of this kind returns a new Chat with a fixed negative id, a display title,
    // isNotification 1 and anonymous 0. Only the id and the title differ between them.
    Chat chat = new Chat(SYSTEM_NOTIFICATION_ID);
    chat.setToUserName("通知提醒");//聊天名称
    chat.setIsNotification(1);
    chat.setAnonymous(0);
    return chat;
  }

  /**
   * 共鸣评论，通过设置(-3)为ID
   */
  public static Chat answerCommentNotification() {
    Chat chat = new Chat(ANSWER_COMMENT_ID);
    chat.setToUserName("共鸣评论");//聊天名称
    chat.setIsNotification(1);
    chat.setAnonymous(0);
    return chat;
  }

  /**
   * 印象匹配，通过设置(-5)为ID
   */
  public static Chat impressionMatchNotification() {
    Chat chat = new Chat(IMPRESSION_MATCH_ID);
    chat.setToUserName("印象匹配");//聊天名称
    chat.setIsNotification(1);
    chat.setAnonymous(0);
    return chat;
  }

  /**
   * 匿名聊天，通过设置(-8)为ID
   */
  public static Chat anonymousChat() {
    Chat chat = new Chat(ANONYMOUS_ID);
    chat.setToUserName("匿名聊天");//聊天名称
    chat.setIsNotification(1);
    chat.setAnonymous(0);
    return chat;
  }

  /**
   * 陌生人，通过设置(-7)为ID
   */
  public static Chat strangerChat() {
    Chat chat = new Chat(STRANGER_ID);
    chat.setToUserName("陌生人");//聊天名称
    chat.setIsNotification(1);
    chat.setAnonymous(0);
    return chat;
  }

  /**
   * 新朋友提醒，通过设置(-6)为ID
   */
  public static Chat friendApply() {
    Chat chat = new Chat(FRIEND_APPLY_ID);
    chat.setToUserName("新朋友提醒");//聊天名称
    chat.setIsNotification(1);
    chat.setAnonymous(0);
    return chat;
  }

  /**
   * 问答匹配，通过设置(-4)为ID
   */
  public static Chat answerMatch() {
    Chat chat = new Chat(ANSWER_MATCH_ID);
    chat.setToUserName("问答匹配");//聊天名称
    chat.setIsNotification(1);
    chat.setAnonymous(0);
    return chat;
  }

  /**
   * 获取聊天的匿名类型：1 匿名，2 陌生人，0 正常聊天
   */
  public static int getAnonymousType(int originAnonymous, int stranger, int realNameType) {
    // The checks run in order, and the first match wins. originAnonymous 1 always gives 1.
    // Otherwise realNameType 1, 3 or 4 gives 0 even when stranger is 1. Otherwise stranger 1 gives
    // 2. For example, (0, 1, 2) gives 2, but (0, 1, 3) gives 0.
    int anonymousType = 0;

    if (originAnonymous == 1) {
      anonymousType = 1;
    } else if (realNameType == SERVICE_STRANGER_CODE
        || realNameType == SERVICE_RECOMMEND_CODE
        || realNameType == SERVICE_IMPRESSION_MATCH_CODE
        || realNameType == SERVICE_ANSWER_MATCH_CODE) {
      anonymousType = 0;
    } else if (stranger == 1) {
      anonymousType = 2;
    }

    return anonymousType;
  }

  public static ChatListType getChatListType(BaseChatListFragment.ChatType chatType) {
    ChatListType type;

    // Any chat type other than ANONYMOUS or STRANGER maps to MAIN. A null chatType throws, because
    // switching on a null enum does.
    switch (chatType) {
      case ANONYMOUS:
        type = ChatListType.ANONYMOUS;
        break;
      case STRANGER:
        type = ChatListType.STRANGER;
        break;
      default:
        type = ChatListType.MAIN;
        break;
    }

    return type;
  }

  public static ContentValues toChatContentValues(Conversation conversation) {
    // The anonymous column gets this derived type, not the raw flag from the conversation.
    final int anonymous =
        getAnonymousType(conversation.getAnonymous(), conversation.getStranger(),
            conversation.getRealNameType());
    return toChatContentValues(conversation, anonymous);
  }

  /**
   * Returns null for a null conversation. Otherwise each key is a ChatDao column name, so the
   * values line up with that table.
   */
  private static ContentValues toChatContentValues(Conversation conversation, int anonymous) {
    ContentValues cv;

    if (conversation == null) {
      cv = null;
    } else {
      cv = new ContentValues();

      cv.put(ChatDao.Properties.Id.columnName, conversation.getId());
      cv.put(ChatDao.Properties.Type.columnName, conversation.getRealNameType());
      // The row is tagged with whichever user UserPreferences reports at the time of the call.
      cv.put(ChatDao.Properties.UserId.columnName, UserPreferences.getCurrentUserId());

      Conversation.ChatUser self = conversation.getSelfUser();

      // When self or toUser is null, their columns are left out of the ContentValues entirely, not
      // put as null.
      if (self != null) {
        cv.put(ChatDao.Properties.FromPersonId.columnName, self.getPersonId());
        cv.put(ChatDao.Properties.FromUserId.columnName, self.getUserId());
        cv.put(ChatDao.Properties.FromImId.columnName, self.getImAccount());
        cv.put(ChatDao.Properties.FromUserName.columnName, self.getName());
        cv.put(ChatDao.Properties.FromUserAvatar.columnName, self.getAvatar());
        // The anonymous flags are stored as booleans: 1 becomes true and any other value false.
        cv.put(ChatDao.Properties.FromAnonymous.columnName, self.getAnonymous() == 1);
      }

      Conversation.ChatUser toUser = conversation.getToUser();

      if (toUser != null) {
        cv.put(ChatDao.Properties.ToPersonId.columnName, toUser.getPersonId());
        cv.put(ChatDao.Properties.ToUserId.columnName, toUser.getUserId());
        cv.put(ChatDao.Properties.ToImId.columnName, toUser.getImAccount());
        cv.put(ChatDao.Properties.ToAnonymous.columnName, toUser.getAnonymous() == 1);
        cv.put(ChatDao.Properties.ToUserName.columnName, toUser.getName());
        cv.put(ChatDao.Properties.ToUserAvatar.columnName, toUser.getAvatar());
      }

      cv.put(ChatDao.Properties.Anonymous.columnName, anonymous);
      cv.put(ChatDao.Properties.Stranger.columnName, conversation.getStranger());
      cv.put(ChatDao.Properties.Am_I_stranger.columnName, conversation.getAm_i_stranger());
      cv.put(ChatDao.Properties.CreatedAt.columnName, conversation.getCreatedAt());
      cv.put(ChatDao.Properties.UpdatedAt.columnName, conversation.getUpdatedAt());
      cv.put(ChatDao.Properties.Blocked.columnName, conversation.isBlocked());
      cv.put(ChatDao.Properties.Blocking.columnName, conversation.isBlocking());

      Message message = conversation.getLastMessage();
      // Without a last message, the three LAST_MSG columns are absent.
      if (message != null) {
        cv.put(ChatDao.Properties.LastMsgText.columnName, getLastMessageText(message.getText(), message.getType()));
        cv.put(ChatDao.Properties.LastMsgType.columnName, message.getType());
        cv.put(ChatDao.Properties.LastMsgUrl.columnName, message.getUrl());
      }
    }
    return cv;
  }

  /**
   * A null or empty list gives null. Otherwise the array matches the input index for index. Every
   * entry uses the caller's anonymous value instead of deriving one per conversation, and a null
   * element becomes a null entry.
   */
  public static ContentValues[] toChatContentValuesArray(List<Conversation> conversations,
                                                         int anonymous) {
    ContentValues[] cvs;

    if (CollectionUtils.isEmpty(conversations)) {
      cvs = null;
    } else {
      cvs = new ContentValues[conversations.size()];

      for (int i = 0; i < conversations.size(); i++) {
        Conversation conversation = conversations.get(i);
        cvs[i] = toChatContentValues(conversation, anonymous);
      }
    }

    return cvs;
  }

  private static String getLastMessageText(String text, int type) {
    // Text and pop messages keep their text. Image messages show "[图片]". Any other type gives an
    // empty string; for example, type 1 gives "[图片]" and type 5 gives "".
    switch (type) {
      case MSG_TYPE_TEXT:
      case MSG_TYPE_POP:
        break;
      case MSG_TYPE_IMAGE:
        text = "[图片]";
        break;
      default:
        text = "";
        break;
    }
    return text;
  }
}
