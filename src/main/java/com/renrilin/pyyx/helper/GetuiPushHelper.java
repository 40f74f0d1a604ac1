/*
 * Turns a push message delivered in an Intent into navigation. handlePush parses the payload JSON
 * into a PushResult, reports click feedback to the push service, and first offers the result's
 * scheme to SchemeManager. Only when that returns false does it act on cmd: it opens friend
 * requests or a person page, or hands the open command to handleOpenCommand. handleOpenCommand
 * picks one target screen from the PushResult flags, clears the matching red point where there is
 * one, and starts the activity.
 */
package com.renrilin.pyyx.helper;

import activity.PersonHomePageActivity;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.ImpressionLikeListActivity;
import com.renrilin.pyyx.activities.ImpressionPageActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.NewFriendMessageListActivity;
import com.renrilin.pyyx.activities.PyyxWebViewActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.activities.SystemNotificationListActivity;
import com.renrilin.pyyx.activities.answer.AnswerCommentMessageListActivity;
import com.renrilin.pyyx.activities.answer.CardSlideActivity;
import com.renrilin.pyyx.api.model.PushResult;
import com.renrilin.pyyx.chat.ChatRedHelper;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.scheme.SchemeManager;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.views.RedPointView;
import com.renrilin.util.StringUtils;

import scheme.AppStartAction;

public class GetuiPushHelper extends IPushHelper {
    /**
     * Action ids passed to the push service's sendFeedbackMessage; handlePush sends both click ids
     * for every parsed message, and an open-tag push also sends the tag id.
     */
    private static final int SOUL_NOTIFICATION_CLICK = 90001;
    private static final int TAG_NOTIFICATION_CLICK = 90002;
    public static final int NOTIFICATION_SHOW      = 90004;
    public static final int NOTIFICATION_VALID_SHOW  = 90005;
    private static final int NOTIFICATION_CLICK     = 90006;

    public static void handlePush(Context context, Intent intent) {
        GTTransmitMessage gtTransmitMessage = (GTTransmitMessage)
                intent.getSerializableExtra("KEY_GETUI_MESSAGE");
        // The payload bytes are decoded with the platform default charset.
        String messageStr = new String(gtTransmitMessage.getPayload());

        PushResult pushResult = JSONUtils.parseJSONObject(messageStr, PushResult.class);
        // An unparseable payload stops here, before any feedback is sent.
        if (pushResult == null) return;

        feedBack(context, gtTransmitMessage, NOTIFICATION_CLICK);
        feedBack(context, gtTransmitMessage, SOUL_NOTIFICATION_CLICK);

        // A scheme that SchemeManager handles takes priority over cmd.
        boolean handle = filterSchemeResult(context, pushResult);
        if (handle) {
            return;
        }

        // A cmd that matches none of the three values starts nothing.
        if (pushResult.getCmd().equals("open")) {
            handleOpenCommand(context, gtTransmitMessage);
        } else if (pushResult.getCmd().equals("request_friend")) {
            context.startActivity(new Intent(context, NewFriendMessageListActivity.class));
            //消除 未读提示
            ChatRedHelper.clearRedPoint(ChatFactory.FRIEND_APPLY_ID, 0L, RedPointView.ClearStrategy.CASCADE_ALL);
        } else if (pushResult.getCmd().equals("accept_friend")) {
            Intent intent1 = new Intent(context, PersonHomePageActivity.class);
            // The person id comes from personId here, while the open-person branch in
            // handleOpenCommand uses sourceId.
            intent1.putExtra("person_id", pushResult.getPersonId());
            context.startActivity(intent1);
        }
    }

    private static boolean filterSchemeResult(Context context, PushResult pushResult) {
        if (pushResult != null) {
            AppStartAction startAction = new AppStartAction(context);
            return SchemeManager.INSTANCE.schemeAction(pushResult.getScheme(), startAction);
        }
        return false;
    }

    /**
     * Sends nothing when either the task id or the message id is empty, so feedback is dropped
     * without notice for messages lacking them.
     */
    public static void feedBack(Context context, GTTransmitMessage message, int actionId) {
        String taskId = message.getTaskId();
        String messageId = message.getMessageId();
        if (StringUtils.isEmpty(taskId) || StringUtils.isEmpty(messageId)) {
            return;
        }
        PushManager.getInstance().sendFeedbackMessage(context.getApplicationContext(), taskId,
                messageId, actionId);
    }

    private static void handleOpenCommand(Context context, GTTransmitMessage gtTransmitMessage) {
        // Parses the payload again from the message rather than taking the PushResult from
        // handlePush.
        String messageStr = new String(gtTransmitMessage.getPayload());
        PushResult pushResult = JSONUtils.parseJSONObject(messageStr, PushResult.class);
        Intent intent = null;
        // Flags are tested in this order and the first true one wins, so a result with both
        // isOpenMain and isOpenChat opens the main screen.
        if (pushResult.isOpenMain()) {
            intent = new Intent(context, MainActivity.class);
            // value is cast to int and used as the tab position; the open-question branch fixes
            // position 0.
            intent.putExtra("ACTIVE_POSITION", (int) pushResult.getValue());
        } else if (pushResult.isOpenQuestion()) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("ACTIVE_POSITION", 0);
        } else if (pushResult.isAnonymousHome()) {
            intent = PersonHomePageActivity.Companion.createIntent(context, pushResult.getSourceKey());
        } else if (pushResult.isOpenSysNotice()) {
            intent = new Intent(context, SystemNotificationListActivity.class);
            ChatRedHelper.clearRedPoint(ChatFactory.SYSTEM_NOTIFICATION_ID, 0L);
        } else if (pushResult.isOpenLike()) {
            intent = new Intent(context, ImpressionLikeListActivity.class);
            ChatRedHelper.clearRedPoint(ChatFactory.LIKE_ID, 0L);
        } else if (pushResult.isOpenAnswerComment()) {
            intent = AnswerCommentMessageListActivity.createIntent(context);
        } else if (pushResult.isOpenQuestionDetail()) {
            intent = CardSlideActivity.createIntent(context, pushResult.getSourceId(), pushResult.getName());
        } else if (pushResult.isOpenImp()) {
            intent = SingleImpressionDetailActivity.createIntent(context, new Impression(pushResult.getSourceId()), false, false);
        } else if (pushResult.isOpenPerson()) {
            intent = new Intent(context, PersonHomePageActivity.class);
            intent.putExtra("person_id", pushResult.getSourceId());
        } else if (pushResult.isOpenTag()) {
            // The tag page receives a tag object holding only an id and a name, and a person
            // holding only an id.
            ImpressionTag impressionTag = new ImpressionTag();
            impressionTag.setId(pushResult.getSourceId());
            impressionTag.setName(pushResult.getDescription());
            Person person = new Person();
            person.setId(pushResult.getPersonId());
            intent = ImpressionPageActivity.createPersonImpressionListIntent(context, impressionTag, person);
            feedBack(context, gtTransmitMessage, TAG_NOTIFICATION_CLICK);
        } else if (pushResult.isOpenWeb()) {
            intent = PyyxWebViewActivity.build(context, pushResult.getDescription());
        } else if (pushResult.isOpenChat()) {
            intent = ChatActivity.createChatIntent(context, pushResult.getValue());
        }

        // With no matching flag, intent stays null and nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
