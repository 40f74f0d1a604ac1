/*
 * Drives the topic panel beside a live video chat. Three presenters load the system notice, topics
 * and impression details, and call back into the bind methods. A button press picks a topic type
 * and requests a topic; a loaded topic is added to the adapter and forwarded to the other side
 * through TopicMessageManager. Topics from the other side come in through mMessageFilterListener
 * and are added without being sent back. Every added topic or notice queues a delayed handler
 * message that removes the top list entry. onCreate creates the presenters and registers the
 * listener; onViewCreated reads the arguments and builds the views; onDestroy releases the
 * presenters and unregisters the listener.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.LiveSystemNotice;
import com.brivivan.data.model.LiveTopicData;
import com.brivivan.data.model.tag.search.LiveTopicType;
import com.brivivan.module.impression.ImpressionModule;
import com.brivivan.module.live_video.LiveVideoModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.LiveFindTopicAdapter;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.TopicMessageManager;
import com.renrilin.pyyx.helper.LiveFindTopicItemAnimator;
import com.renrilin.pyyx.helper.LiveTopicImpressionDetailHelper;
import com.renrilin.pyyx.presenter.impression.IBindImpressionTopicView;
import com.renrilin.pyyx.presenter.impression.ImpressionTopicPresenter;
import com.renrilin.pyyx.presenter.live_video.IBindLiveSystemNoticeView;
import com.renrilin.pyyx.presenter.live_video.IBindLiveTopicView;
import com.renrilin.pyyx.presenter.live_video.LiveSystemNoticePresenter;
import com.renrilin.pyyx.presenter.live_video.LiveTopicPresenter;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.views.VerticalProgressButton;

/**
 * 视频直播中的话题界面
 */
public class LiveTopicFragment extends BaseFragment implements IBindLiveTopicView, IBindLiveSystemNoticeView, IBindImpressionTopicView {

    /**
     * Both message codes lead to the same removal of the top entry; only their delays differ.
     */
    public static final int REMOVE_TOPIC_MESSAGE = 1;

    public static final int REMOVE_SYSTEM_NOTICE_MESSAGE = 2;

    /**
     * Delays are in milliseconds: 15 s for a topic and 10 s for the system notice.
     */
    public static final int REMOVE_TOPIC_MESSAGE_TIME = 15000;

    public static final int REMOVE_SYSTEM_NOTICE_MESSAGE_TIME = 10000;

    public static final String KEY_CHANNEL_ID = "channel_id";

    public static final String KEY_TO_PERSON_ID = "to_person_id";

    public static final String KEY_TO_SESSION_ID = "to_session_id";

    private LinearLayout mLayoutRoot;

    private RecyclerView mRecyclerView;

    private VerticalProgressButton mVerticalProgressButton;

    private LiveFindTopicAdapter mLiveFindTopicAdapter;

    private ImpressionTopicPresenter mImpressionTopicPresenter;

    private LiveSystemNoticePresenter mLiveSystemNoticePresenter;

    private LiveTopicPresenter mLiveTopicPresenter;

    private String mToSessionId;

    private long mToPersonId;

    private long mChannelId;

    /**
     * Counts presses of the topic button; getTopicType increments it before it chooses a type.
     */
    private int mLoadTopicTimes;

    private LiveTopicImpressionDetailHelper mLiveTopicImpressionDetailHelper;

    // 是否已经加载完了系统公告
    private boolean mIsLoadedSystemNotice;

    // 是否已经加载完了所有的话题
    private boolean mIsLoadedNoMoreTopic;

    // 是否需要显示系统公告
    private boolean mNeedShowSystemNotice;

    /**
     * Returns only the argument bundle, not a fragment. isFirstShow is stored under a key that
     * initData reads back to decide whether the system notice is requested.
     */
    public static Bundle createInstance(String toSessionId, long toPersonId, long channelId, boolean isFirstShow) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TO_PERSON_ID, toPersonId);
        bundle.putLong(KEY_CHANNEL_ID, channelId);
        bundle.putString(KEY_TO_SESSION_ID, toSessionId);
        bundle.putBoolean("key_is_first_show", isFirstShow);

        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Presenters exist before any view does, and onDestroy releases all three of them.
        initPresenter();
        // 注册直播话题消息监听器
        TopicMessageManager.getInstance().registerTopicMessageListener(mMessageFilterListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must come first because loadLiveSystemNotice reads mNeedShowSystemNotice, and
        // initView must come before initItemAnimator because the animator setup uses
        // mRecyclerView.
        initData();
        initView(view);
        initItemAnimator();

        loadLiveSystemNotice();
    }


    @Override
    public void onDestroy() {
        // Cancels pending topic removals and closes any open impression popup before the listener
        // and presenters are released.
        mRemoveTopicHandler.removeMessages(REMOVE_TOPIC_MESSAGE);
        dismissImpressionPopupWindow();

        TopicMessageManager.getInstance().unregisterTopicMessageListener();

        mLiveSystemNoticePresenter.onDestroy();
        mImpressionTopicPresenter.onDestroy();
        mLiveTopicPresenter.onDestroy();
        super.onDestroy();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    // 加载直播的系统公告
    private void loadLiveSystemNotice() {
        // When no notice is wanted, it is marked loaded at once, so the guard in loadTopic does
        // not wait on it.
        if (mNeedShowSystemNotice) {
            mLiveSystemNoticePresenter.loadLiveSystemNotice();
        } else {
            mIsLoadedSystemNotice = true;
        }
    }

    // 语音话题弹出的ppw还在显示,则关闭
    private void dismissImpressionPopupWindow() {
        if (mLiveTopicImpressionDetailHelper != null) {
            mLiveTopicImpressionDetailHelper.dismissPopupWindow();
        }
    }

    /**
     * The no-arg Handler uses the looper of the thread that creates the fragment. Each delayed
     * message removes one top entry, so three queued messages remove three entries.
     */
    private Handler mRemoveTopicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case REMOVE_TOPIC_MESSAGE:
                case REMOVE_SYSTEM_NOTICE_MESSAGE:
                    removeTopTopic();
                    break;
            }
        }
    };

    /**
     * 移除顶部的已经无效的语音话题
     */
    private void removeTopTopic() {
        // 移除话题期间暂时禁用加载话题按钮
        mVerticalProgressButton.setEnabled(false);
        // Re-enabling afterwards also re-enables a button that a press had disabled while its
        // request was still pending.
        mLiveFindTopicAdapter.removeTopTopic();
        mVerticalProgressButton.setEnabled(true);
    }

    private void initData() {
        // Missing arguments fall back to an empty session id, zero ids and no system notice.
        mToSessionId = getArguments().getString(KEY_TO_SESSION_ID, "");
        mToPersonId = getArguments().getLong(KEY_TO_PERSON_ID, 0);
        mChannelId = getArguments().getLong(KEY_CHANNEL_ID, 0);
        mNeedShowSystemNotice = getArguments().getBoolean("key_is_first_show", false);
    }

    private void initPresenter() {
        mLiveTopicPresenter = new LiveTopicPresenter(new LiveVideoModule(), this);
        mLiveSystemNoticePresenter = new LiveSystemNoticePresenter(this, new LiveVideoModule());
        mImpressionTopicPresenter = new ImpressionTopicPresenter(new ImpressionModule(), this);
    }

    private void initView(View view) {
        mLayoutRoot = (LinearLayout) view.findViewById(R.id.layout_root);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_topic);

        mVerticalProgressButton = (VerticalProgressButton) view.findViewById(R.id.button_topic);

        mVerticalProgressButton.setOnClickListener(mOnClickTopicButtonListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL,
                false));

        mLiveFindTopicAdapter = new LiveFindTopicAdapter(getContext());

        mLiveFindTopicAdapter.setLiveFindTopicAdapterListener(mLiveFindTopicAdapterListener);

        mRecyclerView.setAdapter(mLiveFindTopicAdapter);

    }

    /**
     * Each click builds a new helper and replaces the field, so dismissImpressionPopupWindow
     * reaches only the latest popup.
     */
    private LiveFindTopicAdapter.LiveFindTopicAdapterListener mLiveFindTopicAdapterListener = new LiveFindTopicAdapter.LiveFindTopicAdapterListener() {
        @Override
        public void onClickImpressionTopic(Impression impression) {
            // 计数
            mLiveTopicPresenter.recordLoadImpressionFromLive();

            mLiveTopicImpressionDetailHelper = new LiveTopicImpressionDetailHelper(mContext, impression);
            mLiveTopicImpressionDetailHelper.showPopupWindow(mLayoutRoot);
        }
    };

    private View.OnClickListener mOnClickTopicButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button stays disabled until a later call enables it again: bindLiveTopicList for
            // a rejected request, showToast on an error, or removeTopTopic.
            mVerticalProgressButton.setEnabled(false);
            loadTopic(mToPersonId, mChannelId, getTopicType());
        }
    };

    /**
     * 获取话题类型
     *
     * @return 第一次为语音话题,第二次为个人信息话题,之后偶数次为语音话题,奇数次为随机话题
     */
    private LiveTopicType getTopicType() {
        // Successive presses give 1 impression, 2 person info, 3 random, 4 impression, 5 random,
        // and so on. The counter advances even when loadTopic makes no request.
        mLoadTopicTimes++;
        return mLoadTopicTimes == 1 ? LiveTopicType.IMPRESSION_TYPE :
                mLoadTopicTimes == 2 ? LiveTopicType.PERSON_INFO_TYPE :
                        mLoadTopicTimes % 2 == 0 ? LiveTopicType.IMPRESSION_TYPE :
                                LiveTopicType.RANDOM_TOPIC_TYPE;
    }

    // 触发话题操作后,重启按钮进度条
    private void startTopicButtonResetAnimation() {
        mVerticalProgressButton.startAnimation();
    }

    private void loadTopic(long toPersonId, long channelId, LiveTopicType liveTopicType) {

        // The request is skipped only when the notice has loaded and the no-more-topics state has
        // also been reached.
        if (!mIsLoadedSystemNotice || !mIsLoadedNoMoreTopic) {
            mLiveTopicPresenter.getLiveTopic(toPersonId, channelId, liveTopicType);
        }

    }

    /**
     * 是否是最后一条数据(返回空数据时)
     */
    private boolean isLastTopic(LiveTopicData liveTopicData) {
        // An impression topic counts as empty when it has no Impression attached; any other type
        // counts as empty when its data string is empty.
        return liveTopicData.getDataType() == LiveTopicType.IMPRESSION_TYPE ?
                liveTopicData.getImpression() == null : StringUtils.isEmpty(liveTopicData.getData());
    }

    /**
     * 是否是重复的请求内容，三秒内的请求无效
     */
    private boolean isRepeatRequestInThreeSecond(LiveTopicData liveTopicData) {
        // Any unsuccessful response is treated as the three-second repeat case.
        return !liveTopicData.isSuccess();
    }

    /**
     * A successful response schedules a 15 s removal even when it is the empty last item, which
     * adds the no-more-topics view instead of a topic.
     */
    @Override
    public void bindLiveTopicList(LiveTopicData liveTopicData) {
        // 如果是三秒内重复的请求内容
        if (isRepeatRequestInThreeSecond(liveTopicData)) {
            // 给提示文字
            Toast.makeText(mContext, getString(R.string.opposite_side_has_click_topic_already_retry_after_three_second), Toast.LENGTH_SHORT).show();
            // 恢复按钮
            mVerticalProgressButton.setEnabled(true);
        } else {
            // 过15秒之后移除顶部的话题
            mRemoveTopicHandler.sendEmptyMessageDelayed(REMOVE_TOPIC_MESSAGE, REMOVE_TOPIC_MESSAGE_TIME);
            // 是否是最后一条数据
            if (isLastTopic(liveTopicData)) {
                // 设置无更多话题的view
                mLiveFindTopicAdapter.addNoMoreTopicView("");
                // 设置按钮进度条不再重启
                mVerticalProgressButton.setProgressDisable();
                // 设置已经加载完了所有的话题
                mIsLoadedNoMoreTopic = true;
            } else {
                // Passing false marks the topic as local, so it restarts the button animation and
                // is forwarded to the other side.
                addTopicData(liveTopicData, false);
            }
        }
    }

    // 添加话题数据
    private void addTopicData(LiveTopicData liveTopicData, boolean isFromChatMessage) {
        // Person-info and random topics share one adapter method. A type not listed adds nothing,
        // but a local topic of that type is still sent.
        switch (liveTopicData.getDataType()) {
            case IMPRESSION_TYPE:
                mLiveFindTopicAdapter.addImpressionTopic(liveTopicData);
                break;
            case PERSON_INFO_TYPE:
            case RANDOM_TOPIC_TYPE:
                mLiveFindTopicAdapter.addRandomTopic(liveTopicData);
                break;
        }

        // 如果是自己发出去的数据
        if (!isFromChatMessage) {
            // 触发话题操作后,重启按钮进度条
            startTopicButtonResetAnimation();
            // 将话题发送给对方的手机上
            sendTopicDataToOppositePerson(liveTopicData);
        }
    }

    /**
     * 发送话题信息给对方
     *
     * @param liveTopicData 要发送的话题数据
     */
    private void sendTopicDataToOppositePerson(LiveTopicData liveTopicData) {

        LiveTopicData toSendLiveTopicData;

        // Impression topics are sent as only the impression id in string form, and the receiver
        // reloads the details by that id. Other types forward their data string. Both keep the
        // sender id and the type value.
        if (liveTopicData.getDataType() == LiveTopicType.IMPRESSION_TYPE) {
            toSendLiveTopicData = new LiveTopicData(String.valueOf(liveTopicData.getImpression().getId()),
                    liveTopicData.getFromPersonId(),
                    liveTopicData.getDataTypeValue());
        } else {
            toSendLiveTopicData = new LiveTopicData(liveTopicData.getData(), liveTopicData.getFromPersonId(),
                    liveTopicData.getDataTypeValue());
        }

        // The payload is the JSON of the reduced LiveTopicData, addressed by mToSessionId, with
        // null as the last argument.
        TopicMessageManager.getInstance().sendTopicMessage(mToSessionId, JSONUtils.toJson(toSendLiveTopicData), "发送直播话题", null);
    }

    //  直播时，加载语音话题
    private void loadTopicImpressionDetail(LiveTopicData liveTopicData, long impressionId) {
        mImpressionTopicPresenter.getTopicImpression(liveTopicData, impressionId);
    }

    private MessageFilterListener mMessageFilterListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String result) {
            // When parsing yields null, the message is dropped.
            LiveTopicData liveTopicData = JSONUtils.parseJSONObject(result, LiveTopicData.class);
            if (liveTopicData != null) {
                // 如果是语音话题
                if (liveTopicData.getDataType() == LiveTopicType.IMPRESSION_TYPE) {
                    // The impression id arrives as a decimal string, and Long.valueOf throws if it
                    // is not one. The topic is added only later, in bindImpressionTopic, once the
                    // details load.
                    loadTopicImpressionDetail(liveTopicData, Long.valueOf(liveTopicData.getData()));
                } else {
                    addTopicDataAndSendRemoveMessage(liveTopicData);
                }
            }
        }
    };

    // 话题列表的条目动画
    private void initItemAnimator() {
        LiveFindTopicItemAnimator liveFindTopicItemAnimator = new LiveFindTopicItemAnimator();
        liveFindTopicItemAnimator.setInterpolator(new DecelerateInterpolator());
        mRecyclerView.setItemAnimator(liveFindTopicItemAnimator);
        // All four durations are 200 ms; they are set after setItemAnimator, so they apply to this
        // animator.
        mRecyclerView.getItemAnimator().setAddDuration(200);
        mRecyclerView.getItemAnimator().setChangeDuration(200);
        mRecyclerView.getItemAnimator().setRemoveDuration(200);
        mRecyclerView.getItemAnimator().setMoveDuration(200);
    }

    @Override
    public void showToast(String message) {
        // An error re-enables the topic button so the user can press it again.
        mVerticalProgressButton.setEnabled(true);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindLiveSystemNotice(LiveSystemNotice liveSystemNotice) {
        // A notice queues a single removal 10 s later and sets the loaded flag that loadTopic
        // checks.
        mRemoveTopicHandler.sendEmptyMessageDelayed(REMOVE_SYSTEM_NOTICE_MESSAGE, REMOVE_SYSTEM_NOTICE_MESSAGE_TIME);

        mLiveFindTopicAdapter.addSystemNotice(liveSystemNotice);
        mIsLoadedSystemNotice = true;
    }

    private void addTopicDataAndSendRemoveMessage(LiveTopicData liveTopicData) {
        // Each received topic queues its own 15 s removal and is added with true, so it is not
        // sent back.
        mRemoveTopicHandler.sendEmptyMessageDelayed(REMOVE_TOPIC_MESSAGE, REMOVE_TOPIC_MESSAGE_TIME);
        // 添加接收话题的数据
        addTopicData(liveTopicData, true);
    }

    @Override
    public void bindImpressionTopic(LiveTopicData liveTopicData, Impression impression) {
        // The loaded details are attached to the received topic, which then goes through the same
        // add path as any other received topic.
        liveTopicData.setImpression(impression);
        addTopicDataAndSendRemoveMessage(liveTopicData);
    }

}
