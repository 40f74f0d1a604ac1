/*
 * Shows other users' answers to one question as a stack of swipeable cards, where a right swipe or
 * the like button votes like and a left swipe or the dislike button votes dislike. onCreate reads
 * the question and sex from the intent, and loadSlideCardData asks SoulCommonInterestPresenter for
 * cards, which come back through bindSlideCardList. Each slide sends a vote through the presenter
 * and raises a slide count that is saved per question in a per-user preferences file. Until the
 * user has answered the question, at most MAX_SLIDE_COUNT slides are allowed before a dialog asks
 * them to answer. EventBus events from other screens refresh the user's own answer, reload the
 * list, or trigger a delayed swipe.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.Share;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.model.SoulSlideCardList;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.SoulCardSliderAdapter;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.dialog.AccostWhenMatchedDialog;
import com.renrilin.pyyx.event.AnswerDeleteEvent;
import com.renrilin.pyyx.event.AnswerLikeEvent;
import com.renrilin.pyyx.event.RefreshQuestionAnswerEvent;
import com.renrilin.pyyx.fragments.QuestionAnswerGuidanceDialogFragment;
import com.renrilin.pyyx.helper.ShareHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.common_interest.ISoulCommonInterestView;
import com.renrilin.pyyx.presenter.common_interest.SoulCommonInterestPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.utils.TextWithShareIconHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.views.RippleBackground;
import com.renrilin.pyyx.widgets.cardslider.CardSlider;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionCardSlideActivity extends ActionBarActivity implements ISoulCommonInterestView {
    /**
     * Delay in milliseconds before an AnswerLikeEvent swipes the top card away.
     */
    private static final long DELAY_VANISH_TIME = 500;
    /**
     * Number of slides allowed before the user must answer the question or dismiss the prompt
     * dialog.
     */
    private final static int MAX_SLIDE_COUNT = 10;
    /**
     * Peak extra scale of the like or dislike button while a card is dragged, reached at half the
     * drag: 1 + 0.4 = 1.4.
     */
    private final static float MAX_RELATIVE_SCALE_RATE = 0.4f;

    private static final String KEY_QUESTION = "question";
    private static final String KEY_SEX = "sex";
    /**
     * Format for the preferences file name; the current user id fills the %d, so each user gets
     * separate slide counts.
     */
    private static final String KEY_SOUL_QUESTION = "soul_question_%d";

    private RelativeLayout mLayoutContainer;
    private RelativeLayout mLayoutButtons;
    private LinearLayout mLayoutDescription;
    private TextView mTextViewQuestionContent;
    private RippleBackground mRippleAvatar;
    private CardSlider mCardSlider;
    private View mButtonDislike;
    private View mBgButtonDislike;
    private View mButtonLike;
    private View mBgButtonLike;
    private TextView mTextWaitTitle;
    private TextView mTextWaitDesc;
    private ImageView mTextViewAvatar;
    private AccostWhenMatchedDialog mMatchedDialog;
    private MaterialDialog mAlertDialog;

    protected SoulCommonInterestPresenter mSoulCommonInterestPresenter;
    private SoulCardSliderAdapter mSliderAdapter;

    /**
     * Replaced by the intent extra in onCreate, and again by the server's question in
     * bindQuestionCard.
     */
    private SoulQuestion mQuestion = new SoulQuestion();
    private SoulSlideCardList mSoulSlideCardList;
    private SexType mSexType;

    private SharedPreferences mSharedPreferences;
    /**
     * Slides made on the current question, read from preferences in bindQuestionCard and written
     * back after every slide.
     */
    private int mSlideCount;
    /**
     * Set true only by onSlideFinished and cleared on each slide, so onSuccessSlided reloads cards
     * only after the slider has run out.
     */
    private boolean isSlideFinished;

    /**
     * Set only when the loaded list allows sharing; otherwise the previous value is kept.
     */
    private Share mShare;

    /**
     * Builds the launch intent; onCreate expects both extras, and the question's id is used by the
     * first load.
     */
    public static Intent createIntent(Context context, SoulQuestion question, SexType sexType) {
        Intent intent = new Intent(context, QuestionCardSlideActivity.class);
        intent.putExtra(KEY_QUESTION, question);
        intent.putExtra(KEY_SEX, sexType);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_card_slide);
        // UI: 初始化和设置标题
        setStatusBarColorResource(R.color.transparent);
        setToolBarBackgroundColor(R.color.transparent);
        setToolBarFloatEnable(true);
        setToolBarTitle("");
        enableHomeAsUp();

        // Both extras must be read before loadDataAndStartAnimation, which requests cards with
        // mQuestion's id and mSexType.
        mQuestion = (SoulQuestion) getIntent().getSerializableExtra(KEY_QUESTION);
        mSexType = (SexType) getIntent().getSerializableExtra(KEY_SEX);

        // Subscribes the onEventMainThread handlers below; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        loadDataAndStartAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initView before leaving the event bus.
        mSoulCommonInterestPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mLayoutContainer = (RelativeLayout) findViewById(R.id.layout_container);
        mLayoutButtons = (RelativeLayout) findViewById(R.id.layout_buttons);
        mLayoutDescription = (LinearLayout) findViewById(R.id.layout_description);
        mTextViewQuestionContent = (TextView) findViewById(R.id.text_question_content);
        mRippleAvatar = (RippleBackground) findViewById(R.id.image_ripple_avatar);
        mCardSlider = (CardSlider) findViewById(R.id.card_slider);
        mButtonDislike = findViewById(R.id.button_dislike);
        mBgButtonDislike = findViewById(R.id.button_dislike_bg);
        mButtonLike = findViewById(R.id.button_like);
        mBgButtonLike = findViewById(R.id.button_like_bg);
        mTextWaitTitle = (TextView) findViewById(R.id.text_wait_title);
        mTextWaitDesc = (TextView) findViewById(R.id.text_wait_desc);
        mTextViewAvatar = (ImageView) findViewById(R.id.text_avatar);

        // The presenter reports back through this activity's ISoulCommonInterestView methods, such
        // as bindSlideCardList and onSuccessSlided.
        mSoulCommonInterestPresenter = new SoulCommonInterestPresenter(new CommonInterestModule(), this);
        mSliderAdapter = new SoulCardSliderAdapter(this);
        mSliderAdapter.setSoulCardListener(mSoulCardListener);
        mCardSlider.setSlideListener(mSlideListener);
        mCardSlider.setAdapter(mSliderAdapter);
        mButtonLike.setOnClickListener(mOnClickListener);
        mButtonDislike.setOnClickListener(mOnClickListener);
        mTextViewAvatar.setOnClickListener(mOnClickListener);
        mTextViewQuestionContent.setOnClickListener(mOnClickListener);

        // Opens the per-user preferences file that holds slide counts keyed by question id.
        mSharedPreferences = getSharedPreferences(getSoulQuestionKey(), Context.MODE_PRIVATE);

    }

    @Override
    protected boolean useNewDesignActionBar() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_question_slide, menu);
        final MenuItem itemPublish = menu.findItem(R.id.action_question_answer);

        // 布局
        View actionView = getLayoutInflater().inflate(R.layout.action_question_answer, null);
        itemPublish.setActionView(actionView);

        // 初始化
        Button buttonAnswer = (Button) actionView.findViewById(R.id.button_question_answer);
        IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(this,
                R.string.icon_edit,
                R.dimen.textsize_24,
                R.color.color_state_green,
                R.dimen.dp_24);
        buttonAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        // Once the user has a saved answer (id above 0), the button reads as answered;
        // invalidateOptionsMenu reruns this after data loads or the answer changes.
        if (mSoulSlideCardList != null && mSoulSlideCardList.getMySoulAnswer().getId() > 0) {
            buttonAnswer.setText(R.string.answered_one_line);
        }

        // The custom action view takes the item's clicks, so they are forwarded to
        // onOptionsItemSelected by hand.
        buttonAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(itemPublish);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_question_answer:
                if (mSoulSlideCardList != null) {
                    SoulAnswer soulAnswer = mSoulSlideCardList.getMySoulAnswer();
                    // With an existing answer, both branches open its detail page; only the user's
                    // own answer is also logged as an edit click.
                    if (soulAnswer.getId() > 0) {
                        if (isMyAnswer(soulAnswer)) {
                            statisticsClickMyAlreadyAnswer(soulAnswer);
                            startAnswerDetailActivity(soulAnswer, false);
                        } else {
                            startAnswerDetailActivity(soulAnswer, false);
                        }
                    } else if (mQuestion != null && mQuestion.getId() > 0) {
                        // 统计
                        Map<String, Object> params = new HashMap<>();
                        params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
                        params.put(StatisticsConstant.Field.QUESTION_ID.toString(), mQuestion.getId());
                        StatisticsHelper.zhugeTrack(this, StatisticsConstant
                                .Event.ANONYMOUS_RESONANCE_WRITE_ANSWER.toString(), params);

                        startActivity(QuestionAnswerActivity.createPublishIntent(this,
                                mQuestion.getId(),
                                mQuestion.getName(),
                                QuestionAnswerActivity.FromPage.RESONANCE_PAGE
                                ));
                        // Passing 0 for both animations switches off the activity transition.
                        overridePendingTransition(0, 0);
                    }
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /********** Slide Count *************/
    private String getSoulQuestionKey() {
        // File name example: a user id of 42 yields "soul_question_42".
        return String.format(KEY_SOUL_QUESTION, UserPreferences.getCurrentUserId());
    }

    /**
     * The question id as a string is the key; apply() writes in the background.
     */
    private void setQuestionAnswerSlideCount(long questionId, int count) {
        mSharedPreferences.edit()
                .putInt(String.valueOf(questionId), count)
                .apply();
    }

    private int getQuestionAnswerSlideCount(long questionId) {
        // Questions never slid on start at 0.
        return mSharedPreferences.getInt(String.valueOf(questionId), 0);
    }

    private void startAnswerDetailActivity(SoulAnswer soulAnswer, boolean isShowKeyboard) {
        // Attaches the current question so the detail page gets it along with the answer.
        soulAnswer.setQuestion(mQuestion);
        if (isMyAnswer(soulAnswer)) {
            // The user's own answer opens its own detail page, while others' open the shared
            // detail page, which may raise the keyboard for a comment; both get the top card's
            // height.
            startActivity(MyQuestionAnswerDetailActivity.createIntent(this, soulAnswer, mCardSlider.getTopChildHeight()));
        } else {
            Intent intent= QuestionAnswerDetailActivity.createIntent(this, soulAnswer, mCardSlider.getTopChildHeight());
            intent.putExtra("is_show_keyboard", isShowKeyboard);
            startActivity(intent);
        }
        overridePendingTransition(0, 0);

        // Hides the button row while the detail page is on top; onResume fades it back in.
        startLayoutButtonsTransition(false);
    }

    private void startLayoutButtonsTransition(boolean show) {
        // The transition must begin before the visibility change so the fade animates only the
        // button row.
        TransitionManager.beginDelayedTransition(mLayoutContainer, new Fade().addTarget(R.id.layout_buttons));
        mLayoutButtons.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the INVISIBLE state set by startLayoutButtonsTransition(false) triggers the
        // fade-in, so a plain resume leaves the row alone.
        if (mLayoutButtons.getVisibility() == View.INVISIBLE) {
            startLayoutButtonsTransition(true);
        }
    }

    /********** 事件 *************/
    public void onEventMainThread(RefreshQuestionAnswerEvent refreshQuestionAnswerEvent) {
        if (mSoulSlideCardList != null && mQuestion.getId() > 0) {
            SoulAnswer soulAnswer = refreshQuestionAnswerEvent.getSoulAnswer();
            // Events for other questions are ignored; a match stores the new answer and rebuilds
            // the menu so the button text updates.
            if (mQuestion.getId() == soulAnswer.getQuestionId()) {
                mSoulSlideCardList.setMySoulAnswer(soulAnswer);
                invalidateOptionsMenu();
            }
        }
    }

    public void onEventMainThread(AnswerDeleteEvent answerDeleteEvent) {
        // Deleting an answer reloads the whole card list and shows the ripple while it loads.
        loadDataAndStartAnimation();
    }

    public void onEventMainThread(AnswerLikeEvent answerLikeEvent) {
        // The card is swiped only after DELAY_VANISH_TIME, and posting on the slider runs the
        // swipe on its UI thread; the slide listener then records the vote.
        if (answerLikeEvent.isLike()) {
            // 右滑
            mCardSlider.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vanishOnRight();
                }
            }, DELAY_VANISH_TIME);
        } else {
            // 左滑
            mCardSlider.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vanishOnLeft();
                }
            }, DELAY_VANISH_TIME);
        }
    }

    private void vanishOnLeft() {
        // A swipe goes through if the user has answered or has slides left; otherwise the answer
        // prompt appears and the card stays.
        if (checkQuestionAnswered() || checkSlideEnabled()) {
            mCardSlider.slideToLeft();
        } else {
            showAnswerQuestionDialog();
        }
    }

    private void vanishOnRight() {
        // Same gate as vanishOnLeft, swiping right, which the slide listener records as a like.
        if (checkQuestionAnswered() || checkSlideEnabled()) {
            mCardSlider.slideToRight();
        } else {
            showAnswerQuestionDialog();
        }
    }

    /********** 统计 *************/
    private void statisticsAnswerDetail(SoulAnswer soulAnswer) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        params.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer.getQuestionId());
        params.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
        StatisticsHelper.zhugeTrack(this, StatisticsConstant
                .Event.ANONYMOUS_MAKE_FRIEND_ANSWER_DETAIL.toString(), params);
    }

    private void statisticsClickMyAlreadyAnswer(SoulAnswer soulAnswer) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        params.put(StatisticsConstant.Field.QUESTION_ID.toString(), mQuestion.getId());
        params.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
        StatisticsHelper.zhugeTrack(this, StatisticsConstant
                .Event.ANONYMOUS_CHOOSE_ANSWER_EDIT.toString(), params);
    }

    private void statisticsSoulCommonDialog(SoulAnswer soulAnswer) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer.getQuestionId());
        params.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
        // USER_1 is the answer's author and USER_2 the current user, marking the pair that
        // matched.
        params.put(StatisticsConstant.Field.USER_1_ID.toString(), soulAnswer.getPersonId());
        params.put(StatisticsConstant.Field.USER_2_ID.toString(), UserPreferences.getCurrentPersonId());
        StatisticsHelper.zhugeTrack(this, StatisticsConstant
                .Event.ANONYMOUS_GENERATE_RESONANCE.toString(), params);
    }

    private void showMatchDialog(SoulAnswer soulAnswer) {
        statisticsSoulCommonDialog(soulAnswer);

        // Built once and reused for every later match; only its contents change between showings.
        if (mMatchedDialog == null) {
            mMatchedDialog = new AccostWhenMatchedDialog(this, getString(R.string.mutual_ratification_answer));
        }

        Person matchPerson = soulAnswer.getOwner();
        mMatchedDialog.setQuestionId(soulAnswer.getQuestionId());
        mMatchedDialog.showDialog(matchPerson.isStealth(),
                matchPerson.getId(),
                matchPerson.getAvatar(),
                matchPerson.getName(),
                matchPerson.getAge(),
                matchPerson.getLastActivity(),
                matchPerson.getDistance());
    }

    private void statisticsSoulSlide(SoulAnswer soulAnswer, SoulVoteType soulVoteType) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        params.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer.getQuestionId());
        params.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());

        // Anything other than DISLIKE, including LIKE, is logged as a right slide.
        StatisticsHelper.zhugeTrack(this, (SoulVoteType.DISLIKE == soulVoteType
                ? StatisticsConstant.Event.ANONYMOUS_RESONANCE_LEFT_SLIDE
                : StatisticsConstant.Event.ANONYMOUS_RESONANCE_RIGHT_SLIDE ).toString(), params);
    }

    private boolean isMyAnswer(SoulAnswer soulAnswer) {
        return soulAnswer.getPersonId() == UserPreferences.getCurrentPersonId();
    }

    private boolean checkSlideEnabled() {
        // For example, a count of 9 allows one more slide and a count of 10 blocks it.
        return  mSlideCount < MAX_SLIDE_COUNT;
    }

    private boolean checkQuestionAnswered() {
        if (mSoulSlideCardList != null) {
            SoulAnswer soulAnswer = mSoulSlideCardList.getMySoulAnswer();
            // A missing answer, or one with id 0 or below, counts as not answered.
            return soulAnswer != null && soulAnswer.getId() > 0;
        }
        return false;
    }

    private void showAnswerQuestionDialog() {
        // Builds the dialog on first use; later calls show it only when it is not already up, so
        // repeated blocked swipes never stack dialogs.
        if (mAlertDialog == null) {
            initAlertDialog();
            mAlertDialog.show();
        } else if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    private void initAlertDialog() {
        mAlertDialog = new MaterialDialog.Builder(this)
                .content(R.string.soul_answer_question_hint)
                .contentColorRes(R.color.black_2)
                .positiveText(R.string.start_answer)
                .positiveColorRes(R.color.green_1)
                .negativeText(R.string.continue_browse)
                .negativeColorRes(R.color.green_1)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The positive button opens the publish page; the negative button only
                        // dismisses.
                        startActivity(QuestionAnswerActivity.createPublishIntent(QuestionCardSlideActivity.this,
                                mQuestion.getId(),
                                mQuestion.getName()));
                    }
                })
                .build();

        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing either way resets a spent count so slides resume, e.g. 10 % 10 = 0
                // gives ten more; the reset is saved with the next slide.
                mSlideCount = mSlideCount % MAX_SLIDE_COUNT;
                mCardSlider.setSlideEnabled(checkSlideEnabled());
            }
        });
    }


    /********* Listener ************/
    private SoulCardSliderAdapter.SoulCardListener mSoulCardListener = new SoulCardSliderAdapter.SoulCardListener() {
        @Override
        public void onCardClick(SoulAnswer soulAnswer) {
            startAnswerDetailActivity(soulAnswer, false);
            statisticsAnswerDetail(soulAnswer);
        }

        @Override
        public void onCommentButtonClick(SoulAnswer soulAnswer) {
            startAnswerDetailActivity(soulAnswer, true);
            statisticsAnswerDetail(soulAnswer);
        }
    };

    private CardSlider.SlideListener mSlideListener = new CardSlider.SlideListener() {
        @Override
        public void onCardViewDragged(AdapterView<?> parent, View view, int position, float slideOffset) {
            // A positive offset means a drag to the right, which drives the like button; a
            // negative one drives the dislike button.
            boolean moveToRight = (slideOffset >= 0);
            View actionView = (moveToRight ? mButtonLike : mButtonDislike);
            float absOffset = Math.abs(slideOffset);

            float scale;
            // The scale rises and falls with drag distance: offset 0.25 gives 1.2, 0.5 gives 1.4,
            // 0.75 gives 1.2 and 1.0 gives 1.0.
            if(absOffset <= 0.5) {
                // 放大
                scale = 1 + MAX_RELATIVE_SCALE_RATE * 2 * absOffset;
            } else {
                // 缩小
                scale = 1 + MAX_RELATIVE_SCALE_RATE * 2 * (1 - absOffset);
            }
            ViewCompat.setScaleX(actionView, scale);
            ViewCompat.setScaleY(actionView, scale);

            // 透明度
            float alpha = Math.min(2 * absOffset, 1);
            if (moveToRight) {
                // The alpha goes to the like or dislike mark on the dragged card itself, located
                // by position through the adapter.
                mSliderAdapter.setLikeButtonAlpha(position, alpha);
            } else {
                mSliderAdapter.setDislikeButtonAlpha(position, alpha);
            }
        }

        @Override
        public void onCardViewStateChanged(int state) {

        }

        @Override
        public void onCardViewSlided(View view, int position, int direction) {
            // 滑动统计接口
            SoulAnswer soulAnswer = mSliderAdapter.getItem(position);
            if (soulAnswer != null) {
                // Direction 1 is a like and any other value a dislike.
                SoulVoteType soulVoteType = (direction == 1) ? SoulVoteType.LIKE : SoulVoteType.DISLIKE;
                // The count is raised and saved before the limit check, so the tenth slide by an
                // unanswered user is the one that turns sliding off.
                mSlideCount++;
                setQuestionAnswerSlideCount(mQuestion.getId(), mSlideCount);

                // 未回答时超过次数不让滑动
                boolean isAnswered = checkQuestionAnswered();
                if (!isAnswered) {
                    boolean slideEnabled = checkSlideEnabled();
                    mCardSlider.setSlideEnabled(slideEnabled);
                } else {
                    // Answered users are never limited.
                    mCardSlider.setSlideEnabled(true);
                }

                // Cleared before sending the vote so a reply for this slide won't reload unless
                // the slider reports it has run out.
                isSlideFinished = false;
                mSoulCommonInterestPresenter.questionSlideVote(soulAnswer.getId(), soulVoteType, soulAnswer);

                statisticsSoulSlide(soulAnswer, soulVoteType);
            }
        }

        @Override
        public void onCurrentPositionChanged(int currentPosition) {

        }

        @Override
        public void onSlideFinished() {
            // With no cards left, the slider is hidden behind the ripple; the next vote reply then
            // reloads cards.
            startRippleAnimation();
            isSlideFinished = true;
        }

        @Override
        public void onSlideBack() {
            // A card coming back instead of leaving prompts the user to answer the question.
            showAnswerQuestionDialog();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mButtonLike) {
                // 喜欢
                vanishOnRight();
            } else if (v == mButtonDislike) {
                // 不喜欢
                vanishOnLeft();
            } else if (v == mTextViewQuestionContent) {
                // 分享
                if (mShare != null) {
                    // Sharing is offered only when the loaded list enabled it.
                    ShareHelper.showShareDialog(QuestionCardSlideActivity.this, 3, mShare);
                }

            } else if (v == mTextViewAvatar) {
                // 加载
                mRippleAvatar.stopRippleAnimation();
                mRippleAvatar.startRippleAnimation();
                loadSlideCardData();
            }
        }
    };

    /********** Ripple Avatar Animation *************/
    @Override
    public void startLoadingAnimation() {

    }

    @Override
    public void stopLoadingAnimation() {

    }

    @Override
    public void onSuccessSlided(SoulAnswer soulAnswer, boolean bingo) {
        // bingo marks a match on the vote, shown with the matched person's details.
        if (bingo) {
            // 展示匹配框
            showMatchDialog(soulAnswer);
        }
        // Reloads only when the slider has run out, so a reply to an earlier vote does not refresh
        // a stack still in use.
        if (isSlideFinished) {
            loadSlideCardData();
        }
    }

    /********* 数据 ************/
    private void loadDataAndStartAnimation() {
        // 隐藏描述和按钮, 隐藏卡片并展示水纹
        showEmptyDescription(false);
        showActionButtons(false);

        startRippleAnimation();
        loadSlideCardData();
    }

    private void bindDataList(List<SoulAnswer> list) {
        // The slider becomes visible only after the adapter has its data; the guide dialog opens
        // whenever GlobalSetting asks for it.
        mSliderAdapter.setDataAndNotify(list);
        mCardSlider.setVisibility(View.VISIBLE);
        // 需要时展示回答引导
        if (GlobalSetting.showQuestionAnswerGuide()) {
            QuestionAnswerGuidanceDialogFragment.showDialog(getSupportFragmentManager());
        }

    }

    private void bindQuestionCard(SoulQuestion soulQuestion) {
        // The server's question replaces the intent one, and its saved slide count is restored so
        // the limit carries across visits.
        mQuestion = soulQuestion;
        mSlideCount = getQuestionAnswerSlideCount(mQuestion.getId());
        String questionContent = mQuestion.getName();
        mTextViewQuestionContent.setText(TextWithShareIconHelper.getTextWithShareIcon(questionContent));
    }

    @Override
    public void bindSlideCardList(SoulSlideCardList data) {
        // Stored before invalidateOptionsMenu so the rebuilt menu sees the user's current answer.
        mSoulSlideCardList = data;
        List<SoulAnswer> list = data.getDataList();
        bindQuestionCard(data.getQuestion());
        bindEmptyDescription(data.getWaitTitle(), data.getWaitDescription());

        if (data.isEnableShare()) {
            mShare = data.getShare();
        }

        invalidateOptionsMenu();

        // An empty or missing list shows the ripple and wait text with no cards or buttons; a
        // non-empty list stops the ripple and shows cards and buttons.
        if (CollectionUtils.isEmpty(list)) {
            // 没有数据，展示波动水纹和描述语,卡片隐藏
            startRippleAnimation();
            mCardSlider.setVisibility(View.GONE);

            showEmptyDescription(true);
            showActionButtons(false);
        } else {
            // 有数据, 展示数据,波动隐藏
            stopRippleAnimation();

            showEmptyDescription(false);
            showActionButtons(true);

            bindDataList(list);
        }

    }

    private void showEmptyDescription(boolean show) {
        // GONE also frees the description's space for the cards.
        mLayoutDescription.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void bindEmptyDescription(String title, String desc) {
        mTextWaitTitle.setText(title);
        mTextWaitDesc.setText(desc);
    }

    private void showActionButtons(boolean show) {
        // Buttons and their backgrounds use GONE here, separate from the INVISIBLE row state used
        // around the detail page.
        int visibility = (show) ? View.VISIBLE : View.GONE;
        mButtonLike.setVisibility(visibility);
        mBgButtonLike.setVisibility(visibility);
        mButtonDislike.setVisibility(visibility);
        mBgButtonDislike.setVisibility(visibility);
    }

    private void stopRippleAnimation() {
        mRippleAvatar.stopRippleAnimation();
    }

    private void startRippleAnimation() {
        // Every ripple start hides the slider; a running ripple is stopped first so it restarts.
        mCardSlider.setVisibility(View.GONE);

        if (mRippleAvatar.isRippleAnimationRunning()) {
            mRippleAvatar.stopRippleAnimation();
        }
        mRippleAvatar.startRippleAnimation();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void loadSlideCardData() {
        // The result arrives later through bindSlideCardList, using the current question's id and
        // the sex from the intent.
        mSoulCommonInterestPresenter.loadQuestionSlideCardList(mQuestion.getId(), mSexType);

    }
}
