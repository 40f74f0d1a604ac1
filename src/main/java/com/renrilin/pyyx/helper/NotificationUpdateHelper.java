/*
 * Rewrites stored chat rows, but only when UserConfigSetting.isFirstLogin() returns true. It
 * renames fixed-id system chats and recomputes the summary text of the anonymous and stranger
 * groups from their counts. It also moves the row stored under -6 to FRIEND_APPLY_ID, creates the
 * system notification chat if it is absent, and deletes several chat rows. Each update step loads
 * by id, skips the row if it is absent, and saves through the chat DAO on
 * PyApplication.daoSession.
 */
package com.renrilin.pyyx.helper;

import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.user.UserConfigSetting;

public class NotificationUpdateHelper {

  public static void updateNotification() {
    if (UserConfigSetting.isFirstLogin()) {
      PyyxLog.d(NotificationUpdateHelper.class.getSimpleName(), "onupdate");
      updateFriendApply();
      updateAnswerMatch();
      updateAnswerComment();
      updateAnonymousGroup();
      updateStrangersGroup();
      updateSystemNotification();
      // The deletions run after all the update steps; the ANSWER_COMMENT_ID row renamed earlier by
      // updateAnswerComment is removed here.
      removeAnswerComment();
      removeImpressionComment();
      removePraisePraise();
    }
  }

  private static void removePraisePraise() {
    // Removes both the chat row and its IM message list for id -9, whereas the other removals
    // delete only the chat row.
    ChatDatabaseHelper.deleteChat(-9L);
    ChatDatabaseHelper.deleteIMMessageList(-9L);
  }

  private static void removeAnswerComment() {
    ChatDatabaseHelper.deleteChat(ChatFactory.ANSWER_COMMENT_ID);
  }

  private static void removeImpressionComment() {
    ChatDatabaseHelper.deleteChat(ChatFactory.IMPRESSION_COMMENT_ID);
  }

  private static void updateAnonymousGroup() {
    Chat anonymousChat = ChatDatabaseHelper.loadChat(ChatFactory.ANONYMOUS_ID);
    if (anonymousChat != null) {
      anonymousChat.setToUserName("匿名消息");
      long count = ChatDatabaseHelper.getChatCount(ChatFactory.ANONYMOUS_ID);
      // A count of zero clears the summary to null; otherwise the count fills the string resource,
      // e.g. a count of 3 becomes anonymous_messages formatted with 3.
      String messageText = count == 0 ? null : ApplicationHelper.getContext().
          getString(R.string.anonymous_messages, count);
      anonymousChat.setLastMsgText(messageText);
      PyApplication.daoSession.getChatDao().update(anonymousChat);
    }
  }

  private static void updateStrangersGroup() {
    Chat stranger = ChatDatabaseHelper.loadChat(ChatFactory.STRANGER_ID);
    if (stranger != null) {
      // Same count-to-text rule as the anonymous group, but the display name is left unchanged.
      long count = ChatDatabaseHelper.getChatCount(ChatFactory.STRANGER_ID);
      String messageText = count == 0 ? null : ApplicationHelper.getContext().
          getString(R.string.stranger_messages, count);
      stranger.setLastMsgText(messageText);
      PyApplication.daoSession.getChatDao().update(stranger);
    }
  }

  private static void updateAnswerComment() {
    Chat chat = ChatDatabaseHelper.loadChat(ChatFactory.ANSWER_COMMENT_ID);
    if (chat != null) {
      chat.setToUserName("走心速配评论");
      PyApplication.daoSession.getChatDao().update(chat);
    }
  }

  private static void updateAnswerMatch() {
    Chat answerChat = ChatDatabaseHelper.loadChat(ChatFactory.ANSWER_MATCH_ID);
    if (answerChat != null) {
      answerChat.setToUserName("走心速配");
      PyApplication.daoSession.getChatDao().update(answerChat);
    }
  }

  private static void updateSystemNotification() {
    Chat systemNotification =
        ChatDatabaseHelper.loadChat(ChatFactory.SYSTEM_NOTIFICATION_ID);
    // A missing row is created through updateNotification with null content; an existing row is
    // only renamed.
    if (systemNotification == null) {
      ChatDatabaseHelper.updateNotification(ChatFactory.SYSTEM_NOTIFICATION_ID, null);
    } else {
      systemNotification.setToUserName("印象通知");
      PyApplication.daoSession.getChatDao().update(systemNotification);
    }
  }

  //想认识我
  private static void updateFriendApply() {
    Chat friendApply =
        ChatDatabaseHelper.loadChat(-6L);
    if (friendApply != null) {
      friendApply.setToUserName("想认识我");
      // The row loaded under -6 is given FRIEND_APPLY_ID as its chat id before the update is
      // saved.
      friendApply.setChatId(ChatFactory.FRIEND_APPLY_ID);
      PyApplication.daoSession.getChatDao().update(friendApply);
    }
  }
}
