/*
 * Hosts the app's four-tab home screen: a non-swipeable pager of four fragments under a bottom bar
 * whose tab views are kept in mTabView in pager order, plus a separate add button that opens the
 * impression publisher. onCreate sets up the views and pager, then runs start-up work through
 * PersonMainPresenter, the updater and the location manager, and routes any deep link last.
 * onNewIntent repeats the tab choice and link routing for a reused instance. Tab choice can come
 * from the launch intent, from a tap or from an EventBus event, and each of these ends in
 * selectTab, which restyles every tab and moves the pager. The activity stays registered on
 * EventBus from onCreate until onDestroy.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.activitys.BaseActivity;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.location.LocationManager;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.bugly.BuglyManager;
import com.renrilin.pyyx.event.ChangeMainActivityTabEvent;
import com.renrilin.pyyx.event.HandlePhotoResultEvent;
import com.renrilin.pyyx.event.SwitchSoulAnswerModeEvent;
import com.renrilin.pyyx.fragments.MessageFragment;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.PushHelper;
import com.renrilin.pyyx.presenter.person.IMainView;
import com.renrilin.pyyx.presenter.person.PersonMainPresenter;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.ProfileEditActivity;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.config.GlobalConfig;
import com.renrilin.pyyx.event.RefreshMyAvatarEvent;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.module.person.PersonModule;
import com.renrilin.pyyx.user.scheme.SchemeManager;
import com.renrilin.pyyx.user.share.ShareManager;
import com.renrilin.pyyx.user.share.SharePlatform;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.pyyx.views.CustomViewPager;
import com.renrilin.pyyx.views.RedPointView;
import com.renrilin.update.UpdateUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import fragment.ImpressionContainerFragment;
import fragment.MyHomePageContainerFragment;
import fragment.SoulAnswerContainerFragment;

import java.util.Observable;
import java.util.Observer;

import manager.UpgradeManager;

import scheme.AppStartAction;

@Route(path = "/main/home")
public class MainActivity extends BaseActivity implements IMainView, Observer {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Pager page indexes; each equals the index of the matching view in mTabView, so the array
     * order in initView must follow these values.
     */
    public static final int POSITION_QUESTION_ANSWER = 0;
    public static final int POSITION_IMPRESSION = 1;
    public static final int POSITION_CHAT = 2;
    public static final int POSITION_ME = 3;
    /**
     * Intent extra key holding the tab index to open; initPosition reads it.
     */
    public static final String ACTIVE_POSITION = "ACTIVE_POSITION";

    private PersonMainPresenter mPersonMainPresenter;
    private View mViewQuestionAnswer;
    private View mViewImpression;
    private View mViewAdd;
    private View mViewChat;
    private LinearLayout mViewAvatar;
    /**
     * Tab views in pager order; its length (4) is also the page count of MainPagerAdapter, so it
     * must be filled before setupViewPager runs.
     */
    private View[] mTabView = null;
    private CustomViewPager mViewPager;
    private MainPagerAdapter mMainPagerAdapter;
    private CircleImageView userAvatar;
    private IconFontTextView mIconQuestionAnswer;
    private IconFontTextView mTextQuestionAnswer;
    private IconFontTextView mIconImpression;
    private IconFontTextView mTextImpression;
    private IconFontTextView mIconChat;
    private IconFontTextView mTextChat;
    private IconFontTextView mTextMy;
    private RedPointView mRedPoint;

    /**
     * Last status-bar mode applied; it starts false, so selecting a non-Me tab first never calls
     * statusBarLightMode.
     */
    private boolean isShowWhite;

    /**
     * Builds an intent that opens the home screen on a given tab; an index outside 0..3 falls back
     * to the configured default start page.
     */
    public static Intent createIntent(Context context, int activePosition) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ACTIVE_POSITION, activePosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PushHelper.init(this);
        EventBus.getDefault().register(this);
        // Created before uploadUserInfoToZhugeIO and getAnonymousData, which both go through it;
        // its results come back through the IMainView methods below.
        mPersonMainPresenter = new PersonMainPresenter(new PersonModule(), this);
        // initView also selects the starting tab from the launch intent.
        initView();
        uploadUserInfoToZhugeIO();

        // The general updater runs only when UpgradeManager.upgrade returns false.
        if (!new UpgradeManager().upgrade(this)) {
            UpdateUtils.getInstance().update(this, 1);
        }

        BuglyManager.getInstance().setUserId(UserPreferences.getCurrentUserId());

        //检查首次安装
        if (UserConfigSetting.isFirstInstallApp(this)) {
            UserConfigSetting.setFirstInstallApp(this);
        }

        // The result arrives in onGetAnonymousData.
        mPersonMainPresenter.getAnonymousData();
        mPersonMainPresenter.uploadDataCollection();
        LocationManager.INSTANCE.startLocation();

        // Deep links are handled only after the views, pager and start-up calls above are in
        // place.
        schemeAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new tab and link from the passed intent rather than from
        // getIntent().
        initPosition(intent);
        schemeAction(intent);
    }

    private void schemeAction(Intent intent) {
        // The launcher hands a deep link on through the router, which carries it as its raw-uri extra.
        String data = intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra(ARouter.RAW_URI);
        // A null or empty link means a plain launch, and nothing is routed.
        if (StringUtils.isNotEmpty(data)) {
            PyyxLog.d(TAG, "scheme uri" + data);
            SchemeManager.INSTANCE.schemeAction(data, new AppStartAction(this));
        }
    }

    private void initPosition(Intent intent) {
        // -1 stands for a missing extra.
        int activePosition = intent.getIntExtra(ACTIVE_POSITION, -1);

        // Any index outside 0..length-1 falls back to GlobalConfig's default; for example a
        // missing extra (-1) or 7 both fall back, while 2 opens the chat tab.
        if (activePosition < 0 || activePosition >= mTabView.length) {
            activePosition = GlobalConfig.getInstance().getDefaultStartPagePosition(mTabView.length);
        }

        selectTab(activePosition);
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.main_pager);

        mViewQuestionAnswer = findViewById(R.id.layout_question_answer);
        mIconQuestionAnswer = (IconFontTextView) findViewById(R.id.iconQuestionAnswer);
        mTextQuestionAnswer = (IconFontTextView) findViewById(R.id.textQuestionAnswer);
        mViewImpression = findViewById(R.id.layout_impression);
        mIconImpression = (IconFontTextView) findViewById(R.id.iconImpression);
        mTextImpression = (IconFontTextView) findViewById(R.id.textImpression);
        mViewAdd = findViewById(R.id.layout_add);
        mViewChat = findViewById(R.id.layout_chat);
        mIconChat = (IconFontTextView) findViewById(R.id.iconChat);
        mTextChat = (IconFontTextView) findViewById(R.id.textChat);
        mViewAvatar = (LinearLayout) findViewById(R.id.layout_avatar);
        userAvatar = (CircleImageView) findViewById(R.id.user_avatar);
        mTextMy = (IconFontTextView) findViewById(R.id.textMy);
        mRedPoint = (RedPointView) findViewById(R.id.msg_red_point);

        // The add button is not in this array, so selectTab never restyles it and it has no pager
        // page.
        mTabView = new View[]{
                mViewQuestionAnswer,
                mViewImpression,
                mViewChat,
                mViewAvatar};
        initTabView();

        setupViewPager();
        // Must run after setupViewPager, because selecting a tab calls setCurrentItem on the
        // adapter.
        initPosition(getIntent());
    }

    private void initTabView() {
        // Shows the current avatar at start; later changes arrive through RefreshMyAvatarEvent.
        bindUserAvatar(UserPreferences.getCurrentUser().getPerson().getAvatar());

        for (int index = 0; index < mTabView.length; ++index) {
            // Copied into a final local so each listener captures its own index.
            final int finalIndex = index;
            mTabView[index].setOnClickListener(v -> selectTab(finalIndex));
        }

        mViewAdd.setOnClickListener(v -> {
            // The add button opens the publisher for the current user, with scale animations,
            // instead of switching tabs.
            startActivity(ImpressionPublishActivity.createIntent(getBaseContext(), UserPreferences.currentPerson()));
            overridePendingTransition(R.anim.fab_scale_up, R.anim.fab_scale_down);
        });
    }

    private void selectTab(int position) {
        // Every tab is restyled on each call, so exactly one looks selected; a position outside
        // 0..3 (for example 5 from an event) leaves all tabs unselected and the pager where it
        // was.
        for (int i = 0; i < mTabView.length; i++) {
            View tab = mTabView[i];
            if (position == i) {
                bindSelectedTabView(tab);
            } else {
                bindUnSelectedTabView(tab);
            }
        }
    }

    /**
     * Highlights one tab, moves the pager to that tab's fixed page and sets the status-bar mode;
     * tabs are matched by identity, not by index.
     */
    private void bindSelectedTabView(View tabView) {
        int color = ContextCompat.getColor(this, R.color.main_tab_selected_color);

        if (tabView == mViewQuestionAnswer) {
            // The first tab's icon and title depend on the answer mode, and the selected state
            // uses the _hl icon variant.
            if (UserConfigSetting.isSoulAnswerNewMode()) {
                mIconQuestionAnswer.setText(R.string.icon_make_friend_hl);
                mTextQuestionAnswer.setText(R.string.question_answer_chat_title);
            } else {
                mIconQuestionAnswer.setText(R.string.icon_resonance_hl);
                mTextQuestionAnswer.setText(R.string.question_answer_title);
            }

            mIconQuestionAnswer.setTextColor(color);
            mTextQuestionAnswer.setTextColor(color);

            setCurrentItem(POSITION_QUESTION_ANSWER);
            setStatusBarColor(false);
        } else if (tabView == mViewImpression) {
            mIconImpression.setText(R.string.icon_label_hl);
            mIconImpression.setTextColor(color);
            mTextImpression.setTextColor(color);

            setCurrentItem(POSITION_IMPRESSION);
            setStatusBarColor(false);
        } else if (tabView == mViewChat) {
            mIconChat.setText(R.string.icon_message_hl);
            mIconChat.setTextColor(color);
            mTextChat.setTextColor(color);

            setCurrentItem(POSITION_CHAT);
            // Selecting the chat tab also passes a click to the red-point badge.
            mRedPoint.actionClick();
            setStatusBarColor(false);
        } else if (tabView == mViewAvatar) {
            userAvatar.setBorderColor(color);
            mTextMy.setTextColor(color);
            // The Me tab shows selection with a 2 dp avatar border instead of an icon change, and
            // it is the only tab that asks for a white status bar.
            userAvatar.setBorderWidth(DisplayHelper.dp2px(2));

            setCurrentItem(POSITION_ME);
            openSearch();
            setStatusBarColor(true);
        }
    }

    /**
     * Does nothing when the mode is unchanged; otherwise it sets light mode to the opposite of
     * isShowWhite (white bar means light mode off) and caches the new value.
     */
    private void setStatusBarColor(boolean isShowWhite) {
        if (this.isShowWhite == isShowWhite) {
            return;
        }
        statusBarLightMode(!isShowWhite);
        this.isShowWhite = isShowWhite;
    }

    private void openSearch() {
    }

    /**
     * Mirrors bindSelectedTabView with the normal colour and plain icons, and never touches the
     * pager or the status bar.
     */
    private void bindUnSelectedTabView(View tabView) {
        int color = ContextCompat.getColor(this, R.color.main_tab_color);
        if (tabView == mViewQuestionAnswer) {
            if (UserConfigSetting.isSoulAnswerNewMode()) {
                mIconQuestionAnswer.setText(R.string.icon_make_friend);
                mTextQuestionAnswer.setText(R.string.question_answer_chat_title);
            } else {
                mIconQuestionAnswer.setText(R.string.icon_resonance);
                mTextQuestionAnswer.setText(R.string.question_answer_title);
            }

            mIconQuestionAnswer.setTextColor(color);
            mTextQuestionAnswer.setTextColor(color);
        } else if (tabView == mViewImpression) {
            mIconImpression.setText(R.string.icon_label);
            mIconImpression.setTextColor(color);
            mTextImpression.setTextColor(color);

        } else if (tabView == mViewChat) {
            mIconChat.setText(R.string.icon_message);
            mIconChat.setTextColor(color);
            mTextChat.setTextColor(color);
        } else if (tabView == mViewAvatar) {
            // A width of 0 hides the border set when the Me tab was selected.
            userAvatar.setBorderWidth(0);
            mTextMy.setTextColor(color);
        }
    }

    private void bindUserAvatar(String url) {
        // An empty URL, whether at start or from an event, keeps the image already shown.
        if (StringUtils.isNotEmpty(url)) {
            // Loads the URL as returned by PicResizeUtils.getAvatar and passes the default avatar
            // drawable along with it.
            ImageLoadHelper.bindImageView(userAvatar, PicResizeUtils.getAvatar(url), R.drawable.default_user_avatar);
        }
    }

    private void setupViewPager() {
        mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Swiping is disabled, so pages change only through selectTab.
        mViewPager.setScroll(false);
        // A limit equal to the page count keeps all four fragments alive while tabs are switched.
        mViewPager.setOffscreenPageLimit(mMainPagerAdapter.getCount());
        mViewPager.setAdapter(mMainPagerAdapter);
    }

    private void setCurrentItem(int position) {
        // Ignores an index beyond the adapter; with four pages this never triggers for the
        // POSITION constants.
        if (mMainPagerAdapter.getCount() <= position) {
            return;
        }

        // false jumps without a scroll animation; tracking then fires on every selection,
        // including the first one at start and a tap on the tab already shown.
        mViewPager.setCurrentItem(position, false);
        trackTabEvent(position);
    }

    /**
     * Reports one statistics event per tab; an unknown position reports nothing.
     */
    private void trackTabEvent(int position) {
        if (position == POSITION_IMPRESSION) {
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.HOME_IMPRESSION);
        } else if (position == POSITION_ME) {
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.HOME_PAGE);
        } else if (position == POSITION_QUESTION_ANSWER) {
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.MATCHCHAT);
        } else if (position == POSITION_CHAT) {
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.MESSAGE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the updater, location, presenter, EventBus registration and the shared
        // AudioControl instance.
        super.onDestroy();
        UpdateUtils.destroy();
        LocationManager.INSTANCE.destroy();
        mPersonMainPresenter.onDestroy();
        // Pairs with the register call in onCreate, so no event handler runs after destruction.
        EventBus.getDefault().unregister(this);
        AudioControl.getInstance().destroy();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void onGetAnonymousData(AnonymousPerson data) {
        UserConfigSetting.setAnonymousPerson(data);
    }

    @Override
    public void showWechatChangeDialog() {
        // Once either dialog button has been pressed, the prompt is not shown again; closing the
        // dialog any other way leaves the flag unset, so the prompt shows on the next call.
        if (UserConfigSetting.isChangeWechatPromptShowDialog()) {
            return;
        }

        // The platform binding is dropped before the dialog appears, whatever the user then
        // chooses.
        ShareManager.INSTANCE.unbindPlatform(this, SharePlatform.WECHAT, null);

        new MaterialDialog.Builder(this)
                .content(R.string.wechat_change_prompt)
                .positiveText(R.string.go_bind)
                .negativeText(R.string.not_bind)
                .negativeColorRes(R.color.text_color_gray)
                .onPositive((dialog, which) -> {
                    UserConfigSetting.saveChangeWechatPromptShowDialog(true);
                    ProfileEditActivity.open(MainActivity.this);
                })
                .onNegative((dialog, which) -> UserConfigSetting.saveChangeWechatPromptShowDialog(true))
                .show();
    }

    /**
     * Back presses counted within the current 3-second window.
     */
    private int backPressCount = 0;

    @Override
    public void onBackPressed() {
        // Example: a first press at 0 s shows the prompt and schedules a reset at 3 s; a second
        // press at 2 s makes the count 2 and finishes; a press at 4 s finds the count reset and
        // only prompts again.
        backPressCount++;
        if (backPressCount > 1) {
            finish();
        } else {
            MyToast.showMsg(R.string.exit_confirm);
            Handler handler = new Handler();
            // The Handler uses the main thread's looper, so the reset runs on the same thread as
            // onBackPressed.
            handler.postDelayed(() -> backPressCount = 0, 3000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is rebroadcast as HandlePhotoResultEvent so
        // EventBus subscribers can pick out the ones they started.
        EventBus.getDefault().post(new HandlePhotoResultEvent(requestCode, resultCode, data));
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; the position is a tab index,
     * handled as in selectTab.
     */
    public void onEventMainThread(ChangeMainActivityTabEvent event) {
        selectTab(event.getPosition());
    }

    public void onEventMainThread(RefreshMyAvatarEvent event) {
        bindUserAvatar(event.getAvatar());
    }

    public void onEventMainThread(SwitchSoulAnswerModeEvent event) {
        // Always applies the highlighted icon and keeps the current colours, whether or not the
        // first tab is selected.
        if (event.isSwitchToNew()) {
            mIconQuestionAnswer.setText(R.string.icon_make_friend_hl);
            mTextQuestionAnswer.setText(R.string.question_answer_chat_title);
        } else {
            mIconQuestionAnswer.setText(R.string.icon_resonance_hl);
            mTextQuestionAnswer.setText(R.string.question_answer_title);
        }
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    /**
     * Forwards to the presenter, so it must run after mPersonMainPresenter is created.
     */
    private void uploadUserInfoToZhugeIO() {
        mPersonMainPresenter.uploadContactInfoToZhugeIO();
    }

    /**
     * Supplies one new fragment per tab page; the page count comes from mTabView.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTabView.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for each page's fragment when it needs to create it; null
            // is reached only for a position outside the four constants, which getCount excludes.
            switch (position) {
                case POSITION_QUESTION_ANSWER:
                    return new SoulAnswerContainerFragment();
                case POSITION_IMPRESSION:
                    return new ImpressionContainerFragment();
                case POSITION_CHAT:
                    return new MessageFragment();
                case POSITION_ME:
                    return new MyHomePageContainerFragment();
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no page keeps its place, so a
            // notifyDataSetChanged call rebuilds all pages.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
