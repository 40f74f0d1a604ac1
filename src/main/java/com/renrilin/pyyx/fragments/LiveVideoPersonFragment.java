/*
 * Shared base for one-to-one live screens that handles the other person's info overlay, friend
 * requests and reporting. It creates a LiveVideoPersonPresenter and registers with
 * VideoMessageManager for friend-request and become-friend messages before the base view setup,
 * then takes the person from the subclass. Friend actions go two ways: a local request through the
 * presenter, then addFriend, which sends a room message; incoming room messages reach
 * mFriendListener, which compares the room with the current data. One-time guide popups are gated
 * by flags in GlobalSetting: the report guide must be dismissed before the friend-request and
 * add-friend guides appear. Reports pick a type, take a video snapshot and upload it once the
 * snapshot arrives.
 */
package com.renrilin.pyyx.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.common.view.GuidePopupWindow;
import com.brivivan.common.view.ProgressButton;
import com.brivivan.data.model.LiveVideoRoom;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.RelationType;
import com.brivivan.data.model.ReportType;
import com.brivivan.module.friend.FriendModule;
import com.brivivan.module.person.PersonModule;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.LivePersonInfoHolder;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.VideoMessageManager;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.PopupWindowHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.live.LiveVideoHelper;
import com.renrilin.pyyx.live.zego.LiveData;
import com.renrilin.pyyx.manager.FileManager;
import com.renrilin.pyyx.presenter.live_video.ILiveVideoPersonView;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoPersonPresenter;
import com.renrilin.pyyx.utils.BitmapUtils;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.utils.ReportDialogHelper;
import com.renrilin.pyyx.views.MyToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class LiveVideoPersonFragment extends BaseLiveVideoFragment
        implements ProgressButton.TimeListener, ILiveVideoPersonView {

    private static final String TAG = LiveVideoPersonFragment.class.getSimpleName();

    /**
     * Positions in the item array built by showReportAndAddFriendDialog; the array order must
     * match these values.
     */
    private static final int MENU_ITEM_ADD_FRIEND = 0;
    private static final int MENU_ITEM_REPORT = 1;

    private AlertDialog mOptionsDialog;
    private GuidePopupWindow mReportLiveGuideWindow;
    private MaterialDialog mReportDialog;

    private LivePersonInfoHolder mPersonHolder;
    private Person mToPerson;
    private ReportType mReportType;
    private LiveVideoData mLiveVideoData;

    /**
     * Records a friend request that arrived while the person info was hidden, so liveVideoSuccess
     * can show it later.
     */
    private boolean mNeedShowFriendNotice;

    private LiveVideoPersonPresenter mLiveVideoPersonPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter and message listener exist before super.onViewCreated runs; initPersonData
        // is read only after it, since the subclass fills its person field in initData during that
        // call.
        mLiveVideoPersonPresenter = new LiveVideoPersonPresenter(new FriendModule(),
                new PersonModule(), this);
        registerFriendListener();
        super.onViewCreated(view, savedInstanceState); // initView data
        mToPerson = initPersonData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mPersonHolder = new LivePersonInfoHolder(view);
        mPersonHolder.setTimeOutListener(this);
        mPersonHolder.setButtonCountClickListener(this);
        mPersonHolder.setPersonAvatarClickListener(this);
    }

    @Override
    public void startLiveVideo(LiveVideoData liveVideoData) {
        mLiveVideoData = liveVideoData;
        super.startLiveVideo(liveVideoData);

        // An id of 0 or less counts as an unknown person, and the info is fetched through the
        // presenter, which later calls bindPersonInfo.
        if (mToPerson != null && mToPerson.getId() > 0) {
            bindPersonInfo(mToPerson);
        } else {
            mLiveVideoPersonPresenter.getPersonInfo(liveVideoData.getToPersonId());
        }
    }

    protected void hidePersonInfo() {
        mPersonHolder.hidePersonInfo();
    }

    protected void showPersonInfo() {
        mPersonHolder.showPersonInfo();
    }

    protected void showCountButton() {
        mPersonHolder.showCountButton();
    }

    /**
     * The guide is not shown at once; it waits for the person view's next layout pass, when the
     * view has a position to anchor the popup.
     */
    public void showLiveReportGuide() {
        mPersonHolder.getPersonView().getViewTreeObserver()
                .addOnGlobalLayoutListener(mOnPersonViewLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnPersonViewLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // If the guide was already dismissed, the listener stays registered and returns early
            // on each layout until onDestroyView removes it.
            if (mPersonHolder != null && mPersonHolder.getPersonView() != null
                    && isVisible() && !GlobalSetting.isLiveReportGuided(mContext)) {
                showLiveReportGuide(mPersonHolder.getPersonView());
                // 一次情景的引导只出一次
                removeOnPersonGlobalLayoutListener();
            }
        }
    };

    private void removeOnPersonGlobalLayoutListener() {
        if (mPersonHolder != null && mPersonHolder.getPersonView() != null) {
            mPersonHolder.getPersonView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mOnPersonViewLayoutListener);
        }
    }

    /**
     * The popup is anchored below the view and shifted 28dp left; only the dismiss button marks
     * the guide as done, so closing it another way lets it show again on a later registration.
     */
    public void showLiveReportGuide(View view) {
        mReportLiveGuideWindow = GuidePopupWindow.createGreenGuideWindow(view.getContext());
        mReportLiveGuideWindow.setOnDismissButtonClickListener(
                new GuidePopupWindow.OnDismissButtonClickListener() {
                    @Override
                    public void onDismissButtonClick(View v) {
                        GlobalSetting.setLiveReportGuided(mContext);
                    }
                });
        mReportLiveGuideWindow.setContentTextRes(R.string.live_report_notice);
        mReportLiveGuideWindow.showAsDropDown(view, -DisplayHelper.dp2px(28), 0);
        mReportLiveGuideWindow.setTriangleGravity(Gravity.TOP | Gravity.LEFT);
    }

    protected boolean isFriend() {
        return mToPerson != null && mToPerson.getRelationType() == RelationType.FRIEND;
    }


    /**
     * A FOLLOWING relation counts as already added, so the avatar menu offers only reporting.
     */
    private boolean isAddFriend() {
        return isFriend() || (mToPerson != null && mToPerson.getRelationType() == RelationType.FOLLOWING);
    }

    private void registerFriendListener() {
        VideoMessageManager.getInstance().registerVideoMessageListener(mFriendListener,
                LiveVideoEnum.STATUS_FRIEND_REQUEST, LiveVideoEnum.STATUS_BECOME_FRIEND);
    }

    /**
     * Removes by status value rather than by listener instance.
     */
    private void unRegisterFriendListener() {
        VideoMessageManager.getInstance().unregisterVideoMessageListener(LiveVideoEnum.STATUS_FRIEND_REQUEST,
                LiveVideoEnum.STATUS_BECOME_FRIEND);
    }

    private MessageFilterListener mFriendListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String extra) {
            // The message extra is JSON describing the room; messages for any other room than the
            // current one are ignored.
            LiveVideoRoom liveVideoRoom = JSONUtils.parseJSONObject(extra, LiveVideoRoom.class);

            if (LiveVideoHelper.equestLiveRoom(liveVideoRoom, mLiveVideoData)) {
                if (type == LiveVideoEnum.STATUS_FRIEND_REQUEST.getValue()) {
                    showFriendRequest();
                } else if (type == LiveVideoEnum.STATUS_BECOME_FRIEND.getValue()) {
                    becomeFriendSuccess();
                }
            }
        }
    };

    @Override
    protected void liveVideoSuccess(LiveData liveData, LiveVideoData liveVideoData) {
        super.liveVideoSuccess(liveData, liveVideoData);
        // For a friend, the live time is extended only when this side owns the data, as
        // isSelfPerson reports.
        if (liveVideoData.isSelfPerson() && isFriend()) {
            delayLiveTime();
        }

        // Retries a request that showFriendRequest deferred, then clears the flag even if the info
        // is still hidden, so the notice is tried only once here.
        if (mNeedShowFriendNotice) {
            showFriendRequest();
            mNeedShowFriendNotice = false;
        }
    }

    @Override
    public void onTimeOut() {
        PopupWindowHelper.dismissPopupWindow();
    }

    /**
     * Halfway through the countdown the add-friend guide is offered.
     */
    @Override
    public void onTimeHalf() {
        showAddFriendGuide();
    }

    @Override
    public void bindPersonInfo(Person person) {
        // A null person from the presenter leaves the current binding unchanged.
        if (person != null) {
            mPersonHolder.bind(person);
            mToPerson = person;
        }
    }

    public Person getToPerson() {
        return mToPerson;
    }

    protected abstract Person initPersonData();

    private void showFriendRequest() {
        // Friend-request popups wait until the report guide has been dismissed; before that,
        // incoming requests are dropped rather than deferred.
        if (GlobalSetting.isLiveReportGuided(getContext())) {
            if (mPersonHolder.isShowPersonInfo()) {
                PopupWindowHelper.showFriendRequest(mPersonHolder.getPersonView());
            } else {
                mNeedShowFriendNotice = true;
            }
        }
    }

    private void becomeFriendSuccess() {
        // Hiding the count button makes this run once: a second become-friend message finds the
        // button hidden and shows no second toast.
        if (mPersonHolder.isCountButtonVisible()) {
            mPersonHolder.hideCountButton();
            PopupWindowHelper.dismissPopupWindow();
            MyToast.showMsg(R.string.become_friend_success);
        }
    }

    /**
     * Called by the presenter after a friend request is answered; true sends a become-friend room
     * message and updates the local screen, false sends a friend-request message; nothing is sent
     * when no live data is set.
     */
    @Override
    public void addFriend(boolean isFriend) {
        PyyxLog.i(TAG, "live", "addFriend isFriend=" + isFriend
                + " mLiveVideoData =" + mLiveVideoData);
        if (mLiveVideoData != null) {
            if (isFriend) {
                VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.STATUS_BECOME_FRIEND,
                        mLiveVideoData.getToSessionId(),
                        mLiveVideoData.getRoomId(), null, "加好友成功", null);

                becomeFriendSuccess();
            } else {
                VideoMessageManager.getInstance().sendVideoMessage(LiveVideoEnum.STATUS_FRIEND_REQUEST,
                        mLiveVideoData.getToSessionId(),
                        mLiveVideoData.getRoomId(), null,
                        "申请加好友", null);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    /**
     * Tracks the add-friend tap with both user ids; skipped when there is no live data.
     */
    private void statisticsAddFriend() {
        if (mLiveVideoData == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(StatisticsConstant.Field.USER_1_ID.toString(), mLiveVideoData.getFromPersonId());
        attrs.put(StatisticsConstant.Field.USER_2_ID.toString(), mLiveVideoData.getToPersonId());
        StatisticsHelper.zhugeTrack(getContext(),
                StatisticsConstant.Event.ONE_V_ONE_LIVE_ADD_FRIEND.toString(), attrs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_person_avatar:
                // A disabled count button means a request was already sent, so the add-friend
                // option is left out of the menu.
                if (hasSendRequest() || isAddFriend()) {
                    showReportDialog();
                } else {
                    showReportAndAddFriendDialog();
                }
                break;
            case R.id.progress_time:
                statisticsAddFriend();
                sendFriendRequest();
                // The count button tap counts as the add-friend guide being done.
                setLiveVideoGuided();
                break;
            default:
                break;
        }
    }

    private void sendFriendRequest() {
        // The button is disabled before the request goes out, so hasSendRequest is true from this
        // point even if no live data exists and nothing is sent.
        mPersonHolder.setButtonText(R.string.add_friend_success);
        mPersonHolder.disableButton();
        if (mLiveVideoData != null) {
            mLiveVideoPersonPresenter.sendFriendRequest(mLiveVideoData.getToPersonId());
        }
    }

    private boolean hasSendRequest() {
        return !mPersonHolder.isButtonEnable();
    }

    private void setLiveVideoGuided() {
        PopupWindowHelper.dismissPopupWindow();
        if (!GlobalSetting.isLiveAddFriendGuided(mContext)) {
            GlobalSetting.setLiveAddFriendGuided(mContext);
        }
    }

    private void showAddFriendGuide() {
        // Shown only when the add-friend guide is pending and the report guide has already been
        // dismissed.
        if (!GlobalSetting.isLiveAddFriendGuided(mContext) && GlobalSetting.isLiveReportGuided(getContext())) {
            PopupWindowHelper.showLiveAddFriendGuide(mPersonHolder.getPersonView(),
                    new GuidePopupWindow.OnDismissButtonClickListener() {
                        @Override
                        public void onDismissButtonClick(View v) {
                            GlobalSetting.setLiveAddFriendGuided(mContext);
                        }
                    });
        }
    }

    private void showReportAndAddFriendDialog() {
        String[] dataArray = {mContext.getString(R.string.option_add_friend),
                mContext.getString(R.string.top_bar_menu_report)};

        mOptionsDialog = AlertDialogHelper.showTextItemDialog(mContext, dataArray,
                new AlertDialogHelper.SingleChoiceItemCallback() {
                    @Override
                    public void onClickItem(int checkedItem, String itemValue) {
                        if (checkedItem == MENU_ITEM_ADD_FRIEND) {
                            sendFriendRequest();
                        } else if (checkedItem == MENU_ITEM_REPORT) {
                            showReportTypeDialog();
                        }
                    }
                });
    }

    private void showReportDialog() {
        String[] dataArray = {mContext.getString(R.string.top_bar_menu_report)};
        mOptionsDialog = AlertDialogHelper.showTextItemDialog(mContext, dataArray,
                new AlertDialogHelper.SingleChoiceItemCallback() {
                    @Override
                    public void onClickItem(int checkedItem, String itemValue) {
                        showReportTypeDialog();
                    }
                });
    }

    private void showReportTypeDialog() {
        mReportDialog = ReportDialogHelper.showSelectDialog(mContext,
                new ReportDialogHelper.SelectionCallBack() {
                    @Override
                    public void onSelection(ReportType reportType) {
                        // The chosen type is kept until the snapshot callback, which builds the
                        // report; the success toast appears right away, before the upload.
                        mReportType = reportType;
                        takeVideoViewSnapshot();
                        Toast.makeText(mContext, R.string.report_success, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onTakeLiveViewSnapshot(Bitmap resource) {
        super.onTakeLiveViewSnapshot(resource);
        // The report needs the person, a chosen type and the room; if any is missing, the snapshot
        // is passed to the superclass only and nothing is reported.
        if (mToPerson != null && mReportType != null && mLiveVideoData != null) {
            reportLive(mToPerson.getId(), mLiveVideoData.getRoomId(), mReportType,
                    BitmapUtils.build(mContext).saveBitmapToFile(resource,
                            new File(FileManager.getCacheFolderPath())));
        }
    }

    /**
     * Closes every dialog and popup this class may show, for example before the host leaves.
     */
    public void dismissDialogPopupWindow() {
        if (mOptionsDialog != null && mOptionsDialog.isShowing()) {
            mOptionsDialog.dismiss();
        }

        if (mReportDialog != null && mReportDialog.isShowing()) {
            mReportDialog.dismiss();
        }

        PopupWindowHelper.dismissPopupWindow();
    }

    @Override
    public void onDestroyView() {
        PyyxLog.i(TAG, "live", "onDestroyView ");
        super.onDestroyView();

        // Cleanup order keeps the view-based calls before the presenter is destroyed; the friend
        // listener is unregistered so messages stop reaching a destroyed view.
        mPersonHolder.hideCountButton();
        removeOnPersonGlobalLayoutListener();

        unRegisterFriendListener();

        PopupWindowHelper.dismissPopupWindow();

        if (mReportLiveGuideWindow != null && mReportLiveGuideWindow.isShowing()) {
            mReportLiveGuideWindow.dismiss();
        }

        mLiveVideoPersonPresenter.onDestroy();
    }
}
