/*
 * Runs the screen where the signed-in user edits profile details and binds or unbinds a WeChat
 * account. onCreate wires four presenters to this activity, shows the cached person, then asks the
 * server for the current user and for third-party bindings. Results come back through the
 * presenter view callbacks, which refresh the view holder, save the person in UserPreferences and
 * post EventBus events for other screens. The isBindWechat flag is shared between the bind-info
 * result, bind and unbind callbacks, the WeChat row's click handler and its context menu, so those
 * paths must keep it current. Avatar images from the photo manager are compressed and uploaded,
 * and area results from another activity are passed to the view holder.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.BindData;
import com.renrilin.pyyx.user.api.model.BindResult;
import com.renrilin.pyyx.user.api.model.BindType;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.ThirdPartyBind;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.event.AnonymousPersonChangedEvent;
import com.renrilin.pyyx.event.BindWechatSuccessEvent;
import com.renrilin.pyyx.user.event.PersonInfoUpdatedEvent;
import com.renrilin.pyyx.event.RefreshMyAvatarEvent;
import com.renrilin.pyyx.event.UnBindWechatSuccessEvent;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.pyyx.user.holder.ProfileCommonViewHolder;
import com.renrilin.pyyx.user.manager.PhotoManager;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.profile.ProfileModule;
import com.renrilin.pyyx.user.module.user.UserModule;
import com.renrilin.pyyx.user.presenter.account.AccountPresenter;
import com.renrilin.pyyx.user.presenter.account.IProfileEditView;
import com.renrilin.pyyx.user.presenter.platformbind.IPlatformBindView;
import com.renrilin.pyyx.user.presenter.platformbind.PlatformBindPresenter;
import com.renrilin.pyyx.user.presenter.user.IUserView;
import com.renrilin.pyyx.user.presenter.user.UserPresenter;
import com.renrilin.pyyx.user.profile.ProfileEditPresenter;
import com.renrilin.pyyx.user.share.BindListener;
import com.renrilin.pyyx.user.share.ShareManager;
import com.renrilin.pyyx.user.share.SharePlatform;
import com.renrilin.pyyx.user.widget.TextGuide;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

/**
 * Serves as the view for four presenters and as the listener for edits made in the profile view
 * holder; each presenter is created during onCreate and released in onDestroy.
 */
public class ProfileEditActivity extends ActionBarActivity implements ProfileCommonViewHolder.ProfileChangedListener ,IProfileEditView, View.OnClickListener, IUserView,IPlatformBindView{

    /**
     * Set by a bind-info result that contains WeChat data or by a successful bind, and cleared by
     * a successful unbind; it starts false. It decides whether tapping the WeChat row starts
     * binding or only shows a toast, and whether that row's context menu offers unbinding.
     */
    private boolean isBindWechat;
    /**
     * Holds the avatar audit tip so that a later tip can dismiss one that is still showing.
     */
    private TextGuide mTextGuide;

    RelativeLayout mBindWechatLayout;
    TextView mTextViewwechatNickname;
    TextView mReminderWechat;

    protected PhotoManager mPhotoManager;

    private ProfileCommonViewHolder mProfileViewHolder;

    private UserPresenter mUserPresenter;
    private ProfileEditPresenter mProfilePresenter;
    private AccountPresenter mAccountPresenter;
    private PlatformBindPresenter mBindPresenter;

    /**
     * Starts the screen with no extras, because all data comes from the cached person and the
     * presenters.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context,
                ProfileEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything loads so AnonymousPersonChangedEvent reaches
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_profile_edit);

        // Presenters take this activity as their view and must exist before loadUserInfo and any
        // profile edit callback call them.
        mUserPresenter = new UserPresenter(new UserModule(), this);
        mProfilePresenter = new ProfileEditPresenter(new ProfileModule(), this);
        mBindPresenter=new PlatformBindPresenter(new AccountModule(),this);

        // initView must run before registerForContextMenu, which needs mBindWechatLayout, and
        // before any bind result updates the WeChat views.
        initView();
        initPhotoManger();
        // Shows the cached person at once; bindUser later replaces it with the server copy.
        initProfileView();

        registerForContextMenu(mBindWechatLayout);

        // The account presenter is created here but still before loadBindInfo, which calls it.
        initPresenter();
        loadUserInfo();
        loadBindInfo();
    }

    private void initView() {
        setShowBarLine(false);
        mBindWechatLayout = (RelativeLayout) findViewById(R.id.item_bind_wx);
        mTextViewwechatNickname = (TextView) findViewById(R.id.wx_nick_name);
        mReminderWechat = (TextView) findViewById(R.id.reminder_weichat);

        mBindWechatLayout.setOnClickListener(this);
    }

    private void initPhotoManger() {
        mPhotoManager = PhotoManager.newInstance(this);
        // The request code is ignored, so every image the photo manager delivers goes to
        // handleCropPhoto for upload.
        mPhotoManager.setImageHandleListener((REQUEST_CODE, uri) -> handleCropPhoto(uri));
    }

    private void initPresenter() {
        mAccountPresenter = new AccountPresenter(new AccountModule(), this);
    }

    private void initProfileView() {
        mProfileViewHolder = new ProfileCommonViewHolder(this);
        //个人信息
        Person person = UserPreferences.currentPerson();

        mProfileViewHolder.bindView(person);

        mProfileViewHolder.setProfileChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAccountPresenter.onDestroy();
        mProfilePresenter.onDestroy();
        mUserPresenter.onDestroy();
        mBindPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //匿名信息变更后刷新
    public void onEventMainThread(AnonymousPersonChangedEvent event) {
        //更新匿名信息
        mProfileViewHolder.updateAnonymousName(event.getAnonymousPerson().getName());
    }

    @Override
    public void onClick(View v) {
        // When already bound, the tap only shows a toast, and unbinding is reached through the
        // row's long-press context menu. Otherwise the WeChat authorization flow runs and its data
        // is sent to the server without forcing (last argument false).
        if (v.getId() == R.id.item_bind_wx) {
            if (isBindWechat) {
                showBindedMsg();
            } else {
                ShareManager
                        .INSTANCE
                        .bindPlatform(this, SharePlatform.WECHAT, new BindListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                // The answer to this bind request arrives through
                                // bindThirdPartySuccess, onWxBindOther or onBindError.
                                final BindData bindData = BindData.createForWeixin(data);
                                mBindPresenter.bindThirdPartAccount(BindType.WECHAT,bindData,false);
                            }

                            // A cancelled or failed platform authorization leaves the flag and
                            // views unchanged.
                            @Override
                            public void onCancel(SHARE_MEDIA platform, int action) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {

                            }
                        });
            }
        }
    }

    private void showBindedMsg() {
        MyToast.showMsg(getString(R.string.binding_wechat_success));
    }

    private void loadUserInfo() {
        mUserPresenter.getCurrentUser();
    }

    @Override
    public void bindUser(User user) {
        // Copies only avatar, name, anonymous name, sex and birthday from the server user onto the
        // cached person, so other cached fields are kept, then saves and redisplays it.
        Person person = UserPreferences.currentPerson();
        person.setAvatar(user.getAvatar());
        person.setName(user.getUserName());
        person.setAnonymousName(user.getAnonymousName());
        person.setSex(user.getSex());
        person.setBirthday(user.getBirthday());
        UserPreferences.updateCurrentPerson(person);

        mProfileViewHolder.bindView(person);
    }

    @Override
    public void onDataChanged(Person person ,boolean isAvatarChanged) {
        // Forwards every edit from the view holder. The presenter answers with onPersonUpdated, or
        // with onPersonUpdatedFailed, which calls resetPerson on the holder.
        mProfilePresenter.updateProfile(person , isAvatarChanged);
    }


    private void unbindWechat() {
        mAccountPresenter.unbindWeChat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful request code 1 carries a LocationData under "location_data", the key
        // SelectAreaListActivity uses for its result. Any other result, including a cancelled
        // request 1, goes to the photo manager.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final LocationData locationData = (LocationData) data.getSerializableExtra("location_data");
            mProfileViewHolder.updateAreaInfo(locationData);
        } else {
            mPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        int id = v.getId();
        if (id == R.id.item_bind_wx) {
            // The WeChat row gets menu items only while bound, so a long press on an unbound row
            // adds nothing.
            if (isBindWechat) {
                getMenuInflater().inflate(R.menu.menu_unbound, menu);
            }
        } else if (id == R.id.item_avatar) {
            getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_unbind) {
            unbindWechat();
        } else if (itemId == R.id.action_pick_photo) {
            mPhotoManager.pickImageAndPermission();
        } else if (itemId == R.id.action_take_photo) {
            mPhotoManager.takePictureAndPermission();
        }
        return super.onContextItemSelected(item);
    }

    private void updateBindWechatView(String nickName) {
        setBindView(mReminderWechat, mTextViewwechatNickname, nickName);
    }

    protected void handleCropPhoto(Uri uri) {
        //对图片进行压缩
        File file = mPhotoManager.getCompressTargetFile(uri);
        mProfilePresenter.uploadAvatar(file);
    }

    private void loadBindInfo() {
        mAccountPresenter.getBindThirdPartyAccount();
    }

    private void unBind(BindType bindType) {
        mAccountPresenter.unbindThirdPartyAccount(bindType);
    }

    /**
     * view is the reminder and nickName the nickname. An empty or null name shows only the
     * reminder; otherwise only the nickname is shown, with its text set.
     */
    private void setBindView(TextView view, TextView nickName, String userName) {
        if (StringUtils.isEmpty(userName)) {
            nickName.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(userName);
        }
    }

    @Override
    public void getBindThirdPartyAccountResult(ThirdPartyBind thirdPartyBind) {
        // A null result leaves everything unchanged. A result without WeChat data does not reset
        // the flag either, so the flag keeps its earlier value.
        if (thirdPartyBind == null) {
            return;
        }

        if (thirdPartyBind.getWechatBindResult() != null) {
            isBindWechat = true;
            updateBindWechatView(thirdPartyBind.getWechatBindResult().getNickName());
        }
    }

    @Override
    public void unbindWeChatSuccess() {
        isBindWechat = false;
        // The local platform authorization is dropped as well, with no listener. Passing a null
        // name then hides the nickname and shows the reminder again.
        ShareManager.INSTANCE.unbindPlatform(this, SharePlatform.WECHAT, null);
        updateBindWechatView(null);
        MyToast.showMsg(R.string.unbound_wechat_success);
        EventBus.getDefault().post(new UnBindWechatSuccessEvent());
    }

    @Override
    public void unbindThirdPartySuccess(BindType bindType) {
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void onSuccessUploadAvatar(Person person) {
        // Only an avatar that passed audit is shown and cached. A failed audit keeps the old
        // avatar on screen and shows the yellow warning tip below it.
        if (person.isAuditPass()) {
            mProfileViewHolder.updateAvatar(person);
            updatePersonCache(person);
        } else {
            // 照片未通过审核时显示错误提示
            showAvatarDialog(false);
        }
    }

    /**
     * Closes any tip still showing and builds a new one with its triangle on the right and margin
     * and padding converted from dp. It shows the tip 5 dp below the avatar view and calls
     * dismissDelay(3000) so it closes by itself.
     */
    private void showAvatarDialog(boolean isSuccess){
        if (mTextGuide != null && mTextGuide.isShowing()) {
            mTextGuide.dismiss();
        }
        if(isSuccess){
            mTextGuide = new TextGuide(this, R.string.face_recognition_success_and_verify_pass);
        }else{
            mTextGuide = new TextGuide(this, R.string.avatar_no_pass_audit_reset_upload);
            mTextGuide.updateBackgroundColor(R.drawable.shape_triangle_yellow1, R.drawable.shape_yellow1_guide_window);
        }
        mTextGuide.setTriangleGravity(Gravity.RIGHT);
        mTextGuide.setContentMargin(DisplayHelper.dp2px(20));
        mTextGuide.setContentPadding(DisplayHelper.dp2px(14), DisplayHelper.dp2px(9), DisplayHelper.dp2px(14), DisplayHelper.dp2px(9));
        mTextGuide.dismissDelay(3000);
        mTextGuide.showAsDropDown(mProfileViewHolder.getAvatarView(),0,DisplayHelper.dp2px(5));
    }

    @Override
    public void onPersonUpdated(Person person) {
        mProfileViewHolder.bindView(person);

        updatePersonCache(person);
    }

    @Override
    public void onPersonUpdatedFailed() {
        mProfileViewHolder.resetPerson();
    }

    /**
     * Saves the person, then copies its anonymous name into the stored anonymous person when one
     * exists; none is created otherwise. Both events are posted afterwards so listeners read the
     * already-saved data.
     */
    private void updatePersonCache(Person person) {
        //修改缓存
        UserPreferences.updateCurrentPerson(person);
        //修改缓存匿名信息
        AnonymousPerson anonymousPerson = UserConfigSetting.getAnonymousPerson();
        if (anonymousPerson != null) {
            anonymousPerson.setName(person.getAnonymousName());
            UserConfigSetting.setAnonymousPerson(anonymousPerson);
        }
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

    @Override
    public void bindThirdPartySuccess(BindType bindType, BindResult bindResult) {
        // Sets both the in-memory flag and the stored preference, then shows the returned nickname
        // in place of the reminder.
        isBindWechat=true;
        UserPreferences.setWechatBinded(true);
        updateBindWechatView(bindResult.getNickName());
        EventBus.getDefault().post(new BindWechatSuccessEvent());
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void onBindError(BindType bindType) {
        LoadingProgressDialog.dismissDialog();
    }

    private void showForceBindDialog(String message, BindData bindData) {
        // Confirming repeats the same WeChat bind with force set to true; cancelling only closes
        // the loading dialog.
        AlertDialogHelper.showConfirmDialog(this, message, (dialog, which) -> {
            mBindPresenter.bindThirdPartAccount(BindType.WECHAT, bindData, true);
        }, (dialog, which) -> {
            LoadingProgressDialog.dismissDialog();
        });
    }

    @Override
    public void onWxBindOther(String nickName, BindData bindData) {
        showForceBindDialog(nickName, bindData);
    }
}
