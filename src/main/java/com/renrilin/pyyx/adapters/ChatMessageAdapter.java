/*
 * Displays one conversation's IMMessage list in a RecyclerView, turning each message's kind and
 * direction into a view-type code and a matching holder. Batches enter through addDataListToTop or
 * addDataListToBottom, which first strip invalid messages, praise messages (also deleted from
 * local storage) and outgoing messages sent from another account; single messages are appended
 * unfiltered. Every holder's onBind calls shared helpers: loadAvatar reads identities from mChat,
 * updateTimestamp compares with the previous item, and outgoing holders add progress, error and
 * delivery labels. Status changes arrive through updateMessageData as a payload, and listeners
 * must be set before items bind because some helpers check them only at bind time.
 */
package com.renrilin.pyyx.adapters;

import activity.AnswerDetailActivity;
import activity.PersonHomePageActivity;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.util.FileUtil;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.util.SpanUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.api.model.MessageLink;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.chat.CustomMessageType;
import com.renrilin.pyyx.chat.LinkAttachment;
import com.renrilin.pyyx.chat.TipAttachment;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.widgets.AudioMessagePlayer;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.util.StringUtils;
import io.github.rockerhieu.emojicon.EmojiconTextView;
import com.renrilin.widget.RecyclerAdapter;
import com.renrilin.widget.RecyclerViewHolder;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChatMessageAdapter extends RecyclerAdapter {

    /**
     * Prepended by handleImageUrl to a local file path so the image loader receives a file URI
     * rather than a bare path.
     */
    private static final String FILE_HEADER = "file://";

    /**
     * The two negative codes both map to UnknownMessageHolder with different text. For LINK and
     * AUDIO the send code is always the receive code plus one (5/6, 7/8, 9/10, 11/12, 13/14);
     * getItemViewType depends on that pairing through typeAdjustment, so a new pair must keep it.
     */
    private static final int VIEW_TYPE_NEW_VERSION                      = -2;
    private static final int VIEW_TYPE_UNSUPPORT                        = -1;
    private static final int VIEW_TYPE_RECEIVE_TEXT                     = 0;
    private static final int VIEW_TYPE_RECEIVE_IMAGE                    = 1;
    private static final int VIEW_TYPE_SEND_TEXT                        = 2;
    private static final int VIEW_TYPE_SEND_IMAGE                       = 3;
    private static final int VIEW_TYPE_TIP                              = 4;
    private static final int VIEW_TYPE_RECEIVE_CUSTOM                   = 5;
    private static final int VIEW_TYPE_SEND_CUSTOM                      = 6;
    private static final int VIEW_TYPE_RECEIVE_AUDIO                    = 7;
    private static final int VIEW_TYPE_SEND_AUDIO                       = 8;
    private static final int VIEW_TYPE_RECEIVE_ANONYMOUS_ANSWER         = 9;
    private static final int VIEW_TYPE_SEND_ANONYMOUS_ANSWER            = 10;
    private static final int VIEW_TYPE_RECEIVE_ANSWER_COMMENT           = 11;
    private static final int VIEW_TYPE_SEND_ANSWER_COMMENT              = 12;
    private static final int VIEW_TYPE_RECEIVE_IMPRESSION_COMMIT        = 13;
    private static final int VIEW_TYPE_SEND_IMPRESSION_COMMIT           = 14;


    /**
     * Supplies avatars, ids, names and anonymous flags; the "from" side is used when isMe is true
     * (outgoing) and the "to" side for the other party.
     */
    private Chat mChat;
    /**
     * Last parent handed to onCreateViewTypeHolder, later passed to the audio players' setUp; it
     * stays null until the first holder is created.
     */
    private ViewGroup mContainerGroup;
    /**
     * Read when a failed message's error icon is clicked, but checked at bind time for thumbnail
     * clicks, so setting it late only affects rows bound afterwards.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Checked at bind time by setupLongClickListener; rows bound while it is null get no
     * long-click handler until they bind again.
     */
    private OnItemLongClickListener mOnItemLongClickListener;

    public ChatMessageAdapter(Chat chat) {
        mChat = chat;
    }

    /**
     * Used for older history: filterInvalidMessage removes entries from the caller's list in
     * place, so the list must be mutable, and the survivors are inserted at index 0 in their given
     * order. An empty list changes nothing.
     */
    public void addDataListToTop(List<IMMessage> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        filterInvalidMessage(dataList);
        addDataList(0, dataList);
    }

    /**
     * Same filtering as addDataListToTop, but the survivors go after the current last item, at
     * index getItemCount().
     */
    public void addDataListToBottom(List<IMMessage> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        filterInvalidMessage(dataList);
        addDataList(getItemCount(), dataList);
    }

    /**
     * Three removal rules run in order per message: unknown kind, praise link, then an outgoing
     * message whose sender differs from the logged-in account. For example, with account "a", an
     * Out message from "b" is dropped, while an Out message with a null sender is kept.
     */
    private void filterInvalidMessage(List<IMMessage> dataList) {
        Iterator<IMMessage> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            IMMessage message = iterator.next();
            if (ChatManager.ValidMessageType.toValidMessageType(message) == ChatManager.ValidMessageType.INVALID) {
                iterator.remove();
                continue;
            }
            // Praise messages are removed from the list and also deleted through
            // ChatDatabaseHelper, unlike the other two rules, which only affect this list.
            if (getCustomMessageType(message.getAttachment()) == CustomMessageType.PRAISE_PRAISE) {
                iterator.remove();
                ChatDatabaseHelper.deleteIMMessage(message);
                continue;
            }
            if (message.getDirect() == MsgDirectionEnum.Out &&
                    message.getFromAccount() != null &&
                    !message.getFromAccount().equals(ChatManager.getInstance().getAccount())) {
                iterator.remove();
            }
        }
    }

    /**
     * Marks an item read only when it is an IMMessage, outgoing, at or before maxReadTime, and
     * neither failed nor already read. With maxReadTime 1000: a successful message at 900 becomes
     * read, one at 1100 keeps its status, and a failed one at 800 stays failed. The whole list is
     * then redrawn so bindSendTextStatusView shows the read label.
     */
    public void updateMarkReadMessageList(long maxReadTime) {
        for (int i = 0; i < getItemCount(); i++) {
            Object message = getItem(i);
            if (message instanceof IMMessage) {
                IMMessage imMessage = (IMMessage) message;
                if (imMessage.getTime() <= maxReadTime &&
                        imMessage.getDirect() == MsgDirectionEnum.Out &&
                        imMessage.getStatus() != MsgStatusEnum.fail &&
                        imMessage.getStatus() != MsgStatusEnum.read) {
                    imMessage.setStatus(MsgStatusEnum.read);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a single message without running filterInvalidMessage, so the caller decides whether
     * it belongs in the list.
     */
    public void addDataToBottom(IMMessage message) {
        addData(getItemCount(), message);
    }

    public void removeMessage(int position) {
        remove(position);
    }

    /**
     * Server-side messages are ignored. The search walks from the last item backwards, every item
     * is cast to IMMessage, and only the first UUID match from the end is refreshed. The message
     * goes as a payload, which onBindViewHolder uses to update just the status views of a
     * send-image row.
     */
    public void updateMessageData(IMMessage message) {
        if (ChatDatabaseHelper.isServerMessage(message)) {
            return;
        }
        for (int i = getItemCount() - 1; i >= 0; i--) {
            IMMessage imMessage = (IMMessage) getItem(i);
            if (message.getUuid().equals(imMessage.getUuid())) {
                notifyItemChanged(i, message);
                return;
            }
        }
    }

    /**
     * A null item falls back to the base adapter's type. Worked case: an outgoing LINK whose card
     * type is ANSWER_COMMENT gives 11 + 1 = 12, VIEW_TYPE_SEND_ANSWER_COMMENT. A LINK with no
     * resolvable type (not a LinkAttachment, no link, or an unknown type string) gets
     * VIEW_TYPE_NEW_VERSION, and TIP uses one code for both directions.
     */
    @Override
    public int getItemViewType(int position) {
        IMMessage message = (IMMessage) getItem(position);
        if (message == null) {
            return super.getItemViewType(position);
        }

        boolean isSendType = message.getDirect() == MsgDirectionEnum.Out;
        int typeAdjustment = isSendType ? 1 : 0;

        switch (ChatManager.ValidMessageType.toValidMessageType(message)) {
            case TEXT:
                return isSendType ? VIEW_TYPE_SEND_TEXT : VIEW_TYPE_RECEIVE_TEXT;
            case IMAGE:
                return isSendType ? VIEW_TYPE_SEND_IMAGE : VIEW_TYPE_RECEIVE_IMAGE;
            case TIP:
                return VIEW_TYPE_TIP;
            case LINK: {
                CustomMessageType type = getCustomMessageType(message.getAttachment());
                if (type == null) {
                    return VIEW_TYPE_NEW_VERSION;
                }
                switch (type) {
                    case PRAISE_PRAISE:
                        return VIEW_TYPE_UNSUPPORT;
                    case ANSWER_COMMENT:
                        return VIEW_TYPE_RECEIVE_ANSWER_COMMENT + typeAdjustment;
                    case ANONYMOUS_ANSWER:
                        return VIEW_TYPE_RECEIVE_ANONYMOUS_ANSWER + typeAdjustment;
                    case IMPRESSION_COMMENT:
                        return VIEW_TYPE_RECEIVE_IMPRESSION_COMMIT + typeAdjustment;
                    default:
                        return VIEW_TYPE_RECEIVE_CUSTOM + typeAdjustment;
                }
            }
            case AUDIO:
                return VIEW_TYPE_RECEIVE_AUDIO + typeAdjustment;
            default:
                return VIEW_TYPE_UNSUPPORT;
        }
    }

    /**
     * Returns null unless the attachment is a LinkAttachment with a non-null link; otherwise the
     * result is whatever CustomMessageType.typeOf makes of the link's type string.
     */
    private CustomMessageType getCustomMessageType(MsgAttachment attachment) {
        if (attachment instanceof LinkAttachment) {
            MessageLink messageLink = ((LinkAttachment) attachment).getLink();
            if (messageLink != null) {
                return CustomMessageType.typeOf(messageLink.getType());
            }
        }
        return null;
    }

    /**
     * Records the parent for later audio setup before building a holder. The impression-comment
     * holders reuse the plain custom-message layouts, and any code not listed, including
     * VIEW_TYPE_UNSUPPORT, gets the unsupported-message holder.
     */
    @Override
    public RecyclerViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        mContainerGroup = parent;
        switch (viewType) {
            case VIEW_TYPE_RECEIVE_TEXT:
                return new ReceiveTextMessageHolder(parent, R.layout.item_receive_text_message);
            case VIEW_TYPE_RECEIVE_IMAGE:
                return new ReceiveImageMessageHolder(parent, R.layout.item_receive_image_message);
            case VIEW_TYPE_SEND_IMAGE:
                return new SendImageMessageHolder(parent, R.layout.item_send_image_message);
            case VIEW_TYPE_SEND_TEXT:
                return new SendTextMessageHolder(parent, R.layout.item_send_text_message);
            case VIEW_TYPE_TIP:
                return new TipMessageHolder(parent, R.layout.item_tip_message);
            case VIEW_TYPE_RECEIVE_CUSTOM:
                return new ReceiveCustomMessageHolder(parent, R.layout.item_receive_custom_message);
            case VIEW_TYPE_SEND_CUSTOM:
                return new SendCustomMessageHolder(parent, R.layout.item_send_custom_message);
            case VIEW_TYPE_RECEIVE_AUDIO:
                return new ReceiveAudioMessageHolder(parent, R.layout.item_receive_audio_message);
            case VIEW_TYPE_SEND_AUDIO:
                return new SendAudioMessageHolder(parent, R.layout.item_send_audio_message);
            case VIEW_TYPE_SEND_ANONYMOUS_ANSWER:
                return new SendCustomAnonymousMessageHolder(parent, R.layout.item_send_custom_anonymous_answer_message);
            case VIEW_TYPE_RECEIVE_ANONYMOUS_ANSWER:
                return new ReceiveCustomAnonymousMessageHolder(parent, R.layout.item_receive_custom_anonymous_answer_message);
            case VIEW_TYPE_RECEIVE_ANSWER_COMMENT:
                return new ReceiveAnswerCommentMessageHolder(parent, R.layout.item_receive_answer_comment_message);
            case VIEW_TYPE_SEND_ANSWER_COMMENT:
                return new SendAnswerCommentMessageHolder(parent, R.layout.item_send_answer_comment_message);
            case VIEW_TYPE_RECEIVE_IMPRESSION_COMMIT:
                return new ImpressionCommentHolder(parent, R.layout.item_receive_custom_message);
            case VIEW_TYPE_SEND_IMPRESSION_COMMIT:
                return new SendImpressionCommentHolder(parent, R.layout.item_send_custom_message);
            case VIEW_TYPE_NEW_VERSION:
                return new UnknownMessageHolder(R.string.new_version_message, parent, R.layout.item_unknown_message);
            case VIEW_TYPE_UNSUPPORT:
            default:
                return new UnknownMessageHolder(R.string.unsupport_message, parent, R.layout.item_unknown_message);
        }
    }

    /**
     * Only a send-image row with a non-empty payload takes the partial path. There, status text,
     * progress bar and error icon are refreshed from the first payload without calling onBind, so
     * the image is not loaded again. If that first payload is not an IMMessage, nothing is rebound
     * at all; every other case goes to the base implementation.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (!CollectionUtils.isNotEmpty(payloads) || !(holder instanceof SendImageMessageHolder)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.get(0) instanceof IMMessage) {
                SendImageMessageHolder sendImageMessageHolder = (SendImageMessageHolder) holder;
                IMMessage message = (IMMessage) payloads.get(0);
                bindSendTextStatusView((TextView) sendImageMessageHolder.findViewById(R.id.text_send_status), message);
                updateMessageStatus(message, position, sendImageMessageHolder.mLoadingProgressBar, sendImageMessageHolder.mStatusImageView);
            }
        }
    }

    /**
     * Shows fixed text chosen at construction: "new version" for unresolvable link types,
     * "unsupported" otherwise. It always loads the other party's avatar, whatever the message
     * direction.
     */
    private class UnknownMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);
        private EmojiconTextView mMessageContentTextView = itemView.findViewById(R.id.message_content_tv);

        UnknownMessageHolder(@StringRes int resId, ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            // The text depends only on the view type, not on the message, so it is set once here
            // instead of in onBind.
            mMessageContentTextView.setText(resId);
        }

        @Override
        public void onBind(final IMMessage data) {
            setupLongClickListener(getAdapterPosition(), data, mMessageContentTextView);
            loadAvatar(false, mMessageOwnerAvatarImageView);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
        }
    }

    /**
     * Outgoing plain text. Besides the content, it shows the progress or error icon and the arrive
     * or read label, both driven by the message status.
     */
    private class SendTextMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private EmojiconTextView mMessageContentTextView = findViewById(R.id.message_content_tv);
        private ImageView mMessageOwnerAvatarImageView = findViewById(R.id.message_owner_avatar);
        private ProgressBar mLoadingProgressBar = findViewById(R.id.loading_progress_bar);
        private View mStatusImage = findViewById(R.id.icon_error);

        SendTextMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            // Caps the bubble at the screen width minus 115 dp. On a 1080 px screen where
            // dp2px(115) gives 345 px, text wraps at 735 px.
            mMessageContentTextView.setMaxWidth(DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115));
        }

        @Override
        public void onBind(final IMMessage data) {
            mMessageContentTextView.setText(data.getContent());
            loadAvatar(true, mMessageOwnerAvatarImageView);
            setupLongClickListener(getAdapterPosition(), data, mMessageContentTextView);
            updateMessageStatus(data, getAdapterPosition(), mLoadingProgressBar, mStatusImage);
            bindSendTextStatusView(findViewById(R.id.text_send_status), data);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
        }
    }

    /**
     * Incoming plain text: content, the other party's avatar, timestamp and long-click only, with
     * no status views.
     */
    private class ReceiveTextMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private EmojiconTextView mMessageContentTextView = itemView.findViewById(R.id.message_content_tv);
        private ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);

        ReceiveTextMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            mMessageContentTextView.setMaxWidth(DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115));
        }

        @Override
        public void onBind(final IMMessage data) {
            mMessageContentTextView.setText(data.getContent());
            setupLongClickListener(getAdapterPosition(), data, mMessageContentTextView);
            loadAvatar(false, mMessageOwnerAvatarImageView);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
        }
    }

    /**
     * Incoming voice. The red dot shows until the message status is read.
     */
    private class ReceiveAudioMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private AudioMessagePlayer mWidgetAudioPlayer = itemView.findViewById(R.id.widget_audio_player);
        private ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);

        ReceiveAudioMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBind(final IMMessage data) {
            mWidgetAudioPlayer.setUp(data, mContainerGroup);
            loadAvatar(false, mMessageOwnerAvatarImageView);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
            setupLongClickListener(getAdapterPosition(), data, mWidgetAudioPlayer);

            if (data.getStatus() == MsgStatusEnum.read) {
                mWidgetAudioPlayer.setRedpointVisibility(View.GONE);
            } else {
                mWidgetAudioPlayer.setRedpointVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind and captures the current message. Clicking
            // plays the audio, hides the dot, marks the message read in memory, and persists that
            // through ChatDatabaseHelper.readAudioMessage.
            mWidgetAudioPlayer.setOnClickListener(v -> {
                mWidgetAudioPlayer.startPlay();
                mWidgetAudioPlayer.setRedpointVisibility(View.GONE);
                //设置消息阅读状态
                data.setStatus(MsgStatusEnum.read);
                ChatDatabaseHelper.readAudioMessage(data);
            });
        }
    }

    /**
     * Outgoing voice. It has the same player setup as the incoming holder, plus progress, error
     * and delivery status, but no red-dot or read-on-click handling.
     */
    private class SendAudioMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private AudioMessagePlayer mWidgetAudioPlayer = itemView.findViewById(R.id.widget_audio_player);
        private ImageView mMessageOwnerAvatarImageView = findViewById(R.id.message_owner_avatar);
        private ProgressBar mLoadingProgressBar = findViewById(R.id.loading_progress_bar);
        private View mStatusImage = findViewById(R.id.icon_error);

        SendAudioMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBind(final IMMessage data) {
            mWidgetAudioPlayer.setUp(data, mContainerGroup);
            loadAvatar(true, mMessageOwnerAvatarImageView);
            updateMessageStatus(data, getAdapterPosition(), mLoadingProgressBar, mStatusImage);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
            bindSendTextStatusView(findViewById(R.id.text_send_status), data);
            setupLongClickListener(getAdapterPosition(), data, mWidgetAudioPlayer);
        }
    }

    /**
     * Incoming image. The view is sized once at construction to a fixed 4:3 box.
     */
    private class ReceiveImageMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private ImageView mMessageImageView = itemView.findViewById(R.id.message_image_iv);
        private ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);

        ReceiveImageMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);

            // Width is the screen width minus 115 dp, and height is three quarters of it with
            // integer division. For example, 735 px wide gives 735 * 3 / 4 = 551 px high.
            int maxSize = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115);
            ViewGroup.LayoutParams layoutParams = mMessageImageView.getLayoutParams();
            layoutParams.width = maxSize;
            layoutParams.height = maxSize * 3 / 4;
        }

        @Override
        public void onBind(final IMMessage data) {
            loadAvatar(false, mMessageOwnerAvatarImageView);
            setupImageContent(data, mMessageImageView);
            setupThumbnailsClickListener(data, mMessageImageView);
            setupLongClickListener(getAdapterPosition(), data, mMessageImageView);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
        }
    }

    /**
     * Outgoing image. Its progress bar and error icon are package-visible so the payload path in
     * onBindViewHolder can update them without a full bind.
     */
    private class SendImageMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private ImageView mMessageImageView = itemView.findViewById(R.id.message_image_iv);
        private ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);
        ProgressBar mLoadingProgressBar = itemView.findViewById(R.id.loading_progress_bar);
        View mStatusImageView = itemView.findViewById(R.id.icon_error);

        SendImageMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);

            // Same 4:3 sizing rule as the incoming image holder.
            int maxSize = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115);
            ViewGroup.LayoutParams layoutParams = mMessageImageView.getLayoutParams();
            layoutParams.width = maxSize;
            layoutParams.height = maxSize * 3 / 4;
        }

        @Override
        public void onBind(final IMMessage data) {
            loadAvatar(true, mMessageOwnerAvatarImageView);
            setupImageContent(data, mMessageImageView);
            setupThumbnailsClickListener(data, mMessageImageView);
            setupLongClickListener(getAdapterPosition(), data, mMessageImageView);
            updateMessageStatus(data, getAdapterPosition(), mLoadingProgressBar, mStatusImageView);
            bindSendTextStatusView(findViewById(R.id.text_send_status), data);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
        }
    }

    /**
     * System tip line. It has no avatar, timestamp or long-click.
     */
    private class TipMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mStatusMsgTextView = itemView.findViewById(R.id.status_msg);

        TipMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBind(final IMMessage data) {
            // Text is set only for a TipAttachment; otherwise the recycled view keeps whatever it
            // showed before.
            if (data.getAttachment() instanceof TipAttachment) {
                TipAttachment tipAttachment = (TipAttachment) data.getAttachment();
                mStatusMsgTextView.setText(tipAttachment.getTip());
            }
        }
    }

    /**
     * Outgoing anonymous-answer card. It shows the card's picture and title, a fixed "my home"
     * label, and opens the linked page through startActivity when tapped.
     */
    private class SendCustomAnonymousMessageHolder extends RecyclerViewHolder<IMMessage> {

        private final TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private final ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);
        private final ConstraintLayout mViewCard = itemView.findViewById(R.id.card_container);
        private final CircleImageView mCircleImageAvatar = itemView.findViewById(R.id.image_avatar);
        private final TextView mTextViewName = itemView.findViewById(R.id.text_name);
        private final TextView mTextViewLink = itemView.findViewById(R.id.text_link);

        SendCustomAnonymousMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            mViewCard.setMaxWidth(DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115));
        }

        @Override
        public void onBind(IMMessage data) {
            setupLongClickListener(getAdapterPosition(), data, mViewCard);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
            loadAvatar(true, mMessageOwnerAvatarImageView);
            bindSendTextStatusView(findViewById(R.id.text_send_status), data);

            MsgAttachment attachment = data.getAttachment();
            if (attachment != null && attachment instanceof LinkAttachment) {
                LinkAttachment linkAttachment = (LinkAttachment) attachment;
                MessageLink link = linkAttachment.getLink();
                // Without a link or card, the picture, name, label and click handler keep their
                // values from the row's previous use.
                if (link != null && link.getCard() != null) {
                    MessageLink.CardContent card = link.getCard();
                    if (!TextUtils.isEmpty(card.getPic())) {
                        mCircleImageAvatar.setVisibility(View.VISIBLE);
                        ImageLoadHelper.bindImageView(mCircleImageAvatar, card.getPic());
                    } else {
                        mCircleImageAvatar.setVisibility(View.GONE);
                    }
                    mTextViewName.setText(card.getTitle());
                    mTextViewLink.setText(R.string.my_home);
                    mViewCard.setOnClickListener(v -> startActivity(v.getContext(), link));
                }
            }
        }
    }

    /**
     * Incoming anonymous-answer card. The label names the other person's home using a pronoun
     * picked from the card's sex field.
     */
    private class ReceiveCustomAnonymousMessageHolder extends RecyclerViewHolder<IMMessage> {

        private final TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private final ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);
        private final ConstraintLayout mViewCard = itemView.findViewById(R.id.card_container);
        private final CircleImageView mCircleImageAvatar = itemView.findViewById(R.id.image_avatar);
        private final TextView mTextViewName = itemView.findViewById(R.id.text_name);
        private final TextView mTextViewLink = itemView.findViewById(R.id.text_link);

        ReceiveCustomAnonymousMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            mViewCard.setMaxWidth(DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115));
        }

        @Override
        public void onBind(final IMMessage data) {
            setupLongClickListener(getAdapterPosition(), data, mViewCard);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
            loadAvatar(false, mMessageOwnerAvatarImageView);

            MsgAttachment attachment = data.getAttachment();
            if (attachment != null && attachment instanceof LinkAttachment) {
                LinkAttachment linkAttachment = (LinkAttachment) attachment;
                MessageLink link = linkAttachment.getLink();
                if (link != null && link.getCard() != null) {
                    MessageLink.CardContent card = link.getCard();
                    if (!TextUtils.isEmpty(card.getPic())) {
                        mCircleImageAvatar.setVisibility(View.VISIBLE);
                        ImageLoadHelper.bindImageView(mCircleImageAvatar, card.getPic());
                    } else {
                        mCircleImageAvatar.setVisibility(View.GONE);
                    }
                    mTextViewName.setText(card.getTitle());

                    // Sex 0 picks the "she" string and any other value the "he" string; the result
                    // fills the ta_home format.
                    String ta = card.getSex() == 0 ? mTextViewLink.getContext().getString(R.string.she) : mTextViewLink.getContext().getString(R.string.he);
                    mTextViewLink.setText(mTextViewLink.getContext().getString(R.string.ta_home, ta));
                    mViewCard.setOnClickListener(v -> startActivity(v.getContext(), link));
                }
            }
        }
    }

    /**
     * Reuses CustomMessageHolder's binding, overriding only two steps: the title gets a leading
     * icon-font drawable and the card's title, and the content shows the subtitle. Because the
     * base onBind picks the avatar by direction, one holder works for incoming rows.
     */
    private class ImpressionCommentHolder extends CustomMessageHolder {

        ImpressionCommentHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        protected void bindTitle(MessageLink.CardContent cardContent) {
            IconFontDrawable iconFontDrawable = IconFontDrawableFactory.createIconFontDrawable(
                    itemView.getContext(), R.string.icon_label_hl, R.dimen.dp_12, R.color.b1, R.dimen.dp_12);
            mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(iconFontDrawable, null, null, null);
            mTextViewTitle.setText(cardContent.getTitle());
        }

        @Override
        protected void bindContent(MessageLink.CardContent cardContent) {
            mTextViewContent.setText(cardContent.getSubtitle());
        }
    }

    /**
     * Outgoing impression comment. It adds the arrive or read label after the shared binding.
     */
    private class SendImpressionCommentHolder extends ImpressionCommentHolder {

        SendImpressionCommentHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBind(IMMessage data) {
            super.onBind(data);
            bindSendTextStatusView(findViewById(R.id.text_send_status), data);
        }
    }

    /**
     * Outgoing answer-comment card. The preview text is the subtitle, prefixed with a bracketed
     * voice tag when the card is voice; for example, a voice card with subtitle "hi" shows
     * "[语音]hi". The title and desc go into separate views.
     */
    private class SendAnswerCommentMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);
        private ImageView mImagePreview = itemView.findViewById(R.id.image_preview);
        private TextView mTextPreview = itemView.findViewById(R.id.text_preview);
        private TextView mTextContent = itemView.findViewById(com.renrilin.pyyx.common.R.id.text_content);
        private TextView mTextTitle = itemView.findViewById(R.id.text_title);
        private ConstraintLayout mViewCard = itemView.findViewById(R.id.card_container);

        public SendAnswerCommentMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            int width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115);
            mViewCard.setMaxWidth(width);
        }

        @Override
        public void onBind(@Nullable IMMessage data) {
            // Returns before touching any view, so a null item leaves the recycled row unchanged.
            if (data == null) {
                return;
            }
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
            loadAvatar(true, mMessageOwnerAvatarImageView);
            setupLongClickListener(getAdapterPosition(), data, mViewCard);
            bindSendTextStatusView(findViewById(R.id.text_send_status), data);

            MsgAttachment msgAttachment = data.getAttachment();
            if (msgAttachment instanceof LinkAttachment) {
                LinkAttachment linkAttachment = (LinkAttachment) msgAttachment;
                MessageLink link = linkAttachment.getLink();
                // Timestamp, avatar, long-click and status label are already bound at this point;
                // only the card part is skipped when the link or card is missing.
                if (link == null || link.getCard() == null) {
                    return;
                }
                MessageLink.CardContent content = link.getCard();
                StringBuffer text = new StringBuffer();
                if (content.isVoice()) {
                    text.append("[").append(VOICE).append("]");
                }
                text.append(content.getSubtitle());
                bindPreviewView(mImagePreview, mTextPreview, content.getPic(), text.toString());

                mTextTitle.setText(content.getTitle());
                mTextContent.setText(content.getDesc());

                mViewCard.setOnClickListener(v -> startActivity(v.getContext(), link));

                mViewCard.setOnClickListener(v -> startActivity(v.getContext(), link));
                return;
            }
        }

    }

    /**
     * Incoming counterpart of the answer-comment card. It has the same preview, title and content
     * rules, without the status label.
     */
    private class ReceiveAnswerCommentMessageHolder extends RecyclerViewHolder<IMMessage> {

        private TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        private ImageView mMessageOwnerAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);
        private ImageView mImagePreview = itemView.findViewById(R.id.image_preview);
        private TextView mTextPreview = itemView.findViewById(R.id.text_preview);
        private TextView mTextContent = itemView.findViewById(com.renrilin.pyyx.common.R.id.text_content);
        private TextView mTextTitle = itemView.findViewById(R.id.text_title);
        private ConstraintLayout mViewCard = itemView.findViewById(R.id.card_container);

        public ReceiveAnswerCommentMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            mViewCard.setMaxWidth(DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115));
        }

        @Override
        public void onBind(@Nullable IMMessage data) {
            if (data == null) {
                return;
            }

            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
            loadAvatar(false, mMessageOwnerAvatarImageView);
            setupLongClickListener(getAdapterPosition(), data, mViewCard);

            MsgAttachment msgAttachment = data.getAttachment();
            if (msgAttachment instanceof LinkAttachment) {
                LinkAttachment linkAttachment = (LinkAttachment) msgAttachment;
                MessageLink link = linkAttachment.getLink();
                if (link == null || link.getCard() == null) {
                    return;
                }
                MessageLink.CardContent content = link.getCard();
                StringBuffer text = new StringBuffer();
                if (content.isVoice()) {
                    text.append("[").append(VOICE).append("]");
                }
                text.append(content.getSubtitle());
                bindPreviewView(mImagePreview, mTextPreview, content.getPic(), text.toString());

                mTextTitle.setText(content.getTitle());
                mTextContent.setText(content.getDesc());

                mViewCard.setOnClickListener(v -> startActivity(v.getContext(), link));
                return;
            }
        }

    }

    /**
     * Outgoing generic link card. After the base binding it hides the text preview, adds the
     * arrive or read label, and collapses the image when there is no picture.
     */
    private class SendCustomMessageHolder extends CustomMessageHolder {

        SendCustomMessageHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBind(IMMessage data) {
            super.onBind(data);
            bindSendTextStatusView(findViewById(R.id.text_send_status), data);
        }

        @Override
        protected void bindLinkCardView(MessageLink messageLink) {
            super.bindLinkCardView(messageLink);
            setTextPreviewVisibility(false);
        }
    }

    /**
     * Incoming generic link card. Like the outgoing one, it hides the text preview after the base
     * binding.
     */
    private class ReceiveCustomMessageHolder extends CustomMessageHolder {

        ReceiveCustomMessageHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        protected void bindLinkCardView(MessageLink messageLink) {
            super.bindLinkCardView(messageLink);
            setTextPreviewVisibility(false);
        }
    }

    /**
     * Works as a template: onBind binds long-click, timestamp and a direction-based avatar, then
     * bindLinkCardView runs bindTitle, bindContent, bindPreviewView and bindCardListener in that
     * order. Subclasses override single steps. A missing link or card stops after the common part.
     */
    private class CustomMessageHolder extends RecyclerViewHolder<IMMessage> {

        protected ConstraintLayout mViewCard = itemView.findViewById(R.id.card_container);
        protected TextView mTimestampTextView = itemView.findViewById(R.id.chat_timestamp);
        protected ImageView mAvatarImageView = itemView.findViewById(R.id.message_owner_avatar);

        protected TextView mTextViewTitle = itemView.findViewById(R.id.text_title);//主标题
        protected TextView mTextViewContent = itemView.findViewById(com.renrilin.pyyx.common.R.id.text_content);//描述部分
        protected ImageView mImageView = itemView.findViewById(R.id.image_preview);//预览图
        protected TextView mTextPreview = itemView.findViewById(R.id.text_preview);//文字预览图

        CustomMessageHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
            super(parent, itemLayoutId);
            int width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(115);
            mViewCard.setMaxWidth(width);
        }

        @Override
        public void onBind(IMMessage data) {
            setupLongClickListener(getAdapterPosition(), data, mViewCard);
            updateTimestamp(mTimestampTextView, data, getAdapterPosition());
            loadAvatar(data.getDirect() == MsgDirectionEnum.Out, mAvatarImageView);

            MsgAttachment attachment = data.getAttachment();
            if (attachment != null && attachment instanceof LinkAttachment) {
                LinkAttachment linkAttachment = (LinkAttachment) attachment;
                MessageLink link = linkAttachment.getLink();
                if (link == null || link.getCard() == null) {
                    return;
                }
                bindLinkCardView(link);
            }
        }

        /**
         * Order matters for subclasses: they call this first and then adjust visibility, which
         * depends on the INVISIBLE state that bindPreviewView leaves when there is no picture.
         */
        protected void bindLinkCardView(MessageLink link) {
            MessageLink.CardContent cardContent = link.getCard();
            bindTitle(cardContent);
            bindContent(cardContent);
            bindPreviewView(mImageView, mTextPreview, cardContent.getPic(), cardContent.getDesc());
            bindCardListener(link);
        }

        /**
         * With false, the text preview is hidden, and the image is collapsed only when it is
         * INVISIBLE, meaning it has no picture; a loaded picture stays visible. With true, both
         * are shown.
         */
        protected void setTextPreviewVisibility(boolean isVisibility) {
            if (isVisibility) {
                mImageView.setVisibility(View.VISIBLE);
                mTextPreview.setVisibility(View.VISIBLE);
            } else {
                mTextPreview.setVisibility(View.GONE);
                if (mImageView.getVisibility() == View.INVISIBLE) {
                    mImageView.setVisibility(View.GONE);
                }
            }
        }

        protected void bindCardListener(MessageLink link) {
            mViewCard.setOnClickListener(v -> startActivity(v.getContext(), link));
        }

        /**
         * Builds the description as an optional voice tag, colored with colorPrimary, followed by
         * the trimmed desc. An empty desc leaves only the tag, or nothing; a null card does
         * nothing.
         */
        protected void bindContent(MessageLink.CardContent cardContent) {
            if (cardContent == null) {
                return;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            Context context = mTextViewContent.getContext();

            if (cardContent.isVoice()) {
                builder.append(SpanUtil.color(ContextCompat.getColor(context, R.color.colorPrimary), "[语音]"));
            }
            if (StringUtils.isNotEmpty(cardContent.getDesc())) {
                builder.append(cardContent.getDesc().trim());
            }

            mTextViewContent.setText(builder);
        }

        /**
         * This default shows the card's subtitle, not its title, and hides the view when the
         * subtitle is empty. ImpressionCommentHolder overrides it to show the title.
         */
        protected void bindTitle(MessageLink.CardContent cardContent) {
            if (StringUtils.isNotEmpty(cardContent.getSubtitle())) {
                mTextViewTitle.setVisibility(View.VISIBLE);
                mTextViewTitle.setText(cardContent.getSubtitle());
            } else {
                mTextViewTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes by link type. Most types parse the value as a long, so a non-numeric value makes
     * Long.parseLong or Long.valueOf throw NumberFormatException. ANONYMOUS_ANSWER passes the raw
     * string instead. The two person-page branches also post a sticky
     * ToPersonHomePageEvent("message"), and types not listed do nothing.
     */
    private void startActivity(Context context, MessageLink messageLink) {
        switch (CustomMessageType.typeOf(messageLink.getType())) {
            case IMPRESSION_COMMENT:
                SingleImpressionDetailActivity.start(context, Long.parseLong(messageLink.getValue()));
                break;
            case IMPRESISON:
                SingleImpressionDetailActivity.start(context, Long.valueOf(messageLink.getValue()));
                break;
            case PERSON:
                PersonHomePageActivity.Companion.open(context, Long.valueOf(messageLink.getValue()));
                EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
                break;
            case ANONYMOUS_ANSWER:
                PersonHomePageActivity.Companion.open(context, messageLink.getValue());
                EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
                break;
            case ANSWER_COMMENT:
                context.startActivity(AnswerDetailActivity.createIntent(context, Long.parseLong(messageLink.getValue())));
                break;
            case ANSWER:
                context.startActivity(AnswerDetailActivity.createIntent(context, Long.valueOf(messageLink.getValue())));
                break;
        }
    }

    /**
     * Tag text placed inside brackets before voice subtitles in the answer-comment cards.
     */
    private static final String VOICE = "语音";

    /**
     * With a picture, the image is shown and the text is drawn white on an image gradient; without
     * one, the image turns INVISIBLE, keeping its space, and the text uses the subtitle color.
     * Empty desc then hides the text and collapses a picture-less image to GONE. For example, pic
     * "" and desc "" hides both, while pic set and desc "" leaves only the image.
     */
    private void bindPreviewView(ImageView previewImage, TextView textView, String pic, String desc) {
        if (!TextUtils.isEmpty(pic)) {
            previewImage.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(previewImage, pic);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white_1));
            textView.setBackgroundResource(R.drawable.shape_bg_image_gradient);
        } else {
            previewImage.setVisibility(View.INVISIBLE);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorSubTitle));
            textView.setBackgroundResource(R.drawable.shape_bg_text_gradient);

        }
        if (StringUtils.isNotEmpty(desc)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(desc);
        } else {
            textView.setVisibility(View.GONE);
            previewImage.setVisibility(TextUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Loads the P2-sized avatar for the chosen side. An empty resized URL becomes null so the
     * default avatar drawable is used. Taps are ignored when that side's anonymous flag is true,
     * with null counting as false; otherwise the tap opens that person's home page from a Person
     * built out of mChat and posts a sticky ToPersonHomePageEvent.
     */
    private void loadAvatar(boolean isMe, ImageView imageView) {
        String smallUrl = PicResizeUtils.getUrl(PicResizeUtils.Level.P2,isMe ? mChat.getFromUserAvatar() : mChat.getToUserAvatar());

        smallUrl = "".equals(smallUrl) ? null : smallUrl;
        ImageLoadHelper.bindImageView(imageView, smallUrl, R.drawable.default_user_avatar);
        imageView.setOnClickListener(v -> {

            if (isMe
                    ? toBoolean(mChat.getFromAnonymous(), false)
                    : toBoolean(mChat.getToAnonymous(), false)) {
                return;
            }

            Person person = isMe
                    ? convertToMe(mChat)
                    : convertToWith(mChat);

            PersonHomePageActivity.Companion.open(v.getContext(), person);
            EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));

        });
    }

    /**
     * Unboxes a nullable Boolean, falling back to defaultBoolean on null.
     */
    private static boolean toBoolean(Boolean bool, boolean defaultBoolean) {
        return bool != null ? bool : defaultBoolean;
    }

    /**
     * Builds the other party's Person from the chat's "to" fields: person id, user id, avatar and
     * name.
     */
    private static Person convertToWith(Chat chat) {
        Person person = new Person();
        person.setId(chat.getToPersonId());
        person.setUserId(chat.getToUserId());
        person.setAvatar(chat.getToUserAvatar());
        person.setName(chat.getToUserName());
        return person;
    }

    /**
     * Builds the local user's Person from the chat's "from" fields.
     */
    private static Person convertToMe(Chat chat) {
        Person person = new Person();
        person.setId(chat.getFromPersonId());
        person.setUserId(chat.getFromUserId());
        person.setAvatar(chat.getFromUserAvatar());
        person.setName(chat.getFromUserName());
        return person;
    }

    /**
     * A zero time returns early, leaving the view's visibility as the recycled row had it. The
     * first row always shows its time; later rows hide it when DateTimeUtils.isCloseEnough judges
     * it near the previous item's time, which groups runs of close messages under one header.
     */
    private void updateTimestamp(TextView textView, IMMessage message, int position) {
        if (message.getTime() == 0) {
            return;
        }
        String timestampString = formatIMMesasgeTime(message.getTime());
        if (position == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(timestampString);
        } else {
            IMMessage lastMessage = (IMMessage) getItem(position - 1);
            if (DateTimeUtils.isCloseEnough(message.getTime(), lastMessage.getTime())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(timestampString);
            }
        }
    }

    /**
     * A different year gives "yyyy年M月d日". Within the year, with delta in seconds: more than a day
     * gives month, day and time; more than an hour gives "今天 HH:mm" if today, else month and day;
     * more than 60 seconds gives minutes ago. Example: 300 s back gives 300 / 60 = 5, "5分钟前". A
     * future time has a negative delta and falls to "刚刚".
     */
    private String formatIMMesasgeTime(long time) {
        String str = "";
        long now = System.currentTimeMillis();
        if (DateTimeUtils.isSameYear(now, time)) {
            long delta = (now - time) / 1000;
            if (delta > 24 * 60 * 60) {
                str = DateFormat.format("M月d日 HH:mm", new Date(time)).toString();
            } else if (delta > 60 * 60) {
                if (DateTimeUtils.isToday(new Date(time))) {
                    str = DateFormat.format("今天 HH:mm", new Date(time)).toString();
                } else {
                    str = DateFormat.format("M月d日 HH:mm", new Date(time)).toString();
                }
            } else if (delta > 60) {
                str = delta / 60 + "分钟前";
            } else {
                str = "刚刚";
            }
        } else {
            str = new SimpleDateFormat("yyyy年M月d日").format(new Date(time));
        }
        return str;
    }

    /**
     * Only success, shown as "arrive", and read, shown as "read", make the label visible; sending,
     * failed and other states hide it.
     */
    private void bindSendTextStatusView(TextView statusView, IMMessage message) {
        if (message.getStatus() == MsgStatusEnum.success) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.arrive);
        } else if (message.getStatus() == MsgStatusEnum.read) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.read);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * A failed message shows the error icon, whose tap passes the bind-time position and message
     * to mOnItemClickListener if one is set when tapped. Sending shows the progress bar. Every
     * other status hides both views.
     */
    private void updateMessageStatus(IMMessage message, int position, final ProgressBar progressBar, final View errorIcon) {

        switch (message.getStatus()) {
            case fail:
                progressBar.setVisibility(View.GONE);
                errorIcon.setVisibility(View.VISIBLE);
                errorIcon.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onErrorIconClick(position, message);
                    }
                });
                break;
            case sending:
                progressBar.setVisibility(View.VISIBLE);
                errorIcon.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                errorIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A non-image attachment leaves the URL empty. The decode size is requested as a 200 dp
     * square, independent of the view's 4:3 box.
     */
    private void setupImageContent(IMMessage message, ImageView imageView) {
        String url = "";
        if (message.getAttachment() instanceof ImageAttachment) {
            url = handleImageUrl(message);
        }

        int maxSize = DisplayHelper.dp2px(200);

        ImageLoadHelper.bindImageView(imageView, url, maxSize, maxSize);
    }

    /**
     * The cases fall through on purpose, and the attachment must be an ImageAttachment or the cast
     * throws. Outgoing tries the original local file, then the local thumbnail, then the remote
     * URL; incoming skips the original. For example, an outgoing image whose original file is gone
     * but whose thumbnail exists returns FILE_HEADER plus the thumbnail path.
     */
    public static String handleImageUrl(IMMessage message) {
        ImageAttachment msgAttachment = (ImageAttachment) message.getAttachment();
        switch (message.getDirect()) {
            case Out:
                if (StringUtils.isNotEmpty(msgAttachment.getPath()) && FileUtil.exists(msgAttachment.getPath())) {
                    return FILE_HEADER + msgAttachment.getPath();
                }
            case In:
                if (StringUtils.isNotEmpty(msgAttachment.getThumbPath()) && FileUtil.exists(msgAttachment.getThumbPath())) {
                    return FILE_HEADER + msgAttachment.getThumbPath();
                }
            default:
                return msgAttachment.getUrl();
        }
    }

    /**
     * The handler is attached only if a listener exists now, and it captures the position and
     * message from bind time.
     */
    private void setupLongClickListener(final int position, final IMMessage message, View itemView) {
        if (mOnItemLongClickListener != null) {
            itemView.setOnLongClickListener(v -> mOnItemLongClickListener.onItemLongClick(v, position, message));
        }
    }

    /**
     * Attached only when a click listener is set at bind time; it passes just the message, with no
     * position.
     */
    private void setupThumbnailsClickListener(final IMMessage message, View itemView){
        if (mOnItemClickListener != null){
            itemView.setOnClickListener(v -> mOnItemClickListener.onThumbnailClick(message));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Row callbacks: onErrorIconClick fires from a failed message's error icon with the row
     * position captured at bind time, and onThumbnailClick from an image message.
     */
    public interface OnItemClickListener {
        void onErrorIconClick(int position, IMMessage message);

        void onThumbnailClick(IMMessage message);
    }

    /**
     * The returned boolean becomes the long-click result, so true consumes the event as with any
     * Android long-click handler.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View itemView, int position, IMMessage message);
    }
}
