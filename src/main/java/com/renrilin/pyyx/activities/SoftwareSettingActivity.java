/*
 * Shows and edits notification settings, keeping a local preference cache in step with the copy
 * loaded by SoftwarePresenter. onCreate first fills the checkboxes and labels from
 * SettingPreferences, then asks the presenter to load settings; onLoadSettingSuccess applies them
 * and writes them back to the cache. User clicks send changes through the presenter, and its
 * success callbacks update labels and save values. The new-tag and new-impression rows keep their
 * current NotifyType in the row's view tag, the chat row keeps an int, and the click handlers read
 * these tags to preselect their dialogs.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.model.Setting;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.setting.module.SettingModule;
import com.renrilin.pyyx.presenter.setting.ISoftwareView;
import com.renrilin.pyyx.presenter.setting.SoftwarePresenter;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

/**
 * 软件设置
 */
@Deprecated
public class SoftwareSettingActivity extends ActionBarActivity implements ISoftwareView {

    @BindView(R.id.text_new_tag)
    TextView mTextNewTag;

    @BindView(R.id.checkbox_disturb)
    CheckBox mCheckBoxDisturb;

    @BindView(R.id.checkbox_sound)
    CheckBox mCheckBoxSound;

    @BindView(R.id.checkbox_imp)
    CheckBox mCheckBoxImp;

    @BindView(R.id.text_new_imp)
    TextView mTextNewImp;

    @BindView(R.id.text_chat_msg)
    TextView mTextChatMsg;

    @BindView(R.id.layout_new_tag)
    RelativeLayout mLayoutNewTag;

    @BindView(R.id.layout_new_imp)
    RelativeLayout mLayoutNewImpression;

    @BindView(R.id.layout_chat_msg)
    RelativeLayout mLayoutChatMsg;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private SoftwarePresenter mSoftwarePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_setting);
        ButterKnife.bind(this);
        initView();
        mSoftwarePresenter = new SoftwarePresenter(new SettingModule(), this);
        mSoftwarePresenter.loadSettingsDatas();
    }

    private void initView() {
        // Cached values appear at once before the load finishes; the default 0 maps to ALL_FRIENDS
        // because no constant has type 0.
        updateNewTagText(NotifyType.valueOf(SettingPreferences.getInt(this, "new_tag", 0)));
        updateNewImpText(NotifyType.valueOf(SettingPreferences.getInt(this, "new_imp", 0)));
        updateChatMsgText(SettingPreferences.getInt(this, "chat_message", 0));
        mCheckBoxDisturb.setChecked(SettingPreferences.getSetting(this, "disturb"));
        mCheckBoxSound.setChecked(SettingPreferences.getSetting(this,
                "notification_sound"));
        mCheckBoxImp.setChecked(SettingPreferences.getSetting(this,
                "participate_imp"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSoftwarePresenter.onDestroy();
    }

    @Override
    public void onLoadSettingSuccess(Setting setting) {
        // A null result leaves the cached display unchanged.
        if (setting == null) {
            return;
        }
        // The checkboxes are set before saveSettingPreferences because that method reads its
        // values from the checkboxes.
        mCheckBoxDisturb.setChecked(setting.getDisturb() == 1);
        mCheckBoxImp.setChecked(setting.getParticipateImp() == 1);
        mCheckBoxSound.setChecked(setting.getNotificationSound() == 1);

        saveSettingPreferences();

        updateNewTagText(NotifyType.valueOf(setting.getNewTag()));
        updateNewImpText(NotifyType.valueOf(setting.getNewImp()));
        updateChatMsgText(setting.getChatMessage());
    }

    @Override
    public void onSetDisturbSuccess() {
        saveSettingPreferences();
    }

    @Override
    public void onSetNearbySuccess() {
        saveSettingPreferences();
    }

    @Override
    public void onSetNotificationSuccess(NotificationData data) {
        // new_tag, new_imp and chat_message store their int values; any other key, such as
        // participate_imp or notification_sound, falls through to saving the checkbox states.
        String key = data.getKey();
        int value = data.getValue();
        // 设置通知成功后，需要保存当前设置
        if ("new_tag".equals(key)) {
            updateNewTagText(NotifyType.valueOf(value));
            SettingPreferences.saveSetting(this, "new_tag", value);
        } else if ("new_imp".equals(key)) {
            updateNewImpText(NotifyType.valueOf(value));
            SettingPreferences.saveSetting(this, "new_imp", value);
        } else if ("chat_message".equals(key)) {
            updateChatMsgText(value);
            SettingPreferences.saveSetting(this, "chat_message", value);
        } else {
            saveSettingPreferences();
        }
    }

    /**
     * Writes the three boolean flags from the current checkbox states, not from the server data,
     * so the checkboxes must already be updated.
     */
    private void saveSettingPreferences() {
        SettingPreferences.saveSetting(this, "disturb", mCheckBoxDisturb
                .isChecked());
        SettingPreferences.saveSetting(this, "notification_sound", mCheckBoxSound
                .isChecked());
        SettingPreferences.saveSetting(this,
                "participate_imp", mCheckBoxImp.isChecked());
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    private void updateNewTagText(NotifyType type) {
        // The label shows only on or off, while the tag keeps the raw type so the dialog code can
        // still see ONLY_BEST_FRIENDS or ONLY_ME.
        mTextNewTag.setText(getCurrentType(type).getTextRes());
        mLayoutNewTag.setTag(type);
    }

    private void updateNewImpText(NotifyType type) {
        mTextNewImp.setText(getCurrentType(type).getTextRes());
        mLayoutNewImpression.setTag(type);
    }

    private void updateChatMsgText(int value) {
        String chatMsg = getArraysItem(R.array.notify_chat_msg, value);
        mTextChatMsg.setText(chatMsg);
        // The raw int is kept in the tag and read back by showDialogForChatMsg to work out the
        // preselected item.
        mLayoutChatMsg.setTag(value);
    }

    private String getArraysItem(int array, int value) {
        // Stored values are 1-based: value 3 reads index 2, and 0 or less gives an empty label.
        if (value > 0) {
            return getResources().getStringArray(array)[value - 1];
        } else {
            return "";
        }
    }

    @OnClick({R.id.checkbox_disturb, R.id.checkbox_imp, R.id.checkbox_sound,
            R.id.layout_new_tag, R.id.layout_new_imp, R.id.layout_chat_msg})
    public void onClick(View v) {
        // A CheckBox has already toggled when its click handler runs, so isChecked is the new
        // state; disturb sends 1 or 0, while impression and sound send 1 or 2.
        switch (v.getId()) {
            case R.id.checkbox_disturb:
                mSoftwarePresenter.setDisturb(mCheckBoxDisturb.isChecked() ? 1 : 0);
                break;
            case R.id.checkbox_imp:
                mSoftwarePresenter.setNotification("participate_imp", mCheckBoxImp.isChecked()
                        ? 1 : 2);
                break;
            case R.id.checkbox_sound:
                mSoftwarePresenter.setNotification("notification_sound", mCheckBoxSound
                        .isChecked() ? 1 : 2);
                // The sound setting also changes the instant-messaging status bar config right
                // away, without waiting for the presenter's result.
                updateNimNotificationConfig(mCheckBoxSound.isChecked());
                break;
            case R.id.layout_new_tag:
                showDialogForTagAndImp((NotifyType) mLayoutNewTag.getTag(), R.array.on_off,
                        "new_tag");
                break;
            case R.id.layout_new_imp:
                showDialogForTagAndImp((NotifyType) mLayoutNewImpression.getTag(), R.array.on_off,
                        "new_imp");
                break;
            case R.id.layout_chat_msg:
                showDialogForChatMsg(mLayoutChatMsg.getTag(), R.array.notify_chat_msg, "chat_message");
                break;
        }
    }

    private void updateNimNotificationConfig(boolean sound) {
        StatusBarNotificationConfig config;
        // 更新配置
        config = new StatusBarNotificationConfig();
        config.notificationEntrance = LauncherActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_small_launcher;
        config.ring = sound;// 声音

        // 通知音乐的URI
        config.notificationSound = "android.resource://com.renrilin.pyyx/raw/msg";

        // 保存config
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    private void showDialogForTagAndImp(NotifyType notifyType, int arrayRes, final String typeKey) {
        // getCurrentType collapses the stored type, so pos is 0 for ALL_FRIENDS or 1 for OFF.
        final int pos = getCurrentType(notifyType).ordinal();
        new MaterialDialog.Builder(this)
                .title(R.string.setting_select_title)
                .items(arrayRes)
                .itemsCallbackSingleChoice(pos, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog, View v, int i, CharSequence
                            c) {
                        if (pos != i) {
                            // The item index picks the constant in declaration order: item 0 sends
                            // type 1, item 1 sends type 4; picking the current item sends nothing.
                            mSoftwarePresenter.setNotification(typeKey, NotifyType.values()[i].getType());
                        }
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        // Cancelling while the stored type is ONLY_BEST_FRIENDS (2) or ONLY_ME (3)
                        // sends 1, replacing the narrower value with plain on.
                        if (notifyType == NotifyType.ONLY_BEST_FRIENDS ||
                                notifyType == NotifyType.ONLY_ME) {
                            mSoftwarePresenter.setNotification(typeKey, getCurrentType(notifyType)
                                    .getType());
                        }
                    }
                })
                .show();
    }

    private void showDialogForChatMsg(Object value, int arrayRes, final String typeKey) {
        // The tag holds the 1-based stored value, so 2 preselects item 1, and a missing tag
        // preselects item 0.
        final int pos = value == null ? 0 : (int) value - 1;
        new MaterialDialog.Builder(this)
                .title(R.string.setting_select_title)
                .items(arrayRes)
                .itemsCallbackSingleChoice(pos, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View v, int which, CharSequence
                            c) {
                        if (pos != which) {
                            // Converts the 0-based item back to the 1-based value, so item 0 is
                            // sent as 1.
                            mSoftwarePresenter.setNotification(typeKey, which + 1);
                        }
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Declaration order matters: ordinals index the on/off dialog items, while mType holds the int
     * values sent to the presenter and saved in preferences.
     */
    private enum NotifyType {
        ALL_FRIENDS(1, R.string.on), OFF(4, R.string.off), ONLY_BEST_FRIENDS(2,
                R.string.only_contact_and_bestfriends), ONLY_ME(3, R.string.only_me);

        private int mType;
        @StringRes
        private int mTextRes;

        NotifyType(int type, @StringRes int textRes) {
            mType = type;
            mTextRes = textRes;
        }

        public int getType() {
            return mType;
        }

        @Nullable
        public static NotifyType valueOf(int type) {
            for (NotifyType notifyType : NotifyType.values()) {
                if (notifyType.getType() == type) {
                    return notifyType;
                }
            }
            return ALL_FRIENDS;
        }

        public int getTextRes() {
            return mTextRes;
        }
    }

    /**
     * 返回实际显示状态
     * 现在显示的状态
     * 开
     * 关
     */
    public NotifyType getCurrentType(NotifyType type) {
        // A null argument is also not OFF, so it maps to ALL_FRIENDS as well.
        if(type != NotifyType.OFF){
            return NotifyType.ALL_FRIENDS;
        }
        return NotifyType.OFF;
    }

}
