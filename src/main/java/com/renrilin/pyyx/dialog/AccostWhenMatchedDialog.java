/*
 * Shows a fixed-width dialog right after a match so the user can greet the matched person at once.
 * The caller constructs it with a title, may set a question id, then calls showDialog, which shows
 * the window and then fills the views from the person. Typing enables the send button. Pressing
 * send asks the chat module to open a conversation and dismisses the dialog. When that request
 * succeeds, the listener makes sure a local chat row exists and sends the typed text as a
 * one-to-one text message. The close icon only dismisses.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.ChatFromType;
import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.chat.ChatShowType;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.module.chat.ChatModule;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.PersonHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 匹配成功后可以立刻聊天的功能
 */
public class AccostWhenMatchedDialog extends Dialog {

    /**
     * View fields are bound in onCreate and stay null until the dialog is first shown.
     */
    CircleImageView mAvatarOwnerIv;
    CircleImageView mAvatarMatchPersonIv;
    TextView mTextAvatarName;
    IconFontTextView mTextSexAge;
    TextView mTextDistance;
    TextView mTextAppearTime;
    EditText mEditContext;
    Button mButtonSend;
    ImageView mIconFork;
    TextView mTextTitle;
    /**
     * Set by setPerson and read by the click listener and the chat request.
     */
    private Person mPerson;
    /**
     * Stays 0 when setQuestionId is never called.
     */
    private long mQuestionId;
    private String mTitle;

    /**
     * The title is only stored here and applied to the title view in setPerson, because the views
     * do not exist before onCreate.
     */
    public AccostWhenMatchedDialog(Context context, String title) {
        super(context);
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_match_chat_guide);
        mAvatarOwnerIv = (CircleImageView) findViewById(R.id.avatar_owner);
        mAvatarMatchPersonIv = (CircleImageView) findViewById(R.id.avatar_match_person);
        mTextAvatarName = (TextView) findViewById(R.id.text_avatar_name);
        mTextSexAge = (IconFontTextView) findViewById(R.id.text_sex_age);
        mTextDistance = (TextView) findViewById(R.id.text_distance);
        mTextAppearTime = (TextView) findViewById(R.id.text_appear_time);
        mEditContext = (EditText) findViewById(R.id.edit_context);
        mButtonSend = (Button) findViewById(R.id.button_send);
        mIconFork = (ImageView) findViewById(R.id.icon_fork);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0f00)); //透明
        // Width is 80% of the screen width, truncated to an int: a 1080 px wide display gives 864
        // px.
        getWindow().getAttributes().width = (int) (DisplayHelper.getWidthPixels() * 0.8);
        // Outside taps are ignored; the close icon and send button dismiss the dialog explicitly.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Send starts disabled and is toggled by the text watcher as content appears or is
        // cleared.
        mButtonSend.setEnabled(false);
        mIconFork.setOnClickListener(mOnClickListener);
        mButtonSend.setOnClickListener(mOnClickListener);
        mEditContext.addTextChangedListener(mTextWatcher);
    }

    /**
     * 展示打招呼对话框
     *
     * @param person 需要打招呼的人
     */
    public void showDialog(Person person) {
        // show() must come first, because on first show it runs onCreate, which binds the view
        // fields that setPerson writes to.
        show();
        setPerson(person);
    }

    /**
     * 设置需要对话的用户信息
     *
     * @param person 用户
     */
    public void setPerson(Person person) {
        // A null person leaves the previous person and the view contents unchanged.
        if (person == null) {
            return;
        }
        mPerson = person;
        mTextTitle.setText(mTitle);
        // Clearing the input fires the text watcher, which disables send again for the new person.
        mEditContext.setText("");
        mTextAppearTime.setText(person.getLastActivity());
        // A stealth person has name and distance hidden; otherwise they are filled and made
        // visible again, since an earlier call may have hidden them.
        if (person.isStealth()) {
            mTextDistance.setVisibility(View.GONE);
            mTextAvatarName.setVisibility(View.GONE);
        } else {
            mTextDistance.setText(person.getDistance());
            mTextAvatarName.setText(person.getName());
            mTextDistance.setVisibility(View.VISIBLE);
            mTextAvatarName.setVisibility(View.VISIBLE);
        }
        // Both avatar URLs pass through getP3Url, and the own avatar comes from the current user's
        // stored person; each image falls back to the default avatar drawable.
        Person selfPerson = UserPreferences.getCurrentUser()
                .getPerson();
        String mMatchAvatar = PicResizeUtils.getP3Url(mPerson.getAvatar());
        String personAvatar = PicResizeUtils.getP3Url(selfPerson.getAvatar());
        ImageLoadHelper.bindImageView(mAvatarOwnerIv, personAvatar, R.drawable.default_user_avatar);
        SexHelper.bindTextViewSexAndAge(mPerson.getSex(), mPerson.getAge(), mTextSexAge);
        ImageLoadHelper.bindImageView(mAvatarMatchPersonIv, mMatchAvatar, R.drawable.default_user_avatar);
    }

    /**
     * 设置问题Id
     *
     * @param questionId 问题Id
     */
    public void setQuestionId(long questionId) {
        mQuestionId = questionId;
    }

    /** 发送按钮文本变化监听 */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit enables send here, but afterTextChanged runs after this for the same edit,
            // so its length check sets the final state.
            mButtonSend.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting the last character leaves length 0, so send ends disabled even though
            // onTextChanged just enabled it.
            if (mEditContext.getText().length() > 0) {
                mButtonSend.setEnabled(true);
            } else {
                mButtonSend.setEnabled(false);
            }
        }
    };

    /** 聊天监听 */
    private ModuleListener<Conversation> mConversationModuleListener = new ModuleListener<Conversation>() {
        @Override
        public void onSuccess(Conversation data) {
            // The context is read when the result arrives, wrapped weakly, and used only to insert
            // a missing chat row.
            WeakReference<Context> context = new WeakReference<>(getContext());
            if (data == null) {
                return;
            }
            // Looks up a locally stored chat by the returned conversation's id.
            Chat chat = ChatDatabaseHelper.loadChat(data.getId());
            // With no local chat row, a row is inserted and loaded again before the typed text is
            // sent.
            if (chat == null) {
                ContentValues values = ChatFactory.toChatContentValues(data);
                if (values != null) {
                    context.get().getContentResolver().insert(ChatContentProvider.CONTENT_URI, values);
                }
                chat = ChatDatabaseHelper.loadChat(data.getId());
            }
            if (chat != null) {
                // The text is read from the input when the callback runs, after the dialog was
                // dismissed. The message goes to the chat's IM id as a peer-to-peer session.
                IMMessage message = ChatManager.getInstance().createTextMessage(chat.getToImId(), SessionTypeEnum.P2P, mEditContext.getText().toString());
                // sendMessage also receives the conversation id, the show type derived from the
                // chat's real type, and the conversation's chat type.
                ChatManager.getInstance().sendMessage(message, data.getId(), ChatShowType.valueOf(chat.getRealType()), data.getChatType());
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // A failure only shows the error message; the dialog is already dismissed and the text
            // is not sent again.
            MyToast.showMsg(errMsg);
        }
    };

    /** 关闭与发送点击监听 */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Map<String, Object> params = new HashMap<>();
            params.put(StatisticsConstant.Field.QUESTION_ID.toString(), mQuestionId);
            params.put(StatisticsConstant.Field.USER_1_ID.toString(), UserPreferences.getCurrentPersonId());
            params.put(StatisticsConstant.Field.USER_2_ID.toString(), mPerson.getId());
            if (view == mIconFork) {
                dismiss();
            }
            // Send starts the chat request and dismisses immediately; the message itself is sent
            // later from the conversation listener.
            if (view == mButtonSend) {
                chatToPerson();
                dismiss();
            }
        }
    };

    /**
     * One chat module per dialog, used for every send.
     */
    private ChatModule mChatModule = new ChatModule();

    /**
     * 聊天
     */
    private void chatToPerson() {
        // Anonymous people are addressed by person key and others by id. Both paths open the chat
        // as real-name with the default source and share one listener.
        if (PersonHelper.isAnonymousUser(mPerson)) {
            mChatModule.startChatToAnonymousPerson(mPerson.getPersonKey(), ChatShowType.REAL_NAME.getValue(), ChatFromType.DEFAULT, mConversationModuleListener);
        } else {
            mChatModule.startChatToPerson(mPerson.getId(), false, ChatShowType.REAL_NAME.getValue(), ChatFromType.DEFAULT, mConversationModuleListener);
        }

    }

}
