/*
 * Shows a swipeable stack of other users' answers to one question, filtered by sex, and lets the
 * user vote on each card by swiping or tapping like and dislike. onViewCreated builds the views
 * and reads the saved sex filter. It then either shows a one-time dialog for picking a question or
 * asks SoulCommonInterestPresenter for cards. The presenter reports back through
 * bindSlideCardList, which sets mQuestion, mSoulSlideCardList and mSlideCount. Swipes are sent to
 * the presenter as votes. Left swipes are counted per question in per-user SharedPreferences, and
 * swiping is gated on whether the user has answered the question. EventBus events refresh the
 * question or answer, or trigger a delayed swipe.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.model.SoulSlideCardList;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ApproveSoulAnswerListActivity;
import com.renrilin.pyyx.activities.MyQuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.QuestionAnswerActivity;
import com.renrilin.pyyx.activities.QuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.SoulQuestionListActivity;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.dialog.MatchDialog;
import com.renrilin.pyyx.dialog.SoulFilterDialog;
import com.renrilin.pyyx.event.ImpressionLikeEvent;
import com.renrilin.pyyx.event.RefreshQuestionAnswerEvent;
import com.renrilin.pyyx.event.RefreshSoulQuestionEvent;
import com.renrilin.pyyx.helper.RecommendSoulQuestionDialogHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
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

public class SoulCommonInterestFragment extends BaseFragment implements ISoulCommonInterestView {

    /**
     * Formatted with the current user id, e.g. user 42 gives "soul_question_42", and used as a
     * SharedPreferences file name so slide counts are kept per user.
     */
    private static final String KEY_SOUL_QUESTION = "soul_question_%d";

    /**
     * Stored in the same per-user preferences file; set to true only after a question is picked
     * from the recommend dialog.
     */
    private static final String KEY_IS_SHOW_RECOMMEND_SOUL_QUESTION = "is_show_recommend_soul_question";

    /**
     * Delay in milliseconds before an ImpressionLikeEvent swipes the top card.
     */
    private static final long DELAY_VANISH_TIME = 500;

    /**
     * Left swipes allowed on a question before an answer is required: with a count of 9 one more
     * is allowed, at 10 they are blocked.
     */
    private static final int MAX_SLIDE_COUNT = 10;

    private final String TAG = SoulCommonInterestFragment.class.getName();

    private TextView mTextViewFilter;

    private RippleBackground mTopStar;

    private RippleBackground mBottomLeftStar;

    private RippleBackground mBottomRightStar;

    private RippleBackground mRippleAvatar;

    private RippleBackground mRippleAvatars;

    private TextView mTextViewMessage;

    private TextView mTextViewDescription;

    private TextView mTextViewResonanceSoulAnswer;

    private View mLayoutAction;

    private View mButtonDislike;

    private View mButtonLike;

    private View mLayoutQuestion;

    private TextView mTextViewInput;

    private TextView mTextViewAvatar;

    private SoulViewLayer mViewLayer;

    private TextView mTextViewQuestionContent;

    private TextView mTextViewQuestionLeft;

    private TextView mTextViewQuestionRight;

    private SoulCommonInterestPresenter mSoulCommonInterestPresenter;

    private SoulSlideCardList mSoulSlideCardList;

    private ZoomAnim mZoomAnim;

    private SoulFilterDialog mSoulFilterDialog;

    private MatchDialog mMatchDialog;

    private MaterialDialog mMaterialDialog;

    private RecommendSoulQuestionDialogHelper mRecommendSoulQuestionDialogHelper;

    /**
     * Starts as an empty question so getId can be read before any load; its id is set by
     * setSoulQuestionId or loadSoulQuestionById and sent with each card request.
     */
    private SoulQuestion mQuestion = new SoulQuestion();

    /**
     * Sex filter sent with every card request; replaced by the filter dialog.
     */
    private SexType mSexType;

    /**
     * Left swipes made on the current question, restored from preferences in bindQuestionCard and
     * saved after each left swipe.
     */
    private int mSlideCount;

    /**
     * Whether the last bound list had cards; setUserVisibleHint reloads only while this is false.
     */
    private boolean mHasDataList;

    private ImageView mImageViewLoading;

    private SharedPreferences mSharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soul_common_interest, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadSoulQuestion();
        // Unregistered in onDestroyView, so the fragment gets events while its view exists.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        mLayoutQuestion = view.findViewById(R.id.layout_question);
        mTextViewQuestionContent = (TextView) view.findViewById(R.id.text_question_content);
        mTextViewQuestionLeft = (TextView) view.findViewById(R.id.text_question_left);
        mTextViewQuestionRight = (TextView) view.findViewById(R.id.text_question_right);
        mTextViewFilter = (TextView) view.findViewById(R.id.text_filter);
        mRippleAvatar = (RippleBackground) view.findViewById(R.id.image_ripple_avatar);
        mRippleAvatars = (RippleBackground) view.findViewById(R.id.image_ripple_avatars);
        mTopStar = (RippleBackground) view.findViewById(R.id.ripple_top_star);
        mBottomLeftStar = (RippleBackground) view.findViewById(R.id.ripple_bottom_left_star);
        mBottomRightStar = (RippleBackground) view.findViewById(R.id.ripple_bottom_right_star);
        mTextViewMessage = (TextView) view.findViewById(R.id.text_message);
        mTextViewDescription = (TextView) view.findViewById(R.id.text_description);
        mViewLayer = (SoulViewLayer) view.findViewById(R.id.viewlayer);
        mTextViewResonanceSoulAnswer = (TextView) view.findViewById(R.id.text_resonance);
        mLayoutAction = view.findViewById(R.id.layout_action);
        mButtonDislike = view.findViewById(R.id.button_dislike);
        mButtonLike = view.findViewById(R.id.button_like);
        mTextViewInput = (TextView) view.findViewById(R.id.text_input);
        mTextViewAvatar = (TextView) view.findViewById(R.id.text_avatar);
        mImageViewLoading = (ImageView) view.findViewById(R.id.image_loading);
        mSoulCommonInterestPresenter = new SoulCommonInterestPresenter(new CommonInterestModule(), this);
        mZoomAnim = new ZoomAnim();
        mViewLayer.setCardListener(mCardListener);
        mTextViewFilter.setOnClickListener(mOnClickListener);
        mButtonLike.setOnClickListener(mOnClickListener);
        mButtonDislike.setOnClickListener(mOnClickListener);
        mTextViewQuestionLeft.setOnClickListener(mOnClickListener);
        mTextViewQuestionRight.setOnClickListener(mOnClickListener);
        mTextViewQuestionContent.setOnClickListener(mOnClickListener);
        mTextViewAvatar.setOnClickListener(mOnClickListener);
        mTextViewResonanceSoulAnswer.setOnClickListener(mOnClickListener);
        mViewLayer.setItemListener(mItemListener);
        // Per-user settings key; when nothing is stored, the filter defaults to the opposite sex
        // of the current user.
        String soulConfigKey = String.format("soul_slide_sex_%d", UserPreferences.getCurrentUserId());
        int sex = SettingPreferences.getInt(getContext(), soulConfigKey, SexHelper.getCurrentUserOppositeSex());
        mSexType = SexType.toSexType(sex);
        // The per-user file name is fixed here, so initView must run before any of the preference
        // helpers below are called.
        mSharedPreferences = getActivity().getSharedPreferences(getSoulQuestionKey(), Context.MODE_PRIVATE);
    }

    private String getSoulQuestionKey() {
        return String.format(KEY_SOUL_QUESTION, UserPreferences.getCurrentUserId());
    }

    /**
     * 缓存灵魂问题回答滑动次数
     */
    private void setQuestionAnswerSlideCount(long questionId, int count) {
        // commit writes synchronously, unlike the apply used for the recommend flag.
        mSharedPreferences.edit().putInt(String.valueOf(questionId), count).commit();
    }

    /**
     * 获取灵魂问题回答滑动次数
     */
    private int getQuestionAnswerSlideCount(long questionId) {
        // Returns 0 for a question never swiped, so the full limit of left swipes is available.
        return mSharedPreferences.getInt(String.valueOf(questionId), 0);
    }

    /**
     * 是否已显示推荐灵魂问题对话框
     */
    private boolean isShowRecommendSoulQuestion() {
        return mSharedPreferences.getBoolean(KEY_IS_SHOW_RECOMMEND_SOUL_QUESTION, false);
    }

    /**
     * 设置已显示推荐灵魂问题对话框的key
     */
    private void setKeyIsShowRecommendSoulQuestion() {
        mSharedPreferences.edit().putBoolean(KEY_IS_SHOW_RECOMMEND_SOUL_QUESTION, true).apply();
    }

    private void startAnswerDetailActivity(SoulAnswer soulAnswer, boolean isShowKeyboard) {
        // The user's own answer opens the personal detail screen; other answers open the general
        // detail screen with the is_show_keyboard extra, true when reached through a comment tap.
        if (soulAnswer.getPersonId() == UserPreferences.getCurrentPersonId()) {
            startActivity(MyQuestionAnswerDetailActivity.createIntent(getContext(), soulAnswer.getId()));
        } else {
            Intent intent = QuestionAnswerDetailActivity.createIntent(getContext(), soulAnswer.getId());
            intent.putExtra("is_show_keyboard", isShowKeyboard);
            startActivity(intent);
        }
    }

    /**
     * Ignored until a card list has been bound. Shows the new question text at once, then reloads
     * cards for that id.
     */
    public void onEventMainThread(RefreshSoulQuestionEvent refreshSoulQuestionEvent) {
        if (mSoulSlideCardList != null) {
            long questionId = refreshSoulQuestionEvent.getSoulQuestionId();
            // 立即显示灵魂问题名称
            mTextViewQuestionContent.setText(refreshSoulQuestionEvent.getQuestionContent());
            bindQuestionLeftText(refreshSoulQuestionEvent.getQuestionAnswerLength());
            loadSoulQuestionById(questionId);
        }
    }

    /**
     * Applies only to the question on screen; storing the answer makes checkQuestionAnswered pass,
     * which unlocks right swipes and removes the left-swipe limit.
     */
    public void onEventMainThread(RefreshQuestionAnswerEvent refreshQuestionAnswerEvent) {
        if (mSoulSlideCardList != null && mQuestion.getId() > 0) {
            SoulAnswer soulAnswer = refreshQuestionAnswerEvent.getSoulAnswer();
            if (mQuestion.getId() == soulAnswer.getQuestionId()) {
                mSoulSlideCardList.setMySoulAnswer(soulAnswer);
                bindQuestionLeftText(soulAnswer.getContent().length());
            }
        }
    }

    /**
     * Swipes the top card after DELAY_VANISH_TIME; vanishOnRight and vanishOnLeft still apply the
     * answered and slide-limit checks when the delay ends.
     */
    public void onEventMainThread(final ImpressionLikeEvent impressionLikeEvent) {
        if (mSoulSlideCardList != null) {
            if (impressionLikeEvent.isLike()) {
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

    /**
     * One listener for all clickable views, dispatching on view identity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTextViewFilter) {
                showFilterDialog();
            } else if (v == mButtonLike) {
                vanishOnRight();
            } else if (v == mButtonDislike) {
                vanishOnLeft();
            } else if (v == mTextViewQuestionLeft) {
                if (mSoulSlideCardList != null) {
                    SoulAnswer soulAnswer = mSoulSlideCardList.getMySoulAnswer();
                    // An id above 0 means the user has answered, so the answer's detail opens;
                    // otherwise the publish screen opens for the current question if it has an id.
                    if (soulAnswer.getId() > 0) {
                        if (isMyAnswer(soulAnswer)) {
                            startActivity(MyQuestionAnswerDetailActivity.createIntent(getActivity(), soulAnswer.getId()));
                        } else {
                            startActivity(QuestionAnswerDetailActivity.createIntent(getActivity(), soulAnswer.getId()));
                        }
                    } else {
                        if (mQuestion != null && mQuestion.getId() > 0) {
                            startActivity(QuestionAnswerActivity.createPublishIntent(getActivity(), mQuestion.getId(),
                                    mQuestion.getName()));
                        }
                    }
                }
            } else if (v == mTextViewQuestionRight) {
                startActivity(SoulQuestionListActivity.createIntent(getContext()));
            } else if (v == mTextViewAvatar) {
                // Restarts the avatar ripple as feedback and reloads cards with the same question
                // id and filter.
                mRippleAvatars.stopRippleAnimation();
                mRippleAvatars.startRippleAnimation();
                loadSlideCardData();
            } else if (v == mTextViewResonanceSoulAnswer) {
                startActivity(ApproveSoulAnswerListActivity.createIntent(getContext()));
            }
        }
    };

    private BaseViewLayer.CardListener mCardListener = new BaseViewLayer.CardListener() {
        @Override
        public void onShow(int count) {
            if (!mLayoutAction.isShown()) {
                mLayoutAction.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCardVanish(int position, int type) {
            // Type 1 is a right swipe and 0 a left swipe, as getActionView maps them; the matching
            // button's zoom is released.
            mZoomAnim.startReleaseAnim(getActionView(type));
            SoulAnswer soulAnswer = (SoulAnswer) mViewLayer.getItem(position);
            SoulVoteType soulVoteType;
            // 1: 右滑
            if (type == 1) {
                soulVoteType = SoulVoteType.FACTORY;
                // A right swipe on a card marked bingo also opens the match dialog.
                if (soulAnswer.isBingo()) {
                    showMatchDlg(soulAnswer);
                }
            } else {
                soulVoteType = SoulVoteType.CLOSE;
                // Only left swipes are counted and persisted, e.g. a count of 9 becomes 10, after
                // which checkSlideEnabled fails and left swipes need an answer.
                mSlideCount++;
                setQuestionAnswerSlideCount(mQuestion.getId(), mSlideCount);
            }
            // Also passes whether the stack is now empty.
            mSoulCommonInterestPresenter.questionSlideVote(soulAnswer.getId(), soulVoteType, mViewLayer.isSlideCardEmpty());
        }

        @Override
        public void onScrollProgress(int type, float progress) {
            // Before a card list is bound, drags neither check permissions nor scale buttons.
            if (mSoulSlideCardList != null) {
                // A right drag is allowed only after answering; a left drag is also allowed while
                // under MAX_SLIDE_COUNT. A disabled drag cannot remove the card.
                boolean enabled = checkQuestionAnswered();
                // 0: 左滑
                if (!enabled && type == 0) {
                    enabled = checkSlideEnabled();
                }
                mViewLayer.setActionCardVanishEnable(enabled);
                // Once a blocked drag passes 40% progress, the answer prompt opens, guarded so it
                // is not reopened while already showing.
                if (progress > 0.4 && !enabled && (mMaterialDialog == null || !mMaterialDialog.isShowing())) {
                    showAnswerQuestionDialog();
                }
                // The scale grows linearly with drag progress: 0.4 gives 1.1, and 1.0 gives 1.25.
                float targetScale = 1.0f + progress / 4.0f;
                mZoomAnim.setScale(getActionView(type), targetScale);
            }
        }

        @Override
        public void onTouchRelease(int type) {
            mZoomAnim.startReleaseAnim(getActionView(type));
        }

        @Override
        public void onEmpty() {
            // When the last card leaves, the view returns to the waiting ripple state with the
            // card stack and buttons hidden.
            hidePromptMessageView();
            startRippleAnimation();
        }
    };

    private void vanishOnLeft() {
        // Same rule as onScrollProgress: a left swipe needs an answer or remaining swipes under
        // the limit; otherwise the answer prompt opens.
        if (checkQuestionAnswered() || checkSlideEnabled()) {
            mViewLayer.vanishOnLeft();
        } else {
            showAnswerQuestionDialog();
        }
    }

    private void vanishOnRight() {
        if (checkQuestionAnswered()) {
            mViewLayer.vanishOnRight();
        } else {
            showAnswerQuestionDialog();
        }
    }

    /**
     * Type 0 maps to the dislike button and 1 to the like button; any other type yields null.
     */
    private View getActionView(int type) {
        View view;
        if (type == 0) {
            view = mButtonDislike;
        } else if (type == 1) {
            view = mButtonLike;
        } else {
            view = null;
        }
        return view;
    }

    private void showMatchDlg(SoulAnswer soulAnswer) {
        if (mMatchDialog == null) {
            // Created once and reused; refresh fills in the matched person and avatar.
            mMatchDialog = new MatchDialog(getContext(), getString(R.string.mutual_ratification_anwser));
        }
        mMatchDialog.refresh(soulAnswer.getPersonId(), soulAnswer.getOwner().getAvatar());
    }

    private boolean isMyAnswer(SoulAnswer soulAnswer) {
        return soulAnswer.getPersonId() == UserPreferences.getCurrentPersonId();
    }

    private boolean checkSlideEnabled() {
        return mSlideCount < MAX_SLIDE_COUNT;
    }

    private boolean checkQuestionAnswered() {
        SoulAnswer soulAnswer = mSoulSlideCardList.getMySoulAnswer();
        // An id above 0 counts as answered. This reads mSoulSlideCardList, so it reflects the last
        // bound list.
        return soulAnswer.getId() > 0;
    }

    private void showAnswerQuestionDialog() {
        // Built and shown on first use, then reshown if hidden. The positive button opens the
        // publish screen for whatever question is current at click time.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(mContext)
                    .content(R.string.soul_answer_question_hint)
                    .positiveText(R.string.start_answer)
                    .negativeText(R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            startActivity(QuestionAnswerActivity.createPublishIntent(getActivity(), mQuestion.getId(),
                                    mQuestion.getName()));
                        }
                    }).show();
        } else if (!mMaterialDialog.isShowing()) {
            mMaterialDialog.show();
        }
    }

    private void showFilterDialog() {
        StatisticsHelper.zhugeTrack(getContext(), "SoulFilter");
        // A new dialog is built on each tap unless one is already showing.
        if (mSoulFilterDialog == null || !mSoulFilterDialog.isShowing()) {
            mSoulFilterDialog = new SoulFilterDialog(getContext());
            mSoulFilterDialog.setTag(TAG);
            mSoulFilterDialog.setButtonListener(new SoulFilterDialog.ButtonListener() {
                @Override
                public void onConfirm(SoulFilterDialog dialog, SexType sexType) {
                    dialog.dismiss();
                    settingFilter(sexType);
                }
            });
            mSoulFilterDialog.show();
        }
    }

    /**
     * Keeps the chosen sex and reloads cards for the current question with the ripple waiting
     * state.
     */
    private void settingFilter(SexType sexType) {
        mSexType = sexType;
        loadDataAndStartAnimation();
    }

    /**
     * The waiting state hides the card stack and action buttons while the star and avatar ripples
     * run.
     */
    private void startRippleAnimation() {
        mViewLayer.setVisibility(View.GONE);
        mLayoutAction.setVisibility(View.GONE);
        mTopStar.startRippleAnimation();
        mBottomLeftStar.startRippleAnimation();
        mBottomRightStar.startRippleAnimation();
        mRippleAvatar.startRippleAnimation();
    }

    private void stopRippleAnimation() {
        mTopStar.stopRippleAnimation();
        mBottomLeftStar.stopRippleAnimation();
        mBottomRightStar.stopRippleAnimation();
        mRippleAvatar.stopRippleAnimation();
    }

    @Override
    public void startLoadingAnimation() {
        mImageViewLoading.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.widget_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        mImageViewLoading.startAnimation(rotate);
    }

    @Override
    public void stopLoadingAnimation() {
        mImageViewLoading.clearAnimation();
        mImageViewLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Order: stop the avatars ripple, clear any prompt, enter the waiting state, then request
     * cards.
     */
    private void loadDataAndStartAnimation() {
        mRippleAvatars.stopRippleAnimation();
        hidePromptMessageView();
        startRippleAnimation();
        loadSlideCardData();
    }

    private void loadSoulQuestion() {
        // The first time per user, the recommend dialog's selection drives the load. If the
        // fragment is not visible yet, nothing loads here, and setUserVisibleHint retries later.
        if (!isShowRecommendSoulQuestion()) {
            loadRecommendSoulQuestionDialog();
        } else {
            loadDataAndStartAnimation();
        }
    }

    private void bindDataList(List<SoulAnswer> dataList) {
        mViewLayer.bindDataList(dataList);
        mViewLayer.setVisibility(View.VISIBLE);
        mLayoutAction.setVisibility(View.VISIBLE);
    }

    private void bindQuestionCard(SoulQuestion question) {
        mQuestion = question;
        // Restores the saved left-swipe count for the newly bound question.
        mSlideCount = getQuestionAnswerSlideCount(mQuestion.getId());
        mLayoutQuestion.setVisibility(View.VISIBLE);
        String questionContent = mQuestion.getName();
        mTextViewQuestionContent.setText(questionContent);
    }

    private void bindQuestionLeftText(int answerLength) {
        // A positive length shows the answer-length text in blue with an edit icon; zero shows the
        // anonymous-answer label in green with no icon.
        if (answerLength > 0) { // 回答预览
            mTextViewQuestionLeft.setText(mContext.getString(R.string.question_left_text, answerLength));
            mTextViewQuestionLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_3));
            mTextViewQuestionLeft.setCompoundDrawablesWithIntrinsicBounds(
                    IconFontDrawableFactory.createIconFontDrawable(getContext(), R.string.icon_edit,
                            R.dimen.textsize_14, R.color.blue_3, R.dimen.dp_14), null, null, null);
        } else { // 匿名回答
            mTextViewQuestionLeft.setText(R.string.anonymity_answer);
            mTextViewQuestionLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.green_1));
            mTextViewQuestionLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void showPromptMessageView(String message, String description) {
        mViewLayer.setVisibility(View.GONE);
        mLayoutAction.setVisibility(View.GONE);
        mTextViewMessage.setVisibility(View.VISIBLE);
        mTextViewDescription.setVisibility(View.VISIBLE);
        mTextViewMessage.setText(message);
        mTextViewDescription.setText(description);
    }

    private void hidePromptMessageView() {
        mTextViewMessage.setVisibility(View.GONE);
        mTextViewDescription.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Skipped while the fragment has no FragmentManager.
        if (getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
            // The recommend dialog takes precedence. Otherwise cards load only when visible with
            // none bound, and in every other case the ripples stop.
            if (isVisible() && !loadRecommendSoulQuestionDialog()) {
                if (isUserVisibleHint() && !mHasDataList) {
                    startRippleAnimation();
                    loadSlideCardData();
                } else {
                    stopRippleAnimation();
                }
            }
        }
    }

    @Override
    public void bindSlideCardList(SoulSlideCardList data) {
        // Presenter callback. The question card, and with it mQuestion and the slide count, is
        // rebound even when the list is empty.
        mSoulSlideCardList = data;
        List<SoulAnswer> list = data.getDataList();
        mTextViewFilter.setVisibility(data.isFilterEnable() ? View.VISIBLE : View.GONE);
        bindQuestionCard(data.getQuestion());

        // An empty list shows the wait title and description. Leaving mHasDataList false makes the
        // next visibility change reload.
        if (CollectionUtils.isEmpty(list)) {
            mHasDataList = false;
            startRippleAnimation();
            showPromptMessageView(data.getWaitTitle(), data.getWaitDescription());
        } else {
            mHasDataList = true;
            stopRippleAnimation();
            hidePromptMessageView();
            bindDataList(list);
        }

        // The length of the user's own answer content picks the left button's label.
        bindQuestionLeftText(data.getMySoulAnswer().getContent().length());
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void loadSlideCardData() {
        // Requests cards for the current question id and sex filter; results come back through
        // bindSlideCardList.
        mSoulCommonInterestPresenter.loadQuestionSlideCardList(mQuestion.getId(), mSexType);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the fragment itself is destroyed, not with the view.
        mSoulCommonInterestPresenter.onDestroy();
    }

    private boolean loadRecommendSoulQuestionDialog() {
        boolean load = false;
        // Requires that the recommend flag is unset, the fragment is visible, and no helper
        // exists, so the dialog is offered at most once per fragment instance.
        if (!isShowRecommendSoulQuestion()
                && isUserVisibleHint() && isVisible()
                && mRecommendSoulQuestionDialogHelper == null) {
            mRecommendSoulQuestionDialogHelper = new RecommendSoulQuestionDialogHelper(mContext,
                    new RecommendSoulQuestionDialogHelper.RecommendSoulQuestionListener() {
                        @Override
                        public void selectSoulQuestion(long soulQuestionId) {
                            loadSoulQuestionById(soulQuestionId);
                            // The flag is saved only after a selection. Dismissing without
                            // choosing leaves it unset, so the dialog is offered again on a later
                            // launch.
                            setKeyIsShowRecommendSoulQuestion();
                        }
                    });
            mRecommendSoulQuestionDialogHelper.showDialog();
            load = true;
        }
        return load;
    }

    private void loadSoulQuestionById(long soulQuestionId) {
        mQuestion.setId(soulQuestionId);
        // Clearing the list makes the event handlers and drag checks ignore input until the new
        // list is bound.
        mSoulSlideCardList = null;
        loadDataAndStartAnimation();
    }

    /**
     * Sets the id without loading; it is used by the next card request.
     */
    public void setSoulQuestionId(long soulQuestionId) {
        mQuestion.setId(soulQuestionId);
    }
}
