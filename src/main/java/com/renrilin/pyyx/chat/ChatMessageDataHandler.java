/*
 * Runs chat-history database work for one chat on a background HandlerThread and delivers results
 * on the thread that created the object. Each public request wraps its arguments in a DataBuilder,
 * posts it to the worker handler and returns the builder so the caller can attach a callback. The
 * worker runs the greenDAO query or bulk insert, converts rows to ChatMessage in ascending time
 * order and posts the callback to the creator's handler. The callback must therefore be set on the
 * creating thread before that thread returns to its looper; otherwise it is still null when the
 * result arrives, and the result is dropped.
 */
package com.renrilin.pyyx.chat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.greendao.IMMessage;
import com.renrilin.pyyx.greendao.dao.IMMessageDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatMessageDataHandler {

    private static final int MSG_QUERY_MESSAGE_LIST_AFTER = 0;
    private static final int MSG_QUERY_MESSAGE_LIST_BEFORE = 1;
    private static final int MSG_INSERT_MESSAGE_LIST = 2;

    private static final String KEY_MESSAGE_ID = "message_id";
    private static final String KEY_TIME = "time";
    private static final String KEY_MESSAGE_LIST = "message_list";

    private final long mChatId;
    private ChatMessageHandler mDataHandler;
    private HandlerThread mHandlerThread = new HandlerThread("ChatMessageThread");
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper; that
     * thread needs one, or construction throws.
     */
    private Handler mMainHanlder = new Handler();

    public ChatMessageDataHandler(long chatId) {
        mChatId = chatId;
        // Starting first is required because getLooper returns null for a thread that is not
        // alive; once started, getLooper blocks until the looper is ready.
        mHandlerThread.start();
        mDataHandler = new ChatMessageHandler(mHandlerThread.getLooper());
    }

    public void destroy() {
        // Lets messages that are already due run, then stops the worker; requests made afterwards
        // are not handled and their callbacks never run.
        mHandlerThread.quitSafely();
    }

    private class ChatMessageHandler extends Handler {

        public ChatMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QUERY_MESSAGE_LIST_AFTER:
                    queryAfter((DataBuilder) msg.obj);
                    break;
                case MSG_QUERY_MESSAGE_LIST_BEFORE:
                    queryBefore((DataBuilder) msg.obj);
                    break;
                case MSG_INSERT_MESSAGE_LIST:
                    insertMessages((DataBuilder) msg.obj);
                default:
                    break;
            }
        }
    }

    private void insertMessages(final DataBuilder obj) {
        // Writes on the worker thread, then reports success with a null result, since nothing is
        // read back.
        ChatDatabaseHelper.bulkInsert((List<com.netease.nimlib.sdk.msg.model.IMMessage>) obj.parmeters.get(KEY_MESSAGE_LIST));

        mMainHanlder.post(new Runnable() {
            @Override
            public void run() {
                if(obj.dataCallback == null){
                    return;
                }

                obj.dataCallback.success(null);
            }
        });
    }


    private void queryBefore(final DataBuilder obj) {
        String messageId = (String) obj.parmeters.get(KEY_MESSAGE_ID);
        // Looks up the reference message by uuid within this chat, taking at most one row.
        IMMessage targetMessage = PyApplication.daoSession
                .getIMMessageDao()
                .queryBuilder()
                .where(IMMessageDao.Properties.ChatId.eq(mChatId))
                .where(IMMessageDao.Properties.Uuid.eq(messageId))
                .limit(1)
                .unique();

        QueryBuilder<IMMessage> queryBuilder= PyApplication.daoSession
                .getIMMessageDao()
                .queryBuilder()
                .where(IMMessageDao.Properties.ChatId.eq(mChatId))
                .orderDesc(IMMessageDao.Properties.Time);


        // If the reference is found, every message at or after its time is returned with no count
        // limit; for example, a reference at 500 with rows at 400, 500 and 700 gives 500 and 700.
        // If it is not found, the newest 20 rows are returned.
        if(targetMessage != null){
            queryBuilder.where(IMMessageDao.Properties.Time.ge(targetMessage.getTime()));
        } else {
            queryBuilder.limit(20);
        }

        List<IMMessage> daoMessageList = queryBuilder.list();
        final List<com.netease.nimlib.sdk.msg.model.IMMessage> messageList = new ArrayList<>();

        // Rows come newest first; walking backwards hands the callback the list oldest first.
        for(int i = daoMessageList.size() - 1; i >= 0; i--){
            messageList.add(ChatMessage.getInstance(daoMessageList.get(i)));
        }

        mMainHanlder.post(new Runnable() {
            @Override
            public void run() {
                if(obj.dataCallback == null){
                    return;
                }

                obj.dataCallback.success(messageList);
            }
        });
    }

    private void queryAfter(final DataBuilder obj) {
        // Unboxes the Long that loadMessageListAfterTime stored.
        long time = (Long) obj.parmeters.get(KEY_TIME);

        QueryBuilder<IMMessage> queryBuilder= PyApplication.daoSession
                .getIMMessageDao()
                .queryBuilder()
                .where(IMMessageDao.Properties.ChatId.eq(mChatId))
                .orderDesc(IMMessageDao.Properties.Time)
                .limit(20);

        // A positive time keeps only rows strictly older than it, so rows at 100, 200 and 300 with
        // time 300 give 100 and 200. Zero or a negative time returns the newest 20 rows overall.
        if(time > 0){
            queryBuilder.where(IMMessageDao.Properties.Time.lt(time));
        }

        List<IMMessage> daoMessageList = queryBuilder.list();
        final List<com.netease.nimlib.sdk.msg.model.IMMessage> messageList = new ArrayList<>();

        for(int i = daoMessageList.size() - 1; i >= 0; i--){
            messageList.add(ChatMessage.getInstance(daoMessageList.get(i)));
        }

        mMainHanlder.post(new Runnable() {
            @Override
            public void run() {
                if(obj.dataCallback == null){
                    return;
                }

                obj.dataCallback.success(messageList);
            }
        });
    }

    /**
     * The query runs asynchronously, so set the callback on the returned builder right away, on
     * the constructing thread.
     */
    public DataBuilder loadMessageListAfterTime(long timestamp){
        DataBuilder builder = new DataBuilder()
                .putParmeter(KEY_TIME, timestamp);
        Message msg = mDataHandler.obtainMessage(MSG_QUERY_MESSAGE_LIST_AFTER, builder);
        msg.sendToTarget();

        return builder;
    }

    public DataBuilder loadMessageListBeforeMessage(String messageId){
        DataBuilder builder = new DataBuilder()
            .putParmeter(KEY_MESSAGE_ID, messageId);
        Message msg = mDataHandler.obtainMessage(MSG_QUERY_MESSAGE_LIST_BEFORE, builder);
        msg.sendToTarget();

        return builder;
    }

    /**
     * The list is held by reference and read later on the worker thread.
     */
    public DataBuilder insertMessageList(List<com.netease.nimlib.sdk.msg.model.IMMessage> messageList){
        DataBuilder builder = new DataBuilder()
                .putParmeter(KEY_MESSAGE_LIST, messageList);
        Message msg = mDataHandler.obtainMessage(MSG_INSERT_MESSAGE_LIST, builder);
        msg.sendToTarget();

        return builder;
    }

    public interface DataCallback<R>{
        void success(R result);
    }

    /**
     * An inner class, so each builder holds a reference to its enclosing handler. It carries the
     * request arguments and the optional callback from the caller to the worker and then to
     * delivery on the creating thread.
     */
    public class DataBuilder{

        private Map<String, Object> parmeters = new HashMap<>();
        /**
         * Raw type; the result passed in is a list of IMMessage for queries and null for inserts.
         */
        private DataCallback dataCallback;

        public DataBuilder putParmeter(String key, Object parmeter) {
            parmeters.put(key, parmeter);
            return this;
        }

        public <R> DataBuilder setDataCallback(DataCallback<R> dataCallback){
            this.dataCallback = dataCallback;
            return this;
        }
    }
}
