/*
 * Keeps the local chat message table in step with the server for one chat. onStartCommand reads a
 * command and a chat id from the intent and hands a MessagePollingJob to a one-thread scheduled
 * executor, either once or every five seconds. Each job reads the highest stored message id for
 * that chat and the current user, then requests newer messages from ChatRemote. It replaces local
 * rows above that id with the reply and updates the chat's summary row. One-shot jobs stop the
 * service when their response ends, unless periodic polling has been scheduled.
 */
package com.renrilin.pyyx.service;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.pyyx.api.APIResultList;
import com.renrilin.pyyx.api.DefaultResponseListener;
import com.renrilin.pyyx.api.impl.ChatRemote;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.dao.ChatMessageDao;
import com.renrilin.pyyx.dao.MessageContentProvider;
import com.renrilin.pyyx.dao.factory.ChatMessageFactory;
import com.renrilin.pyyx.models.PyMessage;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.user.UserPreferences;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChatMessagePollingService extends Service {

    private static final String TAG = "ChatMessagePollingService";

    public static final int COMMAND_LOAD_LATEST_MESSAGE = 0;
    public static final int COMMAND_NEW_MESSAGE = 1;

    public static final String COMMAND_KEY = "COMMAND";
    public static final String CHAT_ID_KEY = "CHAT_ID";

    /**
     * Created in onCreate and shut down in onDestroy; with a single thread, job runs execute one
     * after another and never in parallel.
     */
    private ScheduledExecutorService mExecutorService;

    // Set once a periodic polling job has been scheduled in this service instance.
    private volatile boolean mPeriodicPolling;

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutorService = Executors.newScheduledThreadPool(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mExecutorService.shutdownNow();
        mExecutorService = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int cmd = intent.getIntExtra(COMMAND_KEY, COMMAND_LOAD_LATEST_MESSAGE);
            // A missing chat id becomes -1 and is passed on unchanged to the job.
            final long chatId = intent.getLongExtra(CHAT_ID_KEY, -1);
            switch (cmd) {
                // Runs a single job right away; passing true makes that job call stopSelf(startId)
                // once its response is done.
                case COMMAND_NEW_MESSAGE:
                    mExecutorService.execute(
                            new MessagePollingJob(chatId, startId, true));
                    break;
                case COMMAND_LOAD_LATEST_MESSAGE:
                // Unknown commands fall through to here as well. Each such start schedules another
                // job at a 5-second rate, starting at once; earlier schedules keep running until
                // onDestroy shuts the executor down.
                default: {
                    mPeriodicPolling = true;
                    mExecutorService.scheduleAtFixedRate(
                            new MessagePollingJob(chatId, startId, false),
                            0, 5, TimeUnit.SECONDS);
                    break;
                }
            }
        }
        // For current targets the base Service returns START_STICKY, so the system may restart the
        // service with a null intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    private class MessagePollingJob implements Runnable {

        private long chatId;
        private int startId;
        private boolean stopSelf;

        public MessagePollingJob(long chatId, int startId, boolean stopSelf) {
            this.chatId = chatId;
            this.startId = startId;
            this.stopSelf = stopSelf;
        }

        @Override
        public void run() {
            // The max id is read again on every run instead of being kept in the job, so each
            // request starts from whatever is stored at that moment.
            long messageId = getMaxMessageId(chatId);
            loadLatestMessage(chatId, messageId, stopSelf, startId);
        }
    }

    private void loadLatestMessage(final long chatId, final long messageId, final boolean stopSelf,
                                   final int startId) {
        ELog.d(TAG, String.format("loadLatestMessage .[chatId : %d " +
                ",messageId: %d, stopSelf : %s]", chatId, messageId, stopSelf));
        ChatRemote.with(TAG).latestMessage(chatId, messageId, new DefaultResponseListener<APIResultList<PyMessage>>() {
            @Override
            public void onSuccess(APIResultList<PyMessage> response) {
                List<PyMessage> messageList = response.getData();
                if (messageList != null && !messageList.isEmpty()) {
                    ContentValues[] cvs = ChatMessageFactory.toContentValuesArray(messageList);
                    if (cvs != null) {
                        // Deletes this chat's rows above messageId before the bulk insert, so the
                        // fetched list takes the place of those rows instead of sitting beside
                        // them; rows at or below messageId stay.
                        String where = ChatMessageDao.Properties.ChatId.columnName +
                                "= ? AND " + ChatMessageDao.Properties.MessageId.columnName + " > ?";
                        getContentResolver().delete(MessageContentProvider.CONTENT_URI, where, new String[]{
                                String.valueOf(chatId), String.valueOf(messageId)
                        });
                        getContentResolver().bulkInsert(MessageContentProvider.CONTENT_URI, cvs);
                    }
// update chatContent
                    final PyMessage lastMessage = messageList.get(0);
                    // The first element of the reply is taken as the chat's newest message and
                    // written into the chat row addressed by that message's own chat id.
                    ContentValues chatValues = ChatMessageFactory.toChatContentValues(lastMessage);
                    if (chatValues != null) {
                        Uri uri = ContentUris.withAppendedId(ChatContentProvider.CONTENT_URI, lastMessage.getChat_id());
                        int updateRow = getContentResolver().update(uri, chatValues, null, null);
                        if (updateRow == -1) {
                            ELog.e(TAG, "Unknown URI:" + uri + " Chat Maybe not exists in Local DB.");
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, int errCode) {
                // 10106: the session is no longer valid, log the user out
                if (errCode == 10106) {
                    EventBus.getDefault().post(ActionBarActivity.CommonMessageFactory.logout());
                }
            }

            @Override
            public void afterResponse() {
                super.afterResponse();
                // Only one-shot jobs stop the service, and with their own startId, so a later
                // start is not cut short. None stop it while periodic polling is scheduled.
                if (stopSelf && !mPeriodicPolling)
                    stopSelf(startId);
            }
        });
    }

    /**
     * Returns the largest message id above 0 stored for this chat and the current user. It returns
     * 0 when no cursor or no row comes back, so for a chat with nothing stored the next request
     * starts from 0.
     */
    private long getMaxMessageId(long chatId) {
        long maxId = 0;
        String[] projection = {"MAX(" + ChatMessageDao.Properties.MessageId.columnName + ") AS MAX_ID"};
        String whereClause = ChatMessageDao.Properties.ChatId.columnName + " = ? AND " +
                ChatMessageDao.Properties.UserId.columnName + " = ? AND " +
                ChatMessageDao.Properties.MessageId.columnName + " > ?";
        String[] selectionArgs = {
                String.valueOf(chatId), String.valueOf(UserPreferences.getCurrentUserId()),
                "0"
        };
        Cursor cursor = getContentResolver().query(MessageContentProvider.CONTENT_URI,
                projection, whereClause, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The single result column is looked up by the name reported at index 0, which is
                // the MAX_ID alias.
                String columnName = cursor.getColumnName(0);
                maxId = cursor.getLong(cursor.getColumnIndex(columnName));
            }
            cursor.close();
        }
        ELog.d(TAG, String.format("getMaxMessageId(%d) result is %d", chatId, maxId));
        return maxId;
    }
}
