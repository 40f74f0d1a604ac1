/*
 * Shows a stack of answer cards for one question; the user swipes them or taps like and dislike to
 * vote on each answer. Loading goes through the presenter, which calls back into bindSlideCardList
 * to set the question, the saved swipe count and either the cards or a waiting message. Every card
 * that leaves the stack sends a vote and stores a per-question swipe count in a per-user
 * preference file. Until the user has answered the question, swiping stops at MAX_SLIDE_COUNT and
 * a dialog asks them to answer. EventBus events update the question and answer state or trigger a
 * delayed swipe, and initView must run before any load because it creates the presenter, the
 * preference file and the sex filter.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.model.SoulSlideCardList;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AllBriefQuestionListActivity;
import com.renrilin.pyyx.activities.MyQuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.QuestionAnswerActivity;
import com.renrilin.pyyx.activities.QuestionAnswerDetailActivity;
import com.renrilin.pyyx.chat.ResonanceMySoulAnswerNumMessageManager;
import com.renrilin.pyyx.config.RecommendQuestionPreference;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.dialog.MatchDialog;
import com.renrilin.pyyx.event.AnswerLikeEvent;
import com.renrilin.pyyx.event.RefreshQuestionAnswerEvent;
import com.renrilin.pyyx.event.RefreshResonanceMeNumEvent;
import com.renrilin.pyyx.event.RefreshSoulQuestionEvent;
import com.renrilin.pyyx.helper.RecommendQuestionDialog;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.presenter.common_interest.ISoulCommonInterestView;
import com.renrilin.pyyx.presenter.common_interest.SoulCommonInterestPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.views.RippleBackground;
import com.renrilin.pyyx.widgets.layer.BaseViewLayer;
import com.renrilin.pyyx.widgets.layer.SoulCardItemView;
import com.renrilin.pyyx.widgets.layer.SoulViewLayer;
import com.renrilin.pyyx.widgets.layer.ZoomAnim;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 灵魂交友
 */
public class SoulCommonMakeFriendModeFragment extends BaseFragment implements ISoulCommonInterestView {

    /**
     * Format for the preference file name, filled with the current user id, for example user 42
     * gives soul_question_42.
     */
    private static final String KEY_SOUL_QUESTION = "soul_question_%d";
    /**
     * Number of swipes allowed on a question the user has not answered yet.
     */
    private static final int MAX_SLIDE_COUNT = 10;
    /**
     * Delay in milliseconds before a swipe triggered by an AnswerLikeEvent is run.
     */
    private static final long DELAY_VANISH_TIME = 500;

    private final String TAG = SoulCommonMakeFriendModeFragment.class.getName();

    private IconFontTextView mIconReelectQuestion;

    private View mLayoutQuestion;

    private View mLayoutAction;

    private TextView mTextViewQuestionContent;

    private RippleBackground mRippleAvatar;

    private TextView mTextViewDescription;

    private ImageView mImageViewLoading;

    private TextView mTextViewMessage;

    private SoulViewLayer mViewLayer;

    private View mButtonLike;

    private View mButtonDislike;

    private Button mButtonAnswer;

    private TextView mTextViewAvatar;

    private MatchDialog mMatchDialog;
    private SoulCommonInterestPresenter mSoulCommonInterestPresenter;
    private ZoomAnim mZoomAnim;
    /**
     * Starts as an empty question so its id can be read or set before the first list is bound.
     */
    private SoulQuestion mQuestion = new SoulQuestion();
    private RecommendQuestionDialog mRecommendQuestionDialog;
    private AlertDialog mAlertDialog;
    /**
     * Sex filter sent with every card load; read once in initView.
     */
    private SexType mSexType;
    /**
     * Last list bound by the presenter; null until the first bind and cleared again in
     * loadSoulQuestionById, so handlers check it before calling checkQuestionAnswered, which
     * dereferences it.
     */
    private SoulSlideCardList mSoulSlideCardList;
    /**
     * False when the last bound list had no cards; becoming visible reloads only in that case.
     */
    private boolean mHasDataList;
    /**
     * Swipes made on the current question, restored from preferences in bindQuestionCard and
     * written back on every card vanish.
     */
    private int mSlideCount;

    /**
     * Tapping a card and tapping its comment both open the answer detail; only the comment tap
     * asks for the keyboard.
     */
    private SoulCardItemView.ItemListener mItemListener = new SoulCardItemView.ItemListener() {
        @Override
        public void onClickItem(SoulAnswer soulAnswer) {
            startAnswerDetailActivity(soulAnswer, false);
        }

        @Override
        public void onClickComment(SoulAnswer soulAnswer) {
            startAnswerDetailActivity(soulAnswer, true);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mButtonLike) {
                vanishOnRight();
            } else if (v == mButtonDislike) {
                vanishOnLeft();
            } else if (v == mButtonAnswer) {
                // An existing own answer opens its detail screen; otherwise the publish screen
                // opens, but only when a question id is known.
                if (mSoulSlideCardList != null) {
                    SoulAnswer soulAnswer = mSoulSlideCardList.getMySoulAnswer();
                    // An id above zero counts as an existing answer, the same test
                    // checkQuestionAnswered uses.
                    if (soulAnswer.getId() > 0) {
                        if (isMyAnswer(soulAnswer)) {
                            startActivity(MyQuestionAnswerDetailActivity.createIntent(getActivity(), soulAnswer.getId()));
                        } else {
                            startActivity(QuestionAnswerDetailActivity.createIntent(getActivity(), soulAnswer.getId()));
                        }
                    } else {
                        if(mQuestion != null && mQuestion.getId() > 0) {
                            startActivity(QuestionAnswerActivity.createPublishIntent(getActivity(), mQuestion.getId(), mQuestion.getName()));
                        }
                    }
                }
            } else if (v == mIconReelectQuestion || v == mTextViewQuestionContent) {
                startActivity(AllBriefQuestionListActivity.createIntent(getContext()));
            } else if (v == mTextViewAvatar) {
                // Stops the ripple before starting it so the animation restarts from the
                // beginning, then requests cards again.
                mRippleAvatar.stopRippleAnimation();
                mRippleAvatar.startRippleAnimation();
                loadSlideCardData();
            }
        }
    };

    private BaseViewLayer.CardListener mCardListener = new BaseViewLayer.CardListener() {
        @Override
        public void onShow(int index) {
            // The action row can be hidden by initView or startRippleAnimation, so the first card
            // shown brings it back.
            if (!mLayoutAction.isShown()) {
                mLayoutAction.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCardVanish(int index, int type) {
            // bindDataList supplies a list of SoulAnswer, so the item at the vanished index can be
            // cast to that type.
            SoulAnswer soulAnswer = (SoulAnswer) mViewLayer.getItem(index);
            SoulVoteType soulVoteType;
            // type 1: swiped right (like)
            if (type == 1) {
                soulVoteType = SoulVoteType.LIKE;
                // A match dialog is shown only for a liked card that the answer reports as a
                // bingo.
                if (soulAnswer.isBingo()) {
                    showMatchDlg(soulAnswer);
                }
            } else {
                soulVoteType = SoulVoteType.DISLIKE;
            }

            // Persisted at once so the count survives a reload of the same question; for example,
            // the tenth swipe stores 10 and checkSlideEnabled then returns false.
            mSlideCount++;
            setQuestionAnswerSlideCount(mQuestion.getId(), mSlideCount);
            boolean answered = checkQuestionAnswered();
            // Users who answered are never limited; otherwise vanishing is switched off once the
            // count reaches the limit.
            if (!answered) {
                // 检测是否允许滑卡
                boolean slideEnable = checkSlideEnabled();
                mViewLayer.setActionCardVanishEnable(slideEnable);
            } else {
                mViewLayer.setActionCardVanishEnable(true);
            }

            // The vote also carries whether this vanish emptied the stack.
            mSoulCommonInterestPresenter.questionSlideVote(soulAnswer.getId(), soulVoteType, mViewLayer.isSlideCardEmpty());
        }

        @Override
        public void onScrollProgress(int direction, float progress) {
            // Grows the button on the swipe side by a quarter of the progress, for example
            // progress 0.4 gives a scale of 1.1.
            float zoomValue = 1 + progress / 4;
            mZoomAnim.setScale(getActionView(direction), zoomValue);
        }

        @Override
        public void onTouchRelease(int direction) {
        }

        @Override
        public void onCardReset() {
            // When a card settles back in place on an unanswered question, the user is prompted to
            // answer.
            boolean answered = checkQuestionAnswered();
            if (!answered) {
                showAnswerQuestionDialog();
            }
        }

        @Override
        public void onEmpty() {
            // An empty stack hides the layer and the action row and shows the ripple until the
            // avatar is tapped to reload.
            hidePromptMessageView();
            startRippleAnimation();
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.soul_common_make_friend_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        initView(view);
        // Must follow initView, since loading reads the presenter, the sex filter and the
        // preference file set there.
        loadSoulQuestion();
    }

    private void initView(View view) {
        mIconReelectQuestion = (IconFontTextView) view.findViewById(R.id.icon_font_reelect_question);
        mLayoutQuestion = view.findViewById(R.id.layout_question);
        mLayoutAction = view.findViewById(R.id.layout_action);
        // Until a recommended question has been chosen, the question header and the action row
        // stay hidden.
        if (!isSelectRecommendQuestion()) {
            mLayoutQuestion.setVisibility(View.GONE);
            mLayoutAction.setVisibility(View.GONE);
        }
        mTextViewQuestionContent = (TextView) view.findViewById(R.id.text_question_content);
        mRippleAvatar = (RippleBackground) view.findViewById(R.id.image_ripple_avatar);
        mTextViewDescription = (TextView) view.findViewById(R.id.text_description);
        mImageViewLoading = (ImageView) view.findViewById(R.id.image_loading);
        mTextViewMessage = (TextView) view.findViewById(R.id.text_message);
        mViewLayer = (SoulViewLayer) view.findViewById(R.id.viewlayer);
        mButtonDislike = view.findViewById(R.id.button_dislike);
        mButtonLike = view.findViewById(R.id.button_like);
        mButtonAnswer = (Button) view.findViewById(R.id.button_answer);
        mTextViewAvatar = (TextView) view.findViewById(R.id.text_avatar);

        mSoulCommonInterestPresenter = new SoulCommonInterestPresenter(new CommonInterestModule(), this);
        mZoomAnim = new ZoomAnim();


        mViewLayer.setCardListener(mCardListener);
        mButtonLike.setOnClickListener(mOnClickListener);
        mButtonDislike.setOnClickListener(mOnClickListener);
        mButtonAnswer.setOnClickListener(mOnClickListener);
        mIconReelectQuestion.setOnClickListener(mOnClickListener);
        mTextViewQuestionContent.setOnClickListener(mOnClickListener);
        mTextViewAvatar.setOnClickListener(mOnClickListener);

        mViewLayer.setItemListener(mItemListener);

        long currentUserId = UserPreferences.getCurrentUserId();
        // Per-user key for the chosen sex filter; the default is the opposite of the current
        // user's sex.
        String soulConfigKey = String.format("soul_slide_sex_%d", currentUserId);
        int sex = SettingPreferences.getInt(getContext(), soulConfigKey, SexHelper.getCurrentUserOppositeSex());
        mSexType = SexType.toSexType(sex);

        // Each user gets a separate preference file whose keys are question ids and whose values
        // are swipe counts.
        mSharedPreferences = getActivity().getSharedPreferences(getSoulQuestionKey(), Context.MODE_PRIVATE);
    }

    private String getSoulQuestionKey() {
        return String.format(KEY_SOUL_QUESTION, UserPreferences.getCurrentUserId());
    }

    private SharedPreferences mSharedPreferences;

    /**
     * The question id as a string is the key, so each question keeps its own count.
     */
    private void setQuestionAnswerSlideCount(long questiontId, int slideCount) {
        mSharedPreferences.edit().putInt(String.valueOf(questiontId), slideCount).apply();
    }

    /**
     * A question never swiped returns 0.
     */
    private int getQuestionAnswerSlideCount(long questionId) {
        return mSharedPreferences.getInt(String.valueOf(questionId), 0);
    }

    /***
     * 判断是否点击了我要选择问题
     */
    private boolean isSelectRecommendQuestion() {
        return RecommendQuestionPreference.isSelectRecommendQuestion();
    }

    /***
     * 设置点击了选择问题
     */
    private void setRecommendQuestionIsSelected() {
        RecommendQuestionPreference.saveRecommendDialogIsSelected();
    }

    private void startAnswerDetailActivity(SoulAnswer soulAnswer, boolean isShowKeyboard) {
        // The user's own answer opens the owner's detail screen, which gets no keyboard flag.
        if (soulAnswer.getPersonId() == UserPreferences.getCurrentPersonId()) {
            startActivity(MyQuestionAnswerDetailActivity.createIntent(getContext(), soulAnswer.getId()));
        } else {
            Intent intent = QuestionAnswerDetailActivity.createIntent(getContext(), soulAnswer.getId());
            intent.putExtra("is_show_keyboard", isShowKeyboard);
            startActivity(intent);
        }
    }

    public void onEventMainThread(RefreshSoulQuestionEvent refreshSoulQuestionEvent) {
        // Ignored until a list is bound; updates the header and button text at once, then reloads
        // cards for the new question id.
        if (mSoulSlideCardList != null) {
            long soulQuestionId = refreshSoulQuestionEvent.getSoulQuestionId();
            mTextViewQuestionContent.setText(refreshSoulQuestionEvent.getQuestionContent());
            mButtonAnswer.setText(refreshSoulQuestionEvent.isAnswered() ? R.string.have_answered : R.string.anonymous_answer);
            loadSoulQuestionById(soulQuestionId);
        }
    }

    public void onEventMainThread(RefreshQuestionAnswerEvent refreshQuestionAnswerEvent) {
        if (mSoulSlideCardList != null && mQuestion.getId() > 0) {
            SoulAnswer soulAnswer = refreshQuestionAnswerEvent.getSoulAnswer();
            // Only an answer to the shown question is stored as the user's answer, which makes
            // checkQuestionAnswered true and lifts the swipe limit.
            if (mQuestion.getId() == soulAnswer.getQuestionId()) {
                mSoulSlideCardList.setMySoulAnswer(soulAnswer);
                mButtonAnswer.setText(refreshQuestionAnswerEvent.isExistAnswer() ? R.string.have_answered : R.string.anonymous_answer);
            }
        }
    }

    public void onEventMainThread(AnswerLikeEvent answerLikeEvent) {
        // Only the visible fragment reacts; the delayed swipe passes through the same
        // answered-or-limit check as the buttons.
        if (mSoulSlideCardList != null && getUserVisibleHint()) {
            if (answerLikeEvent.isLike()) {
                mViewLayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vanishOnRight();
                    }
                }, DELAY_VANISH_TIME);
            } else {
                mViewLayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vanishOnLeft();
                    }
                }, DELAY_VANISH_TIME);
            }
        }
    }

    private void vanishOnLeft() {
        boolean answered = checkQuestionAnswered();
        boolean slideEnable = checkSlideEnabled();
        // Swipes when the question is answered or the limit is not reached; otherwise shows the
        // answer dialog instead.
        if (answered || slideEnable) {
            mViewLayer.vanishOnLeft();
        } else {
            showAnswerQuestionDialog();
        }
    }

    private void vanishOnRight() {
        boolean answered = checkQuestionAnswered();
        boolean slideEnable = checkSlideEnabled();
        if (answered || slideEnable) {
            mViewLayer.vanishOnRight();
        } else {
            showAnswerQuestionDialog();
        }
    }


    private View getActionView(int direction) {
        View actionView = null;
        // Direction 0 is dislike and 1 is like; any other value gives null.
        if (direction == 0) {
            actionView = mButtonDislike;
        } else if (direction == 1) {
            actionView = mButtonLike;
        }
        return actionView;
    }

    private void showMatchDlg(SoulAnswer soulAnswer) {
        // Created once on first match and reused afterwards.
        if (mMatchDialog == null) {
            mMatchDialog = new MatchDialog(getContext(), getString(R.string.mutual_ratification_anwser));
        }
        mMatchDialog.show(soulAnswer.getPersonId(), soulAnswer.getOwner().getAvatar());
    }

    private boolean isMyAnswer(SoulAnswer soulAnswer) {
        return soulAnswer.getPersonId() == UserPreferences.getCurrentPersonId();
    }

    /***
     * 检测是否允许滑卡
     */
    private boolean checkSlideEnabled() {
        // For example, a count of 9 still allows a swipe and a count of 10 does not.
        return mSlideCount < MAX_SLIDE_COUNT;
    }

    /***
     * 是否已回答问题
     */
    private boolean checkQuestionAnswered() {
        // Requires a bound list; callers check mSoulSlideCardList or act only after cards were
        // bound.
        SoulAnswer soulAnswer = mSoulSlideCardList.getMySoulAnswer();
        return soulAnswer.getId() > 0;
    }

    private void showAnswerQuestionDialog() {
        // Built on first need; later calls show it only when it is not already showing, so it
        // never stacks.
        if (mAlertDialog == null) {
            initAlertDialog();
            mAlertDialog.show();
        } else if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    private DialogInterface.OnClickListener mAlertDialogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button opens the publish screen; the negative one just closes the
            // dialog, which still runs the dismiss listener.
            if (which == AlertDialog.BUTTON_POSITIVE) {
                dialog.dismiss();
                startActivity(QuestionAnswerActivity.createPublishIntent(getActivity(),
                        mQuestion.getId(), mQuestion.getName()));
            }
        }
    };

    private void initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.SoulCommonMatchDialogTheme);
        builder.setTitle(R.string.soul_answer_question_hint);
        builder.setNegativeButton(R.string.continue_browse, mAlertDialogOnClickListener);
        builder.setPositiveButton(R.string.start_answer, mAlertDialogOnClickListener);
        mAlertDialog = builder.create();
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismiss reduces the count modulo the limit, so 10 becomes 0 and the user
                // gets ten more swipes; vanishing is re-enabled to match.
                mSlideCount %= MAX_SLIDE_COUNT;
                mViewLayer.setActionCardVanishEnable(checkSlideEnabled());
            }
        });
    }

    private void startRippleAnimation() {
        // The ripple takes the place of the card layer and the action row.
        mViewLayer.setVisibility(View.GONE);
        mLayoutAction.setVisibility(View.GONE);
        mRippleAvatar.startRippleAnimation();
    }

    private void stopRippleAnimation() {
        mRippleAvatar.stopRippleAnimation();
    }

    @Override
    public void startLoadingAnimation() {
        hidePromptMessageView();
        mImageViewLoading.setVisibility(View.VISIBLE);
        // A linear interpolator keeps the loading spinner turning at a constant speed.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.widget_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        mImageViewLoading.startAnimation(animation);
    }

    @Override
    public void stopLoadingAnimation() {
        mImageViewLoading.clearAnimation();
        mImageViewLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Shared by the first load and by every question switch.
     */
    private void loadDataAndStartAnimation() {
        hidePromptMessageView();
        startRippleAnimation();
        loadSlideCardData();
    }

    private void loadSoulQuestion() {
        // When no question has been chosen yet, only the recommend dialog is built;
        // onVisibleToUserChanged shows it, and choosing a question starts the load.
        if (!isSelectRecommendQuestion()) {
            initRecommendSoulQuestionDialog();
        } else {
            loadDataAndStartAnimation();
        }
    }

    private void bindDataList(List<SoulAnswer> dataList) {
        mViewLayer.bindDataList(dataList);
        mViewLayer.setVisibility(View.VISIBLE);
        mLayoutAction.setVisibility(View.VISIBLE);
    }

    private void bindQuestionCard(SoulQuestion soulQuestion) {
        mQuestion = soulQuestion;
        // Restores the saved count for this question, so coming back to a question resumes its
        // limit.
        mSlideCount = getQuestionAnswerSlideCount(mQuestion.getId());
        mLayoutQuestion.setVisibility(View.VISIBLE);
        String questionContent = mQuestion.getName();
        mTextViewQuestionContent.setText(questionContent);
    }

    private void bindQuestionAnswerText(boolean answered) {
        if (answered) {
            mButtonAnswer.setText(R.string.have_answered);
        } else {
            mButtonAnswer.setText(R.string.anonymous_answer);
        }
    }

    private void showPromptMessageView(String message, String description) {
        mViewLayer.setVisibility(View.GONE);
        mLayoutAction.setVisibility(View.GONE);
        mTextViewMessage.setText(message);
        mTextViewMessage.setVisibility(View.VISIBLE);
        mTextViewDescription.setText(description);
        mTextViewDescription.setVisibility(View.VISIBLE);
    }

    private void hidePromptMessageView() {
        mTextViewMessage.setVisibility(View.GONE);
        mTextViewDescription.setVisibility(View.GONE);
    }

    @Override
    protected void onVisibleToUserChanged(boolean visibleToUser) {
        super.onVisibleToUserChanged(visibleToUser);
        if (visibleToUser) {
            // When visible, shows the recommend dialog if no question is chosen yet, otherwise
            // reloads only when the last list had no cards.
            if (!isSelectRecommendQuestion() && mRecommendQuestionDialog != null) {
                mRecommendQuestionDialog.show();
            } else {
                if (!mHasDataList) {
                    startRippleAnimation();
                    loadSlideCardData();
                }
            }
        } else {
            stopRippleAnimation();
        }
    }

    @Override
    public void bindSlideCardList(SoulSlideCardList list) {
        // Stored first because the question binding and later checks read it.
        mSoulSlideCardList = list;
        List<SoulAnswer> dataList = list.getDataList();
        bindQuestionCard(list.getQuestion());
        // An empty list shows the waiting title and description from the response along with the
        // ripple.
        if (CollectionUtils.isEmpty(dataList)) {
            mHasDataList = false;
            startRippleAnimation();
            showPromptMessageView(list.getWaitTitle(), list.getWaitDescription());
        } else {
            mHasDataList = true;
            stopRippleAnimation();
            hidePromptMessageView();
            bindDataList(dataList);
        }
        bindQuestionAnswerText(list.getQuestion().isAnswered());
        // A nonzero resonance count is broadcast to other listeners.
        if (list.getResonanceMeNum() != 0) {
            EventBus.getDefault().post(new RefreshResonanceMeNumEvent(list.getResonanceMeNum()));
        }
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void loadSlideCardData() {
        // Loads cards for the current question id with the stored sex filter; results come back
        // through bindSlideCardList.
        mSoulCommonInterestPresenter.loadQuestionSlideCardList(mQuestion.getId(), mSexType);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and removes the topic listener from the manager singleton.
        mSoulCommonInterestPresenter.onDestroy();
        ResonanceMySoulAnswerNumMessageManager.getInstance().unregisterTopicMessageListener();
    }

    private void initRecommendSoulQuestionDialog() {
        mRecommendQuestionDialog = new RecommendQuestionDialog(mContext, new RecommendQuestionDialog.RecommendSoulQuestionListener() {

            @Override
            public void selectSoulQuestion(long soulQuestionId) {
                // Records the choice so isSelectRecommendQuestion returns true and the dialog is
                // skipped on later loads.
                setRecommendQuestionIsSelected();
                loadSoulQuestionById(soulQuestionId);
                mLayoutQuestion.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadSoulQuestionById(long soulQuestionId) {
        // Changes the id on the current question object and clears the bound list, so event
        // handlers ignore events until the new list arrives.
        mQuestion.setId(soulQuestionId);
        mSoulSlideCardList = null;
        loadDataAndStartAnimation();
    }
}
