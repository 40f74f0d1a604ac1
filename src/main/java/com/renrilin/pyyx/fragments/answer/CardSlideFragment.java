/*
 * Shows answers to one question as a swipeable card stack: a right swipe or the like button votes
 * for the top answer, and a left swipe or the dislike button votes against it. A lazily created
 * presenter loads a card list for the current question id, next-question id and sex filter, then
 * calls back into bindSlideCardList, onSuccessSlided, onErrorSlideOutOfRange or the progress and
 * error views. The fields mSoulSlideCardList, mSlidePlan, mQuestionId and mSexType are shared by
 * the click handlers, the slide listener and the direction provider to decide whether a swipe may
 * leave the stack. Before a card goes, three gates apply: the server slide limit, prompts at set
 * slide counts, and a daily confirmation before disliking someone who resonated with the user.
 * EventBus events registered for the view's lifetime keep the answer button and the stack in sync
 * with changes made on other screens.
 */
package com.renrilin.pyyx.fragments.answer;

import activity.AnswerDetailActivity;
import activity.PersonHomePageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.fragments.LazyBaseFragment;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.QuestionAnswerActivity;
import com.renrilin.pyyx.activities.answer.SoulQuestionListActivity;
import com.renrilin.pyyx.adapters.empty.NetworkErrorData;
import com.renrilin.pyyx.adapters.empty.holder.EmptyViewHolder;
import com.renrilin.pyyx.adapters.question_answer.SoulCardSliderAdapter;
import com.renrilin.pyyx.adapters.question_answer.holder.SoulCardViewHolder;
import com.renrilin.pyyx.api.model.AnswerProgress;
import com.renrilin.pyyx.api.model.SlidePlan;
import com.renrilin.pyyx.api.model.SoulSlideCardList;
import com.renrilin.pyyx.dialog.AccostWhenMatchedDialog;
import com.renrilin.pyyx.event.AnswerDeleteEvent;
import com.renrilin.pyyx.event.AnswerLikeEvent;
import com.renrilin.pyyx.event.QuestionAnswerChangedEvent;
import com.renrilin.pyyx.event.SoulQuestionSelectEvent;
import com.renrilin.pyyx.event.SwitchSoulAnswerModeEvent;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.fragments.dialog.ImageAlertDialog;
import com.renrilin.pyyx.helper.ActionBarHelper;
import com.renrilin.pyyx.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.presenter.common_interest.ISoulCommonInterestView;
import com.renrilin.pyyx.presenter.common_interest.SoulCommonInterestPresenter;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.CardSlider;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingView;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.callback.DirectionProvider;
import com.renrilin.widget.callback.SlideListener;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.renrilin.widget.layoutmanager.CardLayoutManager;

import de.greenrobot.event.EventBus;

import dialog.AnswerSlideGuideDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import manager.MultiGuideManager;

/**
 * Acts as the view for SoulCommonInterestPresenter; the presenter is created in initPreLoad and
 * destroyed in destroyAfterLoad, so its callbacks only arrive between those two lifecycle steps.
 */
public class CardSlideFragment extends LazyBaseFragment implements ISoulCommonInterestView {

    /**
     * Peak extra scale of the like or dislike icon while a card is dragged; onCardDrag applies it
     * through a sine curve, so the icon grows to about 1.22 and shrinks back near the end of the
     * drag.
     */
    private static final float MAX_RELATIVE_SCALE_RATE = 0.22f;

    /**
     * Lays out at most two cards, with the next card drawn smaller, more transparent and pushed
     * down behind the top card. During a drag it grows toward full size as the top card moves
     * away.
     */
    public class MyCardLayoutManager extends CardLayoutManager {

        private static final int MAX_SHOW_ITEM = 2;
        /**
         * Scale lost per step behind the top card: the card one step back is drawn at 1 - 0.075 =
         * 0.925 when nothing is being dragged.
         */
        private float SECTION_SCALE = 0.075f;
        /**
         * Alpha lost per step behind the top card: the card one step back shows at 1 - 0.45 = 0.55
         * until dragged.
         */
        private float SECTION_ALPHA = 0.45f;
        /**
         * Holds the last offset computed by getTranslation; it is only written and returned there.
         */
        private float mOffsetHeight = 0f;

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // The base class runs first; this override then replaces its child placement with the
            // stacked layout below.
            super.onLayoutChildren(recycler, state);
            // Pre-layout passes are skipped so that only the real layout sets scale, alpha and
            // translation.
            if (state.isPreLayout()) {
                return;
            }

            // Every view is recycled when the adapter is empty, so no stale card stays on screen
            // after the last removal.
            if (getItemCount() <= 0) {
                removeAndRecycleAllViews(recycler);
                return;
            }

            // All children are scrapped and re-added on each pass, so the stack is rebuilt from
            // adapter position 0 every time.
            detachAndScrapAttachedViews(recycler);
            int count = Math.min(MAX_SHOW_ITEM, getItemCount());
            // Adds positions in reverse order, so position 0 is added last and drawn on top;
            // transformChildren relies on this by treating the last child as the dragged card.
            for (int i = count - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                final int width = getDecoratedMeasuredHorizontal(view);
                final int height = getDecoratedMeasuredVertical(view);
                // Every card is placed at the same top-left corner; the visual offset between
                // cards comes only from translationY.
                layoutDecoratedWithMargins(view, 0, 0, width, height);

                // Passes 0 drag progress, so a card i steps behind gets its resting look; with i =
                // 1 that is scale 0.925 and alpha 0.55.
                view.setScaleX(getScale(i, 0f));
                view.setScaleY(getScale(i, 0f));
                view.setAlpha(getAlpha(i, 0f));
                // Scale is set before translation on purpose, because getTranslation reads
                // view.getScaleX() to compute how far the shrunken card must move down.
                view.setTranslationY(getTranslation(view, i, 0f));
            }
        }

        /**
         * Measured height plus top and bottom margins, so layoutDecoratedWithMargins gets the full
         * box the card needs.
         */
        private int getDecoratedMeasuredVertical(View view) {
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            return getDecoratedMeasuredHeight(view) +
                    params.topMargin + params.bottomMargin;
        }

        /**
         * Same as the vertical helper but for width and the left and right margins.
         */
        private int getDecoratedMeasuredHorizontal(View view) {
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            return getDecoratedMeasuredWidth(view) +
                    params.leftMargin + params.rightMargin;
        }

        @Override
        public void transformChildren(int dx, int dy, View dragView, CardSlider slider) {
            // Drag progress is the straight-line distance scaled so the card counts as fully
            // dragged after 1/1.2 of the slider width; for example dx 300 and dy 400 give 500, and
            // 500 * 1.2 / 1000 = 0.6 on a 1000 px slider.
            double dragDistance = Math.sqrt(dx * dx + dy * dy);
            float dragProgress = Math.min((float) (dragDistance * 1.2 / slider.getWidth()), 1);
            int itemCount = getChildCount();
            // With a single card there is nothing behind it to reveal, so no transform is needed.
            if (itemCount <= 1) {
                return;
            }
            for (int i = 0; i < itemCount; i++) {
                View view = slider.getChildAt(i);
                // The last child is the top card being dragged and is left as it is; each other
                // card gets multiple = its distance from the top, so the card directly behind uses
                // 1.
                if (i != itemCount - 1) {
                    int multiple = itemCount - 1 - i;
                    // At progress 0.6 with multiple 1 the card behind grows from 0.925 to 1 -
                    // 0.075 + 0.045 = 0.97, and reaches full size at progress 1.
                    float scale = getScale(multiple, dragProgress);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setAlpha(getAlpha(multiple, dragProgress));
                    view.setTranslationY(getTranslation(view, multiple, dragProgress));
                }
            }
        }

        private float getScale(int multiple, float dragProgress) {
            // Linear in both terms: each step back costs SECTION_SCALE, and full drag progress
            // gives back exactly one step.
            return 1f - multiple * SECTION_SCALE + SECTION_SCALE * dragProgress;
        }

        private float getTranslation(View view, int multiple, float dragProgress) {
            // Below 10% drag progress the card is pushed down by half the height it lost to
            // scaling, plus 10 dp per step. For example, 1000 px high at scale 0.925 gives 1000 *
            // 0.075 / 2 = 37.5 px plus the 10 dp. From 10% progress on it returns 0, so the card
            // moves back up to the top edge.
            if (dragProgress < 0.10f) {
                final float v = view.getMeasuredHeight() * (1.0f - view.getScaleX()) * multiple / 2f;
                mOffsetHeight = v + multiple * DisplayHelper.dp2px(10);
                return mOffsetHeight;
            } else {
                return 0;
            }
        }

        private float getAlpha(int multiple, float dragProgress) {
            // Same shape as getScale: progress 0 with multiple 1 gives 0.55, and progress 1 gives
            // full opacity.
            return 1f - multiple * SECTION_ALPHA + SECTION_ALPHA * dragProgress;
        }
    }

    /**
     * Delay in milliseconds before an AnswerLikeEvent pushes the top card off the stack.
     */
    private static final long DELAY_VANISH_TIME = 500;
    private static final String KEY_QUESTION_ID = "question_id";
    private static final String KEY_QUESTION_NAME = "question_name";
    /**
     * create() never puts this key, so unless other code supplies it, initVariables falls back to
     * the last saved sex filter.
     */
    private static final String KEY_SEX = "sex";
    private static final String KEY_HIDE_HEAD = "hide_head";

    IconFontTextView mButtonHelp;
    IconFontTextView mButtonFilter;
    TextView mTextSwitch;
    IconFontTextView mButtonNextQuestion;
    TextView mTextQuestionTitle;
    ImageView mButtonDislike;
    ImageView mButtonLike;
    IconFontTextView mButtonAnswer;
    CardSlider mCardSlider;
    TextView mTextEmpty;
    LoadingView mLoadingView;
    View mLayoutHead;
    View mBgTitle;
    View mViewNetworkError;

    /**
     * Latest list returned by the presenter; it supplies the user's own answer, the next question
     * id, the tips and the slide plan, and stays null until the first successful load.
     */
    private SoulSlideCardList mSoulSlideCardList;
    private SoulQuestion mSoulQuestion;
    private SoulCardSliderAdapter mSliderAdapter;
    private AnswerSlideGuideDialogFragment mGuideFragment;
    private AccostWhenMatchedDialog mMatchedDialog;
    private EmptyViewHolder<NetworkErrorData> mNetworkErrorHolder;
    protected SoulCommonInterestPresenter mSoulCommonInterestPresenter;
    private long mQuestionId;
    private String mQuestionName;
    private SexType mSexType;
    private boolean mQuestionSlided;  // 被滑动之后是否重新加载后面的问题
    /**
     * Set when the slider reports that every card has been swiped; onSuccessSlided clears it and
     * reloads once the final vote has been confirmed.
     */
    private boolean mSlideFinished;
    /**
     * Server slide quota for the current list; while it reports out of range, swipes are refused
     * and the rest dialog is shown.
     */
    private SlidePlan mSlidePlan;
    private boolean mHideHead;
    private View mRootView;

    /**
     * Opening an answer attaches the current question id and name to it first, see
     * startAnswerDetailActivity. Opening an owner's page also posts a sticky event tagged with the
     * page source.
     */
    private SoulCardSliderAdapter.SoulCardListener mSoulCardListener = new SoulCardSliderAdapter.SoulCardListener() {
        @Override
        public void onCardClick(SoulAnswer soulAnswer) {
            startAnswerDetailActivity(soulAnswer);
        }

        @Override
        public void onOwnerLayoutClick(Person owner) {
            PersonHomePageActivity.Companion.open(mContext, owner);
            EventBus.getDefault().postSticky(new ToPersonHomePageEvent("matchchat_old"));
        }
    };

    private boolean isMaleAnswer(SoulAnswer soulAnswer) {
        // A missing answer or owner counts as not male, so the dislike tip falls back to the "she"
        // wording.
        return soulAnswer != null && soulAnswer.getOwner() != null && soulAnswer.getOwner().getSex() == 1;
    }

    /**
     * 创建SlideFragment
     *
     * @param questionId          问题id
     * @param soulQuestionName    问题name，可空
     */
    public static CardSlideFragment create(long questionId, @Nullable String soulQuestionName) {
        // Delegates with hideHead false, so the header with help, filter and next-question
        // controls is shown.
        return create(questionId, soulQuestionName, false);
    }

    /**
     * 创建SlideFragment
     *
     * @param questionId          问题id
     * @param soulQuestionName    问题name，可空
     * @param hideHead   隐藏头部
     */
    public static CardSlideFragment create(long questionId, @Nullable String soulQuestionName, boolean hideHead) {
        CardSlideFragment cardSlideFragment = new CardSlideFragment();
        Bundle args = new Bundle();
        // An id of 0 or less is replaced in initVariables by the last visited question id.
        args.putLong(KEY_QUESTION_ID, questionId);
        args.putString(KEY_QUESTION_NAME, soulQuestionName);
        args.putBoolean(KEY_HIDE_HEAD, hideHead);
        cardSlideFragment.setArguments(args);
        return cardSlideFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so events only reach this fragment while its
        // view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here, not in onCreate, because onDestroyView unregisters; a
        // recreated view registers again.
        EventBus.getDefault().register(this);
        mRootView = inflater.inflate(R.layout.fragment_card_slide, container, false);
        mButtonHelp = (IconFontTextView) mRootView.findViewById(R.id.button_help);
        mButtonFilter = (IconFontTextView) mRootView.findViewById(R.id.button_filter);
        mTextSwitch = (TextView) mRootView.findViewById(R.id.text_switch);
        mButtonNextQuestion = (IconFontTextView) mRootView.findViewById(R.id.icon_next);
        mTextQuestionTitle = (TextView) mRootView.findViewById(R.id.text_question_title);
        mButtonDislike = (ImageView) mRootView.findViewById(R.id.button_dislike);
        mButtonLike = (ImageView) mRootView.findViewById(R.id.button_like);
        mButtonAnswer = (IconFontTextView) mRootView.findViewById(R.id.button_answer);
        mCardSlider = (CardSlider) mRootView.findViewById(R.id.card_slider);
        mTextEmpty = (TextView) mRootView.findViewById(R.id.text_empty);
        mLoadingView = (LoadingView) mRootView.findViewById(R.id.loading_view);
        mLayoutHead = mRootView.findViewById(R.id.layout_head);
        mBgTitle = mRootView.findViewById(R.id.bg_title);
        mViewNetworkError = mRootView.findViewById(R.id.layout_network_error);
        setupView();
        return mRootView;
    }

    private boolean isOutOfRange() {
        return mSlidePlan != null && mSlidePlan.outOfRange();
    }

    /**
     * The tip is shown at most until the user confirms once on a given day; after that,
     * checkOnDislike passes and left swipes go through directly.
     */
    private void showDislikeTip() {
        if (UserConfigSetting.hasShowDislikeAnswerAlertToday()) {
            return;
        }
        // The wording follows the sex of the answer currently on top of the stack.
        boolean isMaleAnswer = isMaleAnswer(mSliderAdapter.getFirstAnswer());
        final String dialogTip = isMaleAnswer ? getStringByResId(R.string.dislike_he_tip) : getStringByResId(R.string.dislike_she_tip);
        final String dislikeValue = isMaleAnswer ? getStringByResId(R.string.dislike_he) : getStringByResId(R.string.dislike_she);

        new MaterialDialog.Builder(mContext)
                .content(dialogTip)
                .contentColorRes(R.color.black_2)
                .positiveText(R.string.action_drop_cancel)
                .positiveColorRes(R.color.colorPrimary)
                .negativeText(dislikeValue)
                .negativeColorRes(R.color.title_2)
                .canceledOnTouchOutside(false)
                .onNegative((dialog, which) -> {
                    // Confirming records today's confirmation before the programmatic left slide,
                    // so checkOnDislike already returns true when the slider checks the direction.
                    UserConfigSetting.showDislikeAnswerAlertToday();
                    vanishOnLeft();
                })
                .build()
                .show();
    }

    private void setupView() {
        // The view tree is set up only after all fields are bound in initViews, because the
        // listeners below use them.
        ActionBarHelper.INSTANCE.setStatusBarPadding(mRootView);
        mNetworkErrorHolder = new EmptyViewHolder<>(mViewNetworkError);
        mMatchedDialog = new AccostWhenMatchedDialog(mContext, getString(R.string.mutual_ratification_answer));
        mSliderAdapter = new SoulCardSliderAdapter();
        mSliderAdapter.setSoulCardListener(mSoulCardListener);
        mCardSlider.setAdapter(mSliderAdapter);
        mCardSlider.setSlideListener(mSlideListener);
        // The custom layout manager sets up the two-card stacking that transformChildren animates.
        mCardSlider.setCardLayoutManager(new MyCardLayoutManager());
        mCardSlider.setDirectionProvider(mDirectionProvider);

        // With the header hidden its controls get no click listeners at all, and
        // showAnswerSlideGuide also refuses to show the guide.
        if (mHideHead) {
            mLayoutHead.setVisibility(View.GONE);
        } else {
            mButtonHelp.setOnClickListener(v -> showGuideFragment());
            mButtonFilter.setOnClickListener(v -> showChooseSexDialog());
            mButtonNextQuestion.setOnClickListener(v -> onButtonNextClick());
            mBgTitle.setOnClickListener(v -> {
                Intent intent = SoulQuestionListActivity.createIntent(v.getContext(), mQuestionId);
                v.getContext().startActivity(intent);
            });
        }
        bindTextTitle(mQuestionName);

        mButtonDislike.setOnClickListener(v -> {
            // A direct dislike only when checkOnDislike allows it; otherwise the confirmation
            // dialog decides.
            if (checkOnDislike()) {
                vanishOnLeft();
            } else {
                showDislikeTip();
            }
        });
        mButtonLike.setOnClickListener(v -> vanishOnRight());
        mButtonAnswer.setOnClickListener(v -> onButtonAnswerClick());
        mTextSwitch.setOnClickListener(v -> {
            // Asks a listener elsewhere to switch away from the card mode; this fragment does not
            // handle the event itself.
            EventBus.getDefault().post(new SwitchSoulAnswerModeEvent(true));
        });
    }

    private void bindTextTitle(String soulQuestionName) {
        mTextQuestionTitle.setText(soulQuestionName);
        // The line count is only known after layout, so a one-shot listener removes itself and
        // then picks 17 sp for wrapped titles and 19 sp for single-line ones; each call adds a
        // fresh listener.
        mTextQuestionTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextQuestionTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mTextQuestionTitle.getLineCount() > 1) {
                    mTextQuestionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    mTextQuestionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                }
            }
        });
    }

    private void onButtonNextClick() {
        // Null until initPreLoad runs, so a click before then does nothing.
        if (mSoulCommonInterestPresenter == null) {
            return;
        }
        AudioControl.getInstance().stopPlay();
        // Passes 0 as the current question id together with the next id from the last list, asking
        // for the following question rather than reloading this one.
        mSoulCommonInterestPresenter.loadQuestionSlideCardList(0, getNextQuestionId(), mSexType);
        startRotateAnimation();
    }

    private void startRotateAnimation() {
        final ViewPropertyAnimator propertyAnimator = mButtonNextQuestion.animate()
                .setInterpolator(new LinearInterpolator())
                .rotationBy(360)
                .setDuration(1000);
        // The end action re-runs the same runnable, so the icon spins until something calls
        // animate().cancel(); bindSlideCardList and showNetworkErrorView both do.
        propertyAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                // 重复播放
                propertyAnimator.rotationBy(360).withEndAction(this).start();
            }
        }).start();
    }

    /**
     * 是否可以直接左滑淘汰当前卡片
     */
    private boolean checkOnDislike() {
        // True when the top card's owner has not resonated with the user, or the user has already
        // confirmed a dislike today; only when it is false is a left swipe held for confirmation.
        return !hasCurrentResonanceMe() || UserConfigSetting.hasShowDislikeAnswerAlertToday();
    }

    /**
     * 当前卡片的回答者是否已和你共鸣
     *
     * @return 返回true，则已共鸣
     */
    private boolean hasCurrentResonanceMe() {
        final SoulAnswer soulAnswer = mSliderAdapter.getFirstAnswer();
        // A non-empty resonance time on the top answer is what marks that its owner resonated with
        // the user.
        return soulAnswer != null && StringUtils.isNotEmpty(soulAnswer.getResonanceMeTime());
    }

    private long getNextQuestionId() {
        // 0 until the first list arrives.
        return mSoulSlideCardList == null ? 0 : mSoulSlideCardList.getNextQuestionId();
    }

    private void onButtonAnswerClick() {
        if (mSoulSlideCardList == null) {
            return;
        }
        // If the user already answered, their own answer opens in detail; otherwise, with a valid
        // question id and a loaded question, the publish screen opens.
        if (checkQuestionAnswered()) {
            startAnswerDetailActivity(mSoulSlideCardList.getMySoulAnswer());
        } else if (mQuestionId > 0) {
            statisticsClickWriteAnswer();
            if (mSoulQuestion != null) {
                startActivity(QuestionAnswerActivity.createPublishIntent(mContext,
                        mSoulQuestion, QuestionAnswerActivity.FromPage.RESONANCE_PAGE));
            }
        }
    }

    private void showAnswerSlideGuide() {
        // Only shown when the saved setting asks for the guide, the fragment is visible and the
        // header is shown.
        if (!UserConfigSetting.showQuestionAnswerGuide()
                || !isVisibleFragment()
                || mHideHead) {
            return;
        }
        showGuideFragment();
    }

    private void showGuideFragment() {
        mGuideFragment = AnswerSlideGuideDialogFragment.Companion.create(mQuestionName, checkQuestionAnswered());
        final MultiGuideManager multiGuideManager = new MultiGuideManager(getChildFragmentManager());
        multiGuideManager.addGuideFragment(mGuideFragment);
        // The setting is marked as guided only when the guide was actually displayed, so a skipped
        // guide can appear again later.
        multiGuideManager.setGuideStopedListener(showed -> {
            if (showed) {
                UserConfigSetting.setQuestionAnswerGuided();
            }
            return null;
        });
        multiGuideManager.show();
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInnerFragment) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeForInnerFragment);
        // Leaving the screen always stops audio; the guide is dismissed only when the change
        // concerns this fragment, not an inner one.
        if (!isVisibleToUser) {
            AudioControl.getInstance().stopPlay();
            if (!invokeForInnerFragment && mGuideFragment != null) {
                mGuideFragment.dismissAllowingStateLoss();
                mGuideFragment = null;
            }
        } else if (!invokeForInnerFragment && mSoulSlideCardList != null) {
            showAnswerSlideGuide();
        }
    }

    public void onEventMainThread(SoulQuestionSelectEvent event) {
        // Switches to the selected question and reloads; the next-question id from the old list is
        // still passed along.
        mQuestionId = event.getSoulQuestion().getId();
        loadSlideCardData();
    }

    private void statisticsClickWriteAnswer() {
        Map<String, Object> values = new HashMap<>();
        values.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        values.put(StatisticsConstant.Field.QUESTION_ID.toString(), mQuestionId);
        StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.MATCHCHAT_OLD_ANSWER);
    }

    @Override
    protected void initPreLoad() {
        // Builds the presenter with its two data modules and this fragment as the view that
        // receives its callbacks.
        mSoulCommonInterestPresenter = new SoulCommonInterestPresenter(new CommonInterestModule(),new SoulQuestionModule(),this);
    }

    @Override
    protected void initVariables(Bundle arguments) {
        // The fallback in getLong only applies when the key is absent; the check below also
        // replaces an explicit 0 or negative id.
        mQuestionId = arguments.getLong(KEY_QUESTION_ID, UserConfigSetting.getLastVisitQuestionId());
        if (mQuestionId <= 0) {
            mQuestionId = UserConfigSetting.getLastVisitQuestionId();
        }
        String questionName = arguments.getString(KEY_QUESTION_NAME);
        if (StringUtils.isNotEmpty(questionName)) {
            mQuestionName = questionName;
        } else {
            mQuestionName = "";
        }
        // The filter comes from the arguments when given, otherwise from the last saved choice, so
        // the filter persists across screens.
        mSexType = (SexType) arguments.getSerializable(KEY_SEX);
        if (mSexType == null) {
            mSexType = UserConfigSetting.getLastSexType();
        }
        mHideHead = arguments.getBoolean(KEY_HIDE_HEAD, false);
    }

    @Override
    protected void loading() {
        loadSlideCardData();
    }

    @Override
    protected void destroyAfterLoad() {
        // The presenter is released here, so its callbacks stop after this point.
        mSoulCommonInterestPresenter.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem filterItem = menu.add(Menu.NONE, R.id.action_filter, Menu.NONE, R.string.filter);
        // A 24 dp icon-font glyph is used as the toolbar icon for the filter action.
        filterItem.setIcon(IconFontDrawableFactory.createIconFontDrawable(getContext(), R.string.icon_filter,
                R.dimen.dp_24, R.color.title_2, R.dimen.dp_24));
        filterItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showChooseSexDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private SlideListener mSlideListener = new SlideListener() {
        @Override
        public void onCardDrag(int position, final int dy, int dx, View itemView) {
            // A drag with dx of 0 counts as a like. Progress is the horizontal share of the card
            // width, clamped at 1.
            boolean likeDirection = dx >= 0;
            ImageView icon = likeDirection ? mButtonLike : mButtonDislike;
            float progress = Math.min(Math.abs(dx) / (float) itemView.getWidth(), 1);
            // With 1 + 0.22 * sin(3p), p 0.5 gives about 1.22, near the peak, and p 1 gives sin(3)
            // about 0.14, so about 1.03.
            float scale = (float) (1 + MAX_RELATIVE_SCALE_RATE * Math.sin(3 * progress));
            icon.setScaleX(scale);
            icon.setScaleY(scale);

            RecyclerView.ViewHolder holder = mCardSlider.findViewHolderForAdapterPosition(position);
            if (holder instanceof SoulCardViewHolder) {
                SoulCardViewHolder soulCardViewHolder = (SoulCardViewHolder) holder;
                // Overlay alpha reaches full strength halfway across; at p 0.25 it is 0.5. The
                // opposite overlay is forced to 0 so a change of direction never shows both.
                float alpha = Math.min(2 * progress, 1);
                if (likeDirection) {
                    soulCardViewHolder.setLikeButtonAlpha(alpha);
                    soulCardViewHolder.setDislikeButtonAlpha(0);
                } else {
                    soulCardViewHolder.setDislikeButtonAlpha(alpha);
                    soulCardViewHolder.setLikeButtonAlpha(0);
                }
            }
        }

        /**
         *  右滑表示喜欢，否则淘汰
         */
        @Override
        public void onCardSlided(int position, final int direction) {
            // The adapter's first answer is treated as the card that just left, so it is read
            // before the removal at the end of this method.
            final SoulAnswer soulAnswer = mSliderAdapter.getFirstAnswer();
            if (soulAnswer == null) {
                return;
            }
            // Slides only count toward the answer prompts while the user has not answered this
            // question.
            if (!checkQuestionAnswered()) {
                UserConfigSetting.increaseSlideCount();
            }
            // Marks that the list is being used up by swiping, so an empty reload moves on to the
            // next question automatically.
            mQuestionSlided = true;

            // The vote is sent with the raw direction; the presenter reports back through
            // onSuccessSlided or onErrorSlideOutOfRange.
            mSoulCommonInterestPresenter.questionSlideVote(soulAnswer.getId(), direction, soulAnswer);
            statisticsSoulSlide(soulAnswer, direction);

            AudioControl.getInstance().stopPlay();
            // close bubble sound if card has audio
            if (!UserConfigSetting.isAnswerCardMute() && soulAnswer.hasAudio()) {
                AudioControl.getInstance().stopPlay();
            }

            // The card leaves the adapter only after the vote and tracking calls have read it.
            mSliderAdapter.remove(position);
        }

        /**
         * 卡片未能滑出而回弹时，提示原因
         */
        @Override
        public void onCardSlideBack(int position, int direction) {
            // The checks run in the same order as the direction provider's gates, so the message
            // shown matches the gate that stopped the card.
            if (isOutOfRange()) {
                // The limit is read from the current slide plan, which isOutOfRange has just
                // checked is not null.
                onErrorSlideOutOfRange(String.valueOf(mSlidePlan.getSlideLimit()));
            } else if (!checkEnableViaSlideCount()) {
                showAnswerTip();
            } else if (!checkOnDislike() && direction == 4) {
                showDislikeTip();
            }
        }

        @Override
        public void onSlideFinished() {
            mSlideFinished = true;
            // The stack shows the loader until onSuccessSlided sees mSlideFinished and reloads.
            showProgressBar();
        }
    };

    // 4：左滑，8：右滑
    private DirectionProvider mDirectionProvider = direction -> {
        // Only directions 4 and 8 can leave the stack, and only while the slide plan is in range
        // and the slide count is not at a prompt point. Left swipes also need checkOnDislike, so,
        // for example, a card whose owner resonated stays put until today's dislike is confirmed.
        if ((direction == 4
                || direction == 8)
                && (!isOutOfRange() && checkEnableViaSlideCount())) {
            if (direction == 4) {
                return checkOnDislike();
            } else {
                return true;
            }
        }
        return false;
    };

    private void startAnswerDetailActivity(SoulAnswer soulAnswer) {
        // The detail screen gets a question built from the current id and name, set on the answer
        // object that was passed in.
        SoulQuestion question = new SoulQuestion();
        question.setId(mQuestionId);
        question.setName(mQuestionName);
        soulAnswer.setQuestion(question);
        AnswerDetailActivity.startFromSlidePage(mContext, soulAnswer);
    }

    private void showMatchDialog(SoulAnswer soulAnswer) {
        // While the match dialog is already open, a new match only swaps in the person, so the
        // tracking call and question id are set only on first show.
        if (mMatchedDialog.isShowing()) {
            mMatchedDialog.setPerson(soulAnswer.getOwner());
        } else {
            statisticsSoulCommonDialog(soulAnswer);
            mMatchedDialog.setQuestionId(soulAnswer.getQuestionId());
            mMatchedDialog.showDialog(soulAnswer.getOwner());
        }
    }

    private void showChooseSexDialog() {
        new MaterialDialog.Builder(mContext)
                .title(R.string.see_whose_answer)
                .items(R.array.gender_array)
                .widgetColorRes(R.color.colorPrimary)
                .itemsCallbackSingleChoice(getSexPosition(mSexType), (dialog, itemView, which, text) -> {
                    mSexType = getSexTypeByPosition(which);
                    UserConfigSetting.setLastSexType(mSexType);
                    loadSlideCardData();
                    AudioControl.getInstance().stopPlay();
                    return true;
                }).show();
    }

    /**
     * The two switches are inverses: FEMALE 0, MALE 1, ALL 2; any other value maps to position 2
     * and back to ALL.
     */
    private int getSexPosition(SexType sex) {
        switch (sex) {
            case FEMALE:
                return 0;
            case MALE:
                return 1;
            case ALL:
            default:
                return 2;
        }
    }

    private SexType getSexTypeByPosition(int which) {
        switch (which) {
            case 0:
                return SexType.FEMALE;
            case 1:
                return SexType.MALE;
            case 2:
            default:
                return SexType.ALL;
        }
    }

    /**
     * 滑动数为10、50及之后每满100时，不可直接滑动，先提示回答问题
     */
    private boolean checkEnableViaSlideCount() {
        // Under 100, only counts 10 and 50 block; from 100 on, each multiple blocks. So 150
        // passes, and 100 and 200 are held.
        int slideCount = UserConfigSetting.getSlideCount();
        if (slideCount >= 100) {
            return slideCount % 100 != 0;
        } else {
            return slideCount != 10 && slideCount != 50;
        }
    }

    private boolean checkQuestionAnswered() {
        // Nothing loaded yet counts as unanswered.
        if (mSoulSlideCardList == null) {
            return false;
        }
        SoulAnswer myAnswer = mSoulSlideCardList.getMySoulAnswer();
        // An answer that is missing or has an id of 0 or less counts as unanswered.
        return !(myAnswer == null || myAnswer.getId() <= 0);
    }

    private void showAnswerTip() {
        // The count moves past the prompt value first, so a count held at 10 becomes 11 and the
        // next swipe passes checkEnableViaSlideCount.
        UserConfigSetting.increaseSlideCount();
        new MaterialDialog.Builder(mContext)
                .content(getTip())
                .contentColorRes(R.color.black_2)
                .positiveText(R.string.start_answer)
                .positiveColorRes(R.color.colorPrimary)
                .negativeText(R.string.continue_browse)
                .negativeColorRes(R.color.colorPrimary)
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    if (mSoulQuestion != null) {
                        startActivity(QuestionAnswerActivity.createPublishIntent(mContext, mSoulQuestion));
                    }
                })
                .build()
                .show();
    }

    private CharSequence getTip() {
        // Picks a random server tip, or the built-in hint when the list is null or empty; callers
        // need mSoulSlideCardList already loaded.
        final List<String> tips = mSoulSlideCardList.getTips();
        if (CollectionUtils.isEmpty(tips)) {
            return getStringByResId(R.string.soul_answer_question_hint);
        }
        return tips.get(new Random().nextInt(tips.size()));
    }

    private void statisticsAnswerDetail(SoulAnswer soulAnswer) {
        Map<String, Object> values = new HashMap<>();
        values.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        values.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer.getQuestionId());
        values.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
    }

    private void statisticsClickMyAlreadyAnswer(SoulAnswer soulAnswer) {
        Map<String, Object> values = new HashMap<>();
        values.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        values.put(StatisticsConstant.Field.QUESTION_ID.toString(), mQuestionId);
        values.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
    }

    private void statisticsSoulCommonDialog(SoulAnswer soulAnswer) {
        Map<String, Object> values = new HashMap<>();
        values.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer.getQuestionId());
        values.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
        values.put(StatisticsConstant.Field.USER_1_ID.toString(), soulAnswer.getOwner().getId());
        values.put(StatisticsConstant.Field.USER_2_ID.toString(), UserPreferences.getCurrentPersonId());
    }

    private void statisticsSoulSlide(SoulAnswer soulAnswer, int direction) {
        Map<String, Object> values = new HashMap<>();
        values.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        values.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer.getQuestionId());
        values.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
        // Direction 4 is tracked as a left slide and any other direction as a right slide, and the
        // Umeng event follows the same split.
        StatisticsConstant.Event event = (4 == direction)
                ? StatisticsConstant.Event.ANONYMOUS_RESONANCE_LEFT_SLIDE
                : StatisticsConstant.Event.ANONYMOUS_RESONANCE_RIGHT_SLIDE;
        StatisticsHelper.umengTrackWithUserId( 4 == direction ?
                StatisticsConstant.UmengEvent.MATCHCHAT_OLD_NO : StatisticsConstant.UmengEvent.MATCHCHAT_OLD_YES);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void loadSlideCardData() {
        // Reloads the current question with the current filter; before initPreLoad the call does
        // nothing.
        if (mSoulCommonInterestPresenter != null) {
            mSoulCommonInterestPresenter.loadQuestionSlideCardList(mQuestionId, getNextQuestionId(), mSexType);
        }
    }

    /**
     * 卡片列表加载成功后绑定数据
     */
    @Override
    public void bindSlideCardList(SoulSlideCardList soulSlideCardList) {
        // A result stops the spinning next-question icon started by onButtonNextClick.
        if (!mHideHead) {
            mButtonNextQuestion.setVisibility(View.VISIBLE);
            mButtonNextQuestion.animate().cancel();
        }
        hideNetworkErrorView();
        mSoulSlideCardList = soulSlideCardList;
        mSlidePlan = soulSlideCardList.getSlidePlan();
        // An exhausted quota turns sliding off at once; the buttons still try a fake slide, which
        // the direction provider refuses.
        if (isOutOfRange()) {
            mCardSlider.enableSlide(false);
        }
        bindAnswerButton(soulSlideCardList.getMySoulAnswer());
        bindQuestionCard(soulSlideCardList.getQuestion());
        AnswerProgress answerProgress = soulSlideCardList.getMyProgress();
        // A finished progress asks the presenter for the question list as well.
        if (answerProgress != null && answerProgress.isFinished()) {
            loadQuestionList();
        }
        final List<SoulAnswer> dataList = soulSlideCardList.getDataList();
        if (CollectionUtils.isEmpty(dataList)) {
            mCardSlider.setVisibility(View.GONE);
            showActionButtons(false);
            showEmptyView(true);
            // After the user has swiped through a question, an empty result loads the next
            // question and clears the flag so this happens once per emptied list.
            if (mQuestionSlided) {
                if (!mHideHead) {
                    // 重新加载滑完卡片下一个问题
                    mSoulCommonInterestPresenter.loadQuestionSlideCardList(0, getNextQuestionId(), mSexType);
                    mQuestionSlided = false;
                }
            }
        } else {
            // A non-empty list replaces the adapter data and shows the stack and its buttons
            // again.
            showActionButtons(true);
            showEmptyView(false);
            mSliderAdapter.setDataAndNotify(dataList);
            mCardSlider.setVisibility(View.VISIBLE);
        }
        // Runs after every bind; the guide still shows only when the saved setting and visibility
        // allow it.
        showAnswerSlideGuide();
    }

    private void loadQuestionList() {
        mSoulCommonInterestPresenter.loadQuestionList();
    }

    @Deprecated
    private void showUnlockQuestionDialog(AnswerProgress answerProgress) {
        // Uses a separate text when the whole mission is completed, otherwise a text naming how
        // many reads unlock the next question.
        String content = answerProgress.missionCompleted() ? getStringByResId(R.string.title_unlock_all)
                : getStringByResId(R.string.text_unlock_question, answerProgress.getNextReadNum());
        ImageAlertDialog.Builder.with(mContext)
                .setTitle(R.string.title_congratulation)
                .setContent(content)
                .setPositiveButton(R.string.text_goto_see, v -> startActivity(
                        SoulQuestionListActivity.createIntent(v.getContext(), mQuestionId)))
                .setNegativeButton(R.string.text_i_know_2, null)
                .setBackgroundRes(R.drawable.bg_unlock_question)
                .show(getChildFragmentManager());
    }

    /**
     * 更换答案按钮形状
     */
    private void bindAnswerButton(@Nullable SoulAnswer soulAnswer) {
        // An id of 0 means no answer yet: the button shows a bold text label; otherwise it shows
        // the edit icon at a larger size.
        if (soulAnswer == null || soulAnswer.getId() == 0) {
            mButtonAnswer.getPaint().setFakeBoldText(true);
            mButtonAnswer.setTextSize(26);
            mButtonAnswer.setText("答");
        } else {
            mButtonAnswer.setTextSize(32);
            mButtonAnswer.getPaint().setFakeBoldText(false);
            mButtonAnswer.setText(R.string.icon_edit);
        }
    }

    private void showEmptyView(boolean show) {
        mTextEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressBar() {
        // Action buttons and the empty text are hidden while loading, so only the loader shows.
        showActionButtons(false);
        showLoadingView(true);
        showEmptyView(false);
    }

    @Override
    public void hideProgressBar() {
        showLoadingView(false);
    }

    private void showLoadingView(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showActionButtons(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mButtonLike.setVisibility(visibility);
        mButtonDislike.setVisibility(visibility);
        // The help button follows the like and dislike buttons, so it is hidden whenever the stack
        // is empty or loading.
        mButtonHelp.setVisibility(visibility);
    }

    private void bindQuestionCard(SoulQuestion question) {
        // 设置问题数据
        mSoulQuestion = question;
        // The server's question replaces the requested id and name, so later reloads and clicks
        // use the question actually shown.
        mQuestionId = question.getId();
        mQuestionName = question.getName();
        bindTextTitle(mQuestionName);
        if (!mHideHead) {
            // With the header hidden, the visit is not stored as the last question, so a
            // full-screen instance does not move to it.
            UserConfigSetting.setLastVisitQuestionId(mQuestionId);
        }
    }

    @Override
    public void onSuccessSlided(SoulAnswer soulAnswer, boolean friendMark) {
        if (mSlidePlan != null) {
            // Counts a confirmed vote locally against the slide plan so isOutOfRange can change
            // without a reload.
            mSlidePlan.increaseSlideCount();
        }
        if (friendMark) {
            showMatchDialog(soulAnswer);
        }
        // A reload after the last card waits for this confirmation, so the new list is requested
        // after the final vote was recorded.
        if (mSlideFinished) {
            mSlideFinished = false;
            loadSlideCardData();
        }
    }

    @Override
    public void onErrorSlideOutOfRange(String slideLimit) {
        ImageAlertDialog.Builder.with(mContext)
                .setBackgroundRes(R.drawable.bg_slide_limit)
                .setTitle(R.string.title_have_rest)
                .setContent(getStringByResId(R.string.text_slide_limit, slideLimit))
                .setPositiveButton(R.string.know, null)
                .show(getChildFragmentManager());
        // Sliding stays off until a later bind; bindSlideCardList only turns it off and never back
        // on.
        mCardSlider.enableSlide(false);
    }

    @Override
    public void showNetworkErrorView() {
        mButtonNextQuestion.animate().cancel();
        // Retrying goes through loading() and so reloads the current question.
        mNetworkErrorHolder.onBind(new NetworkErrorData(v -> loading()));
        // Making the error layout clickable keeps taps from reaching the views beneath it.
        mNetworkErrorHolder.itemView.setClickable(true);
        mNetworkErrorHolder.itemView.setBackgroundResource(R.color.background);
        mNetworkErrorHolder.itemView.setVisibility(View.VISIBLE);
    }

    private void hideNetworkErrorView() {
        mNetworkErrorHolder.itemView.setVisibility(View.GONE);
    }

    public void onEventMainThread(QuestionAnswerChangedEvent event) {
        SoulAnswer soulAnswer = event.getSoulAnswer();
        // Only an answer to the question on screen updates the stored answer and the button.
        if (mQuestionId == soulAnswer.getQuestionId()) {
            if (mSoulSlideCardList != null) {
                mSoulSlideCardList.setMySoulAnswer(soulAnswer);
            }
            bindAnswerButton(soulAnswer);
        }
    }

    public void onEventMainThread(AnswerDeleteEvent event) {
        if (mSoulSlideCardList == null) {
            return;
        }
        SoulAnswer answer = mSoulSlideCardList.getMySoulAnswer();
        // Only deleting the user's own answer to this question resets the button to its unanswered
        // form.
        if (answer == null || event.getAnswerId() != answer.getId()) {
            return;
        }
        mSoulSlideCardList.setMySoulAnswer(null);
        bindAnswerButton(null);
    }

    private void vanishOnLeft() {
        // A programmatic left slide; the slider's listener and direction provider still decide the
        // outcome, as for a finger swipe.
        mCardSlider.fakeLeftSlide();
    }

    private void vanishOnRight() {
        mCardSlider.fakeRightSlide();
    }

    public void onEventMainThread(AnswerLikeEvent event) {
        if (event.isLike()) {
            // The delay lets the returning screen show the card before it leaves the stack.
            mCardSlider.postDelayed(this::vanishOnRight, DELAY_VANISH_TIME);
        } else {
            mCardSlider.postDelayed(this::vanishOnLeft, DELAY_VANISH_TIME);
        }
    }
}
