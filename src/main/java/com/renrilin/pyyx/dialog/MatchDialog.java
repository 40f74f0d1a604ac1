/*
 * Announces a match between the current user and another person, showing both avatars and offering
 * to start a chat or cancel. The views are bound through ButterKnife inside onCreate, and
 * show(personId, avatarUrl) then loads the avatars and stores the person id used by startChat.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.user.UserPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchDialog extends Dialog {

    /**
     * Stays -1 until show(personId, avatarUrl) sets it; startChat passes whatever value is
     * current.
     */
    private long mPersonId = -1;

    @InjectView(R.id.btn_ok)
    Button okBtn;

    @InjectView(R.id.btn_cancel)
    Button cancelBtn;
    @InjectView(R.id.avatar_owner)
    CircleImageView ownerAvatarIv;
    @InjectView(R.id.avatar_match_person)
    CircleImageView matchPersonAvatarIv;

    private String mTitle;
    @InjectView(R.id.text_title)
    TextView mTextViewTitle;

    @InjectView(R.id.text_description)
    TextView mTextViewDescription;

    public MatchDialog(Context context) {
        super(context);
    }

    public MatchDialog(Context context, String title) {
        super(context);
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_match);
        ButterKnife.inject(this, this);
        // The window takes 90% of the screen width and 80% of its height.
        getWindow().getAttributes().width = (int) (DisplayHelper.getWidthPixels() * 0.9);
        getWindow().getAttributes().height = (int) (DisplayHelper.getHeightPixels() * 0.8);

        // An empty or missing title keeps the title text from the layout.
        if (!StringUtils.isEmpty(mTitle)) {
            mTextViewTitle.setText(mTitle);
        }
    }

    @OnClick(R.id.btn_ok)
    public void startChat() {
        // The dialog is closed before the chat is opened.
        dismiss();
        //跳转到对话
        ChatManager.getInstance().startChatToPerson(getContext(), mPersonId, false, 0);
    }

    @Override
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    /**
     * show() runs first because onCreate, and with it view binding, happens on the first show;
     * loading the avatars before that would hit unbound views.
     */
    public void show(long personId, String avatarUrl) {
        show();
        mPersonId = personId;
        String url1 = UserPreferences.getCurrentUser().getPerson().getAvatar();
        // Both avatar URLs go through the same resize helper, with the default avatar drawable
        // shown when loading fails or is pending.
        url1 = PicResizeUtils.getP3Url(url1);
        avatarUrl = PicResizeUtils.getP3Url(avatarUrl);
        ImageLoadHelper.bindImageView(ownerAvatarIv, url1, R.drawable.default_user_avatar);
        ImageLoadHelper.bindImageView(matchPersonAvatarIv, avatarUrl, R.drawable.default_user_avatar);
    }
}
