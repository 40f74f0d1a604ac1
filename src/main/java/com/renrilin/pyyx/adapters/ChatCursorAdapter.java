/*
 * Binds rows of a chat cursor to the chat item layout. Each row is read into a chat entity through
 * the DAO and shown as the partner's name, last message, avatar, a red point badge and the last
 * update time. The row holder is created the first time a view is bound and cached in the view's
 * tag. Chats with ids -2 through -6 show a fixed local drawable instead of a loaded avatar. The
 * parent id given at construction goes to every row's red point.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.dao.ChatDao;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.views.RedPointView;

public class ChatCursorAdapter extends ResourceCursorAdapter {
    private ChatDao chatDao;
    /**
     * Parent id given to each row's red point view; it is set once, in the constructor.
     */
    private long pid;



    public ChatCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery, long pid) {
        super(context, layout, c, autoRequery);
        this.chatDao = PyApplication.daoSession.getChatDao();
        this.pid = pid;
    }

    public static ChatCursorAdapter newInstance(Context context, long pid) {
        // The adapter starts with no cursor, so it shows no rows until a cursor is supplied;
        // automatic requery is on.
        return new ChatCursorAdapter(context, R.layout.item_chat_list, null, true, pid);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        cursor.getPosition();
        // Reads the entity from column 0 onward, so the cursor's columns must be in the DAO's
        // column order.
        Chat chat = chatDao.readEntity(cursor, 0);

        if (chat != null) {

            // A recycled row view already carries its holder, so view lookups happen only on the
            // first bind of each view.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            holder.mTitle.setText(chat.getToUserName());
            // A null or empty last message hides the subtitle instead of leaving a blank line.
            if (TextUtils.isEmpty(chat.getLastMsgText())) {
                holder.mSubtitle.setVisibility(View.GONE);
            } else {
                holder.mSubtitle.setVisibility(View.VISIBLE);
                holder.mSubtitle.setText(chat.getLastMsgText());
            }

            // 加载聊天对象头像
            if(chat.getId() == -2) {
                ImageLoadHelper.bindImageView(holder.mAvatar, R.drawable.icon_notification_message);
            }else if(chat.getId() == -3){
                ImageLoadHelper.bindImageView(holder.mAvatar, R.drawable.icon_soul_answer_comment_message);
            }else if(chat.getId() == -5){
                ImageLoadHelper.bindImageView(holder.mAvatar, R.drawable.icon_anonymous_message);
            }else if(chat.getId() == -4){
                ImageLoadHelper.bindImageView(holder.mAvatar, R.drawable.icon_new_friend_message);
            }else if(chat.getId() == -6){
                ImageLoadHelper.bindImageView(holder.mAvatar, R.drawable.icon_stranger_message);
            }else{
                // Any other id loads the partner's avatar URL at resize level P2, passing the
                // default user avatar drawable along with it.
                String url = PicResizeUtils.getUrl(PicResizeUtils.Level.P2, chat.getToUserAvatar());

                ImageLoadHelper.bindImageView(holder.mAvatar,
                        url,
                        R.drawable.default_user_avatar);
            }

            // The badge is keyed by chat id under the adapter's parent id in the notification
            // group; reload comes after all of these setters so it sees the new keys.
            holder.mRedPointView.setSourceId(chat.getId());
            holder.mRedPointView.setParentId(pid);
            holder.mRedPointView.setGroup(NotificationNode.RedPointType.NOTIFICATION);
            holder.mRedPointView.setTag(chat.getToUserName());
            holder.mRedPointView.reload();

            // A null update time hides the date. Otherwise the value is treated as seconds and
            // scaled to milliseconds, so 1500 becomes 1500000 before formatting.
            if (chat.getUpdatedAt() == null) {
                holder.messageDate.setVisibility(View.GONE);
            } else {
                String dateString = DateTimeUtils.formatTime(
                        chat.getUpdatedAt() * 1000);
                holder.messageDate.setVisibility(View.VISIBLE);
                holder.messageDate.setText(dateString);
            }
        }
    }

    /**
     * Row holder whose fields are filled from the layout by ButterKnife injection in its
     * constructor.
     */
    public class ViewHolder {

        @InjectView(R.id.image_friend_avatar)
        RoundedImageView mAvatar;
        @InjectView(R.id.friend_name)
        TextView mTitle;
        @InjectView(R.id.friend_desc)
        TextView mSubtitle;
        @InjectView(R.id.second_row)
        TextView messageDate;
        @InjectView(R.id.friend_update_count)
        RedPointView mRedPointView;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
