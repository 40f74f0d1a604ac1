/*
 * Hosts the profile edit screen: it shows the cached person, sends field edits and new avatars to
 * the server, and manages the WeChat, QQ and Weibo account links. onCreate binds views, fills the
 * profile from UserPreferences, then asks the user presenter for the current user and the account
 * presenter for the current links. Server replies come back through the IUserView and
 * IProfileEditView callbacks, which refresh the rows and write accepted person data to the local
 * cache. The three isBind flags hold the known link state that taps and long presses consult, and
 * EventBus carries changes to and from other screens.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.helper.ProfileCommonViewHolder;
import com.renrilin.pyyx.api.model.AnonymousPerson;
import com.renrilin.pyyx.api.model.BindType;
import com.renrilin.pyyx.api.model.LocationData;
import com.renrilin.pyyx.api.model.Person;
import com.renrilin.pyyx.api.model.ThirdPartyBind;
import com.renrilin.pyyx.api.model.User;
import com.renrilin.pyyx.event.AnonymousPersonChangedEvent;
import com.renrilin.pyyx.event.BindWechatSuccessEvent;
import com.renrilin.pyyx.event.PersonInfoUpdatedEvent;
import com.renrilin.pyyx.event.RefreshMyAvatarEvent;
import com.renrilin.pyyx.event.UnBindWechatSuccessEvent;
import com.renrilin.pyyx.fragments.guide.TextButtonGuide;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.manager.PhotoManager;
import com.renrilin.pyyx.module.account.AccountModule;
import com.renrilin.pyyx.module.profile.ProfileModule;
import com.renrilin.pyyx.module.user.UserModule;
import com.renrilin.pyyx.presenter.account.AccountPresenter;
import com.renrilin.pyyx.presenter.account.IProfileEditView;
import com.renrilin.pyyx.presenter.profile.ProfileEditPresenter;
import com.renrilin.pyyx.presenter.user.IUserView;
import com.renrilin.pyyx.presenter.user.UserPresenter;
import com.renrilin.pyyx.socialshare.Platform;
import com.renrilin.pyyx.socialshare.ShareHelper;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.pyyx.utils.UserPreferences;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * The profile fields are drawn by ProfileCommonViewHolder; this activity owns only the link rows
 * and the privacy row, and receives the holder's edits through ProfileChangedListener.
 */
public class ProfileEditActivity extends ActionBarActivity implements ProfileCommonViewHolder.ProfileChangedListener, IProfileEditView, View.OnClickListener, IUserView {
    @BindView(R.id.item_bind_wx)
    RelativeLayout mBindWechatLayout;
    @BindView(R.id.wx_avatar)
    CircleImageView mImageViewWechatAvatar;
    @BindView(R.id.wx_nick_name)
    TextView mTextViewwechatNickname;
    @BindView(R.id.item_bind_qq)
    RelativeLayout mBindQQLayout;
    @BindView(R.id.qq_avatar)
    CircleImageView mImageViewQQAvatar;
    @BindView(R.id.qq_nick_name)
    TextView mTextViewQQNickName;
    @BindView(R.id.item_bind_weibo)
    RelativeLayout mBindWeiboLayout;
    @BindView(R.id.weibo_avatar)
    CircleImageView mImageWeiboAvatar;
    @BindView(R.id.weibo_nick_name)
    TextView mTextViewWeiboNickname;
    @BindView(R.id.layout_privacy)
    RelativeLayout mLayoutPrivacy;

    @BindView(R.id.reminder_weichat)
    TextView mReminderWechat;
    @BindView(R.id.reminder_qq)
    TextView mReminderQQ;
    @BindView(R.id.reminder_weibo)
    TextView mReminderWeibo;

    @BindView(R.id.arrow_wechat)
    IconFontTextView mArrowWechat;
    @BindView(R.id.arrow_qq)
    IconFontTextView mArrowQQ;
    @BindView(R.id.arrow_weibo)
    IconFontTextView mArrowWeibo;

    @BindView(R.id.bind_wx_icon)
    IconFontTextView mIconWechat;
    @BindView(R.id.bind_qq_icon)
    IconFontTextView mIconQQ;
    @BindView(R.id.bind_weibo_icon)
    IconFontTextView mIconWeibo;

    private ProfileCommonViewHolder mProfileViewHolder;
    private ProfileEditPresenter mProfilePresenter;
    private AccountPresenter mAccountPresenter;
    private UserPresenter mUserPresenter;
    private TextButtonGuide mTextGuide;
    /**
     * Link flags: set true when the server reports a link or a bind finishes, and cleared only by
     * the unbind success callbacks; a tap on a linked row just shows a message, and a long press
     * offers unbind only while the flag is true.
     */
    private boolean isBindWechat;
    private boolean isBindQQ;
    private boolean isBindWeibo;
    /**
     * Turns gallery or camera results into a cropped file that handleCropPhoto uploads as the new
     * avatar.
     */
    protected PhotoManager mPhotoManager;

    public static void open(Context context) {
        context.startActivity(new Intent(context, ProfileEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else and unregistered in onDestroy, so
        // AnonymousPersonChangedEvent reaches this screen for its whole lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_profile_edit);
        mUserPresenter = new UserPresenter(new UserModule(),this);
        mProfilePresenter = new ProfileEditPresenter(new ProfileModule(), this);
        // initView must run before the context menu registrations below, because ButterKnife.bind
        // is what fills the layout fields they use.
        initView();
        initPhotoManger();
        initProfileView();
        registerForContextMenu(mBindWechatLayout);
        registerForContextMenu(mBindQQLayout);
        registerForContextMenu(mBindWeiboLayout);
        // The account presenter has to exist before loadBindInfo; the two load calls then return
        // through bindUser and getBindThirdPartyAccountResult.
        initPresenter();
        loadUserInfo();
        loadBindInfo();
    }

    private void initView() {
        enableHomeAsUp();
        ButterKnife.bind(this);
        mBindQQLayout.setOnClickListener(this);
        mBindWechatLayout.setOnClickListener(this);
        mBindWeiboLayout.setOnClickListener(this);
        mLayoutPrivacy.setOnClickListener(this);
    }

    private void initPhotoManger() {
        mPhotoManager = PhotoManager.newInstance(this);
        // Only the resulting file URI is used; the media key is ignored.
        mPhotoManager.setImageHandleListener((mediaKey, sourceFileUri) -> handleCropPhoto(sourceFileUri));
    }

    private void initPresenter() {
        mAccountPresenter = new AccountPresenter(new AccountModule(), this);
    }

    private void initProfileView() {
        mProfileViewHolder = new ProfileCommonViewHolder(this);
        Person person = UserPreferences.currentPerson();
        // Draws the locally cached person first, so the screen has content before bindUser brings
        // in fresh server data.
        mProfileViewHolder.bindView(person);
        mProfileViewHolder.setProfileChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAccountPresenter.onDestroy();
        mProfilePresenter.onDestroy();
        mUserPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The EventBus onEventMainThread convention delivers this on the UI thread, so the holder's
     * view can be changed directly.
     */
    public void onEventMainThread(AnonymousPersonChangedEvent event) {
        mProfileViewHolder.updateAnonymousName(event.getAnonymousPerson().getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_privacy:
                startActivity(PrivacyActivity.createIntent(ProfileEditActivity.this));
                break;
            case R.id.item_bind_wx:
                // Each bind row works the same way: if already linked, show a message; otherwise
                // start the platform's login. Only the WeChat success path also saves the state to
                // UserPreferences and posts an event to other screens.
                if(isBindWechat){
                    showBindedMsg();
                }else {
                    ShareHelper.bindWeixin(this, (platform, bindResult) -> {
                        isBindWechat = true;
                        UserPreferences.setWechatBinded(true);
                        // updateBindWechatView takes the avatar first and the nickname second, the
                        // reverse of the QQ and Weibo helpers.
                        updateBindWechatView(bindResult.getAvatar(), bindResult.getNickName());
                        EventBus.getDefault().post(new BindWechatSuccessEvent());
                    });
                }
                break;
            case R.id.item_bind_qq:
                if(isBindQQ){
                    showBindedMsg();
                }else {
                    ShareHelper.bindQQ(this, (platform, bindResult) -> {
                        isBindQQ = true;
                        updateBindQQView(bindResult.getNickName(), bindResult.getAvatar());
                    });
                }
                break;
            case R.id.item_bind_weibo:
                if(isBindWeibo){
                    showBindedMsg();
                }else {
                    ShareHelper.bindWeibo(this, (platform, bindResult) -> {
                        isBindWeibo = true;
                        updateBindWeiboView(bindResult.getNickName(),bindResult.getAvatar());
                    });
                }
                break;
            default:
                break;
        }
    }

    private void showBindedMsg() {
        // Used for all three platforms when the tapped account is already linked.
        MyToast.showMsg(getString(R.string.binding_wechat_success));
    }

    private void loadUserInfo() {
        mUserPresenter.getCurrentUser();
    }

    @Override
    public void bindUser(User user) {
        // Copies avatar, name, anonymous name, sex and birthday from the server user onto the
        // cached person, so any other cached fields are kept, then saves it and redraws the
        // holder.
        Person currentPerson = UserPreferences.currentPerson();
        currentPerson.setAvatar(user.getAvatar());
        currentPerson.setName(user.getUserName());
        currentPerson.setAnonymousName(user.getAnonymousName());
        currentPerson.setSex(user.getSex());
        currentPerson.setBirthday(user.getBirthday());
        UserPreferences.updateCurrentPerson(currentPerson);
        mProfileViewHolder.bindView(currentPerson);
    }

    @Override
    public void onDataChanged(Person person) {
        // Every edit made in the holder goes straight to the server; onPersonUpdated and
        // onPersonUpdatedFailed below are the view callbacks for the outcome.
        mProfilePresenter.updateProfile(person);
    }

    private void unbindWechat() {
        mAccountPresenter.unbindWeChat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the area picker started by the profile view holder
        if (requestCode == 1 && resultCode == RESULT_OK) {
            LocationData locationData = (LocationData) data.getSerializableExtra("location_data");
            mProfileViewHolder.updateAreaInfo(locationData);
        } else {
            mPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        switch (v.getId()) {
            case R.id.item_bind_wx:
                // A row adds its unbind item only while linked, so a long press on an unlinked row
                // adds nothing to the menu.
                if (isBindWechat) {
                    getMenuInflater().inflate(R.menu.menu_unbound, menu);
                }
                break;
            case R.id.item_bind_qq:
                if (isBindQQ) {
                    getMenuInflater().inflate(R.menu.menu_unbind_qq, menu);
                }
                break;
            case R.id.item_bind_weibo:
                if (isBindWeibo) {
                    getMenuInflater().inflate(R.menu.menu_unbind_weibo, menu);
                }
                break;
            case R.id.item_avatar:
                // The avatar view always gets the gallery and camera choices, whatever the link
                // state.
                getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
            default:
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_unbind_weibo:
                unBind(BindType.WEIBO);
                break;
            case R.id.action_unbind_qq:
                unBind(BindType.QQ);
                break;
            case R.id.action_unbind:
                // WeChat uses its own unbind call, which finishes in unbindWeChatSuccess; QQ and
                // Weibo share unBind, which finishes in unbindThirdPartySuccess.
                unbindWechat();
                break;
            case R.id.action_pick_photo:
                mPhotoManager.pickImageAndPermission();
                break;
            case R.id.action_take_photo:
                mPhotoManager.takePictureAndPermission();
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void updateBindWechatView(String avatar, String nickName) {
        setBindView(mIconWechat, mReminderWechat, mArrowWechat, mTextViewwechatNickname, mImageViewWechatAvatar, nickName, avatar);
    }

    protected void handleCropPhoto(Uri resultUri) {
        // The compressed file from the photo manager is what gets uploaded; the result arrives in
        // onSuccessUploadAvatar.
        File file = mPhotoManager.getCompressTargetFile(resultUri);
        mProfilePresenter.uploadAvatar(file);
    }

    private void loadBindInfo() {
        mAccountPresenter.getBindThirdPartyAccount();
    }

    private void unBind(BindType bindType) {
        mAccountPresenter.unbindThirdPartyAccount(bindType);
    }

    private void updateBindQQView(String bindNickName, String avatarUrl) {
        setBindView(mIconQQ, mReminderQQ, mArrowQQ, mTextViewQQNickName, mImageViewQQAvatar, bindNickName, avatarUrl);
    }

    private void updateBindWeiboView(String bindNickName, String avatarUrl) {
        setBindView(mIconWeibo, mReminderWeibo, mArrowWeibo, mTextViewWeiboNickname, mImageWeiboAvatar, bindNickName, avatarUrl);
    }

    /**
     * An empty nickname gives the unlinked look: nickname and avatar hidden, reminder and arrow
     * shown, icon in the h2 color. A non-empty one shows the nickname and avatar instead, with the
     * icon in g1. The unbind callbacks pass null for both values to get the unlinked look back.
     */
    private void setBindView(IconFontTextView icon, TextView reminder, IconFontTextView arrow, TextView nickName, CircleImageView avatar, String bindNickName, String avatarUrl) {
        if (StringUtils.isEmpty(bindNickName)) {
            nickName.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
            reminder.setVisibility(View.VISIBLE);
            icon.setTextColor(getResources().getColor(R.color.h2));
        } else {
            icon.setTextColor(getResources().getColor(R.color.g1));
            arrow.setVisibility(View.GONE);
            reminder.setVisibility(View.GONE);
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(bindNickName);
            avatar.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(avatar, avatarUrl);
        }
    }

    //---------------------------IProfileEditView----------------

    @Override
    public void unbindThirdPartySuccess(BindType bindType) {
        // Only QQ and Weibo are handled here; any other BindType leaves the screen as it is. The
        // local flag and row are reset before the share SDK's own login for that platform is
        // cleared.
        if (BindType.QQ == bindType) {
            isBindQQ = false;
            updateBindQQView(null, null);
            ShareHelper.unbindPlatform(this, Platform.QQ);
        } else if (BindType.WEIBO == bindType) {
            isBindWeibo = false;
            updateBindWeiboView(null, null);
            ShareHelper.unbindPlatform(this, Platform.SINA);
        }
    }

    @Override
    public void getBindThirdPartyAccountResult(ThirdPartyBind thirdPartBind) {
        // A null result leaves every row and flag unchanged.
        if (thirdPartBind == null) {
            return;
        }

        // Flags are only ever set to true here, never cleared. For example, a result with only a
        // QQ entry marks QQ linked and leaves the Weibo and WeChat rows as they already were.
        if (thirdPartBind.getQQBindResult() != null) {
            isBindQQ = true;
            updateBindQQView(thirdPartBind.getQQBindResult().getNickName(), thirdPartBind.getQQBindResult().getAvatar());
        }
        if (thirdPartBind.getWeiboBindResult() != null) {
            isBindWeibo = true;
            updateBindWeiboView(thirdPartBind.getWeiboBindResult().getNickName(), thirdPartBind.getWeiboBindResult().getAvatar());
        }
        if (thirdPartBind.getWechatBindResult() != null) {
            isBindWechat = true;
            updateBindWechatView(thirdPartBind.getWechatBindResult().getAvatar(), thirdPartBind.getWechatBindResult().getNickName());
        }
    }

    @Override
    public void unbindWeChatSuccess() {
        isBindWechat = false;
        // Clears the WeChat login kept by the share helper, resets the row, and posts
        // UnBindWechatSuccessEvent so other screens can react.
        ShareHelper.unbindWechatPlatform(this);
        updateBindWechatView(null, null);
        MyToast.showMsg(R.string.unbound_wechat_success);
        EventBus.getDefault().post(new UnBindWechatSuccessEvent());
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void onSuccessUploadAvatar(Person person) {
        // The new avatar is shown and cached only if it passed the audit; either way the dialog
        // below tells the user the result.
        if (person.isAuditPass()) {
            mProfileViewHolder.updateAvatar(person.getAvatar());
            updatePersonCache(person);
        }
        showAvatarDialog(person.isAuditPass());
    }

    private void showAvatarDialog(boolean pass) {
        // Any guide popup still showing is closed before the field is replaced, so only one is on
        // screen at a time.
        if (mTextGuide != null && mTextGuide.isShowing()) {
            mTextGuide.dismiss();
        }
        mTextGuide = new TextButtonGuide(ProfileEditActivity.this);
        if (pass) {
            mTextGuide.setContentText(R.string.face_recognition_success_and_verify_pass);
        } else {
            mTextGuide.setContentText(R.string.avatar_no_pass_audit_reset_upload);
        }
        if (!pass) {
            // A rejected avatar gets the yellow background; an accepted one keeps the guide's
            // default look.
            mTextGuide.updateBackgroundColor(R.drawable.shape_triangle_yellow, R.drawable.shape_yellow_guide_window);
        }
        mTextGuide.setContentMargin(DisplayHelper.dp2px(20));
        // Anchored under the holder's avatar view, 5 dp below it, with 20 dp of padding around the
        // text.
        mTextGuide.showAsDropDown(mProfileViewHolder.getAvatarView(), 0, DisplayHelper.dp2px(5));
    }

    @Override
    public void onPersonUpdated(Person person) {
        mProfileViewHolder.bindView(person);
        // The server's version of the person replaces the cache and is sent to other screens.
        updatePersonCache(person);
    }

    @Override
    public void onPersonUpdatedFailed() {
        // The holder drops the failed local edit and goes back to the person it had before.
        mProfileViewHolder.resetPerson();
    }

    private void updatePersonCache(Person person) {
        UserPreferences.updateCurrentPerson(person);

        AnonymousPerson anonymousPerson = UserConfigSetting.getAnonymousPerson();
        // The stored anonymous identity, if one exists, takes the updated anonymous name so both
        // stay the same.
        if (anonymousPerson != null) {
            anonymousPerson.setName(person.getAnonymousName());
            UserConfigSetting.setAnonymousPerson(anonymousPerson);
        }

        // One event carries the whole person and the other only the avatar, for screens that need
        // just the picture.
        EventBus.getDefault().post(new PersonInfoUpdatedEvent(person));
        EventBus.getDefault().post(new RefreshMyAvatarEvent(person.getAvatar()));
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }
}
