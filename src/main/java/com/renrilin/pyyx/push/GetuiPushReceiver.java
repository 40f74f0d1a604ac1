/*
 * Turns push broadcasts into system notifications, badge counts and chat-row updates. onReceive
 * reads the action code from the extras; for a payload message it records the task and message
 * ids, parses the JSON into a PushResult and dispatches on its cmd. An open command builds a
 * PendingIntent that starts MainActivity, usually with a target screen stacked above it, while
 * friend commands build a one-screen PendingIntent; both reach notify unless the open path returns
 * early. Friend and answer-comment pushes also raise a NotificationNode counter and rewrite a chat
 * row through the content provider.
 */
package com.renrilin.pyyx.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.brivivan.data.model.PushResult;
import com.renrilin.pyyx.user.manager.ForegroundManager;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.NewFriendActivity;
import com.renrilin.pyyx.activities.PersonImpressionListActivity;
import com.renrilin.pyyx.activities.PyyxWebViewActivity;
import com.renrilin.pyyx.activities.ResonanceSoulAnswerActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.activities.answer.AnswerCommentMessageListActivity;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.dao.ChatDao;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Impression;

import java.util.UUID;

import activity.PersonHomePageActivity;

public class GetuiPushReceiver extends BroadcastReceiver {
  private static final String TAG = GetuiPushReceiver.class.getSimpleName();
  /**
   * Set on every payload message before dispatch and read later by handleOpenCommand, so they
   * always hold the ids of the message being handled.
   */
  private String mTaskId;
  private String mMessageId;

  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    // Without extras there is no action code to dispatch on.
    if (bundle == null) return;

    // Only two action codes are handled; any other value, including the 0 getInt returns when the
    // key is absent, falls to default and does nothing.
    switch (bundle.getInt("action")) {
      case 10001:
        // 获取透传数据
        byte[] payload = bundle.getByteArray("payload");

        mTaskId = bundle.getString("taskid");
        mMessageId = bundle.getString("messageid");

        if (payload != null) {
          // Decoded with the platform default charset.
          String data = new String(payload);

          if (!TextUtils.isEmpty(data)) {
            try {
              // A parse failure here, or any exception thrown while handling the command, ends in
              // the catch below and only logs.
              PushResult pushResult = JSONUtils.parseJSONObject(data, PushResult.class);
              if (pushResult != null) {
                ELog.d(TAG, "GetuiSdk pushResult," + data);
                ELog.d(TAG, "GetuiSdk taskid," + mTaskId);

                // A null cmd throws inside the try, so it ends in the catch rather than matching
                // any branch.
                if (pushResult.getCmd().equals("open")) {
                  handleOpenCommand(context, pushResult);
                } else if (pushResult.getCmd().equals("request_friend")) {
                  //有好友申请
                  NotificationNode node =
                      NotificationNode.loadOrCreateNode(NotificationNode.RedPointType.NOTIFICATION,
                          -4L, 0L);
                  // Raises the red-point count of node -4 by one, saves it, then tells listeners
                  // of the notification group to refresh.
                  node.setCount(node.getCount() + 1);
                  node.storeToLocal();
                  NotificationNode.notifyGroup(NotificationNode.RedPointType.NOTIFICATION);
                  Intent intentId = new Intent(context, NewFriendActivity.class);
                  handleFriendNotify(context, intentId, pushResult);
                  // Uses the same id -4 as the node above to write the push text into the matching
                  // chat row.
                  updateLocal(context, pushResult.getText(), "", -4);
                } else if (pushResult.getCmd().equals("accept_friend")) {
                  // 好友申请确认
                  Intent intentPersonId = new Intent(context, PersonHomePageActivity.class);
                  // The notification opens the home page of the person who accepted.
                  intentPersonId.putExtra(PersonHomePageActivity.KEY_PERSON_ID, pushResult.getPersonId());
                  handleFriendNotify(context, intentPersonId, pushResult);
                  updateLocal(context, pushResult.getText(), "", -4);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              ELog.e("GetuiSdkDemo ,推送数据格式非法");
            }
          }
        }
        break;

      case 10002:
        // 获取ClientID(CID)
        String cid = bundle.getString("clientid");
        ELog.d("GetuiSdkDemo ,cid" + cid);
        break;

      default:
        break;
    }
  }

  /**
   * Builds the launch target for an open command, then posts the notification with the source id
   * as its id.
   */
  private void handleOpenCommand(Context context, PushResult pushResult) {
    Intent mainIntent = new Intent(context, MainActivity.class);
    // NEW_TASK with CLEAR_TASK makes MainActivity start a fresh task, replacing any existing one,
    // when the notification is tapped.
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    PendingIntent pendingIntent;
    Intent componentIntent = null;
    int position = 0;

    if (pushResult.isOpenMain()) {
      // Open-main pushes are dropped while the app is in the foreground, so no notification is
      // shown.
      if (ForegroundManager.INSTANCE.isForeground()) return;

      // The push value is cast to int and used as the tab position.
      mainIntent.putExtra("ACTIVE_POSITION", (int) pushResult.getValue());
      // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
      // overwrite the extras of an earlier notification.
      pendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), mainIntent,
          PendingIntent.FLAG_UPDATE_CURRENT);
    } else if (pushResult.isOpenQuestion()) {
      // Question pushes open MainActivity at position 1 with ResonanceSoulAnswerActivity above it.
      position = 1;
      mainIntent.putExtra("ACTIVE_POSITION", position);
      mainIntent.putExtra("QUESTION_ID", pushResult.getValue());
      mainIntent.putExtra("TASK_ID", mTaskId);
      mainIntent.putExtra("MESSAGE_ID", mMessageId);

      Intent secondIntent = ResonanceSoulAnswerActivity.createIntent(context);
      secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

      // With getActivities the last intent ends up on top and the first below it, so backing out
      // of the target returns to MainActivity.
      Intent[] intents = new Intent[] { mainIntent, secondIntent };
      pendingIntent = PendingIntent.getActivities(context, UUID.randomUUID().hashCode(), intents,
          PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      if (pushResult.isOpenImp()) {
        componentIntent = SingleImpressionDetailActivity.createIntent(context,
            new Impression(pushResult.getSourceId()), false, false);
      } else if (pushResult.isOpenPerson()) {
        componentIntent = new Intent(context, PersonHomePageActivity.class);
        componentIntent.putExtra(PersonHomePageActivity.KEY_PERSON_ID, pushResult.getSourceId());
      } else if (pushResult.isOpenTag()) {
        componentIntent =
            PersonImpressionListActivity.createIntent(context, pushResult.getSourceId(), pushResult.getPersonId());
        componentIntent.putExtra("TASK_ID", mTaskId);
        componentIntent.putExtra("MESSAGE_ID", mMessageId);
      } else if (pushResult.isOpenWeb()) {
        componentIntent = PyyxWebViewActivity.build(context, pushResult.getDescription());
      } else if (pushResult.isOpenChat()) {
        // Only the chat branch changes the position, to 4; the others leave it at 0.
        position = 4;
        componentIntent = ChatActivity.createChatIntent(context, pushResult.getValue());
      } else if (pushResult.isOpenAnswerComment()) {
        componentIntent = AnswerCommentMessageListActivity.createIntent(context);
        NotificationNode mNode =
            NotificationNode.loadOrCreateNode(NotificationNode.RedPointType.NOTIFICATION, -3L, 0L);
        mNode.setCount(mNode.getCount() + 1);
        mNode.storeToLocal();
        // Pushes the new count and last visit time of node -3 to its listeners.
        NotificationNode.performUpdate(mNode.getCount(), mNode.getLastVisitTime(), mNode);
        // An empty first text skips LastMsgText, so only the user id and an empty description are
        // written to row -3.
        updateLocal(context, "", "", -3);
      }

      mainIntent.putExtra("ACTIVE_POSITION", position);

      // An open type matching no branch leaves componentIntent null, so nothing is shown.
      if (componentIntent == null) return;

      componentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
      Intent[] intents = new Intent[] { mainIntent, componentIntent };
      pendingIntent = PendingIntent.getActivities(context, UUID.randomUUID().hashCode(), intents,
          PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // The source id is narrowed to int; a later push with the same id replaces this notification
    // instead of adding one.
    int notificationId = (int) pushResult.getSourceId();

    notify(context, pushResult, notificationId, pendingIntent);
  }

  private static void notify(Context context, PushResult pushResult, int notificationId,
      PendingIntent pendingIntent) {
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(context).setContentTitle(pushResult.getTitle())
            .setContentText(pushResult.getText())
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent);

    // Sound is on unless the setting was turned off; its default is true.
    if (SettingPreferences.getSetting(context, "notification_sound", true)) {
      mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
    } else {
      // With sound off, lights and vibration are still kept.
      mBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE);
    }

    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

    notificationManager.notify(notificationId, mBuilder.build());
  }

  private void handleFriendNotify(Context context, Intent intent, PushResult pushResult) {
    // SINGLE_TOP reuses the target activity if it is already on top, instead of stacking a copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    // Keyed by person id, so a second friend push about the same person replaces the first
    // notification.
    int notificationId = (int) pushResult.getPersonId();
    notify(context, pushResult, notificationId, pendingIntent);
  }

  /**
   * Updates the chat row whose id is nodeId through ChatContentProvider. First is written as the
   * last message text only when it is non-empty; Second is always written as the description, even
   * when empty, and the row is tagged with the current user's id.
   */
  private void updateLocal(Context context, String First, String Second, long nodeId) {
    Uri uri = ContentUris.withAppendedId(ChatContentProvider.CONTENT_URI, nodeId);
    ContentValues cv = new ContentValues();
    if (!TextUtils.isEmpty(First)) {
      cv.put(ChatDao.Properties.LastMsgText.columnName, First);
    }
    cv.put(ChatDao.Properties.UserId.columnName, Long.valueOf(UserPreferences.getCurrentUserId()));
    cv.put(ChatDao.Properties.Description.columnName, Second);
    context.getContentResolver().update(uri, cv, null, null);
  }
}
