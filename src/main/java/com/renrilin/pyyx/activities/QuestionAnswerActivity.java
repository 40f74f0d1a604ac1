/*
 * Edits and publishes an answer to a question carried in the intent as a SoulAnswer. onCreate
 * reads the answer, shows its question title, and fills the editor with any existing text and
 * images. It then animates the content and toolbar in and starts watching the soft keyboard.
 * Keyboard changes resize the root view and may show a one-time guide popup over the public-info
 * checkbox, while a layout listener scrolls so the cursor line stays visible. Publishing goes
 * through QuestionAnswerPresenter. On success, the answer is returned as the activity result and
 * the screen closes with an exit transition. Statistics events for the publish click and for
 * success are chosen by the page the user came from.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.common.view.GuidePopupWindow;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.renrilin.pyyx.BasePublishActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.helper.ImpressionToolbarHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.event.RefreshQuestionAnswerEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.soul_answer.ISoulAnswerPublishView;
import com.renrilin.pyyx.presenter.soul_answer.QuestionAnswerPresenter;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 回答问题. <br>
 */
public class QuestionAnswerActivity extends BasePublishActivity implements ISoulAnswerPublishView, SoftKeyboardHelper.ShowKeyboardListener {

    /**
     * The same key carries the answer into this screen and carries the published answer back in
     * the result intent.
     */
    public static final String KEY_SOUL_ANSWER = "soulAnswer";

    /**
     * Becomes true in GlobalSetting when the user taps the guide popup's dismiss button. After
     * that, showPublishDialog no longer shows the guide.
     */
    private static final String KEY_FIRST_POPUP_PUBLISH = "first_popup_publish";

    /**
     * When this extra is absent, mFromPage stays null and both publish statistics methods return
     * without tracking anything.
     */
    private static final String KEY_FROM_PAGE = "from_page";

    private GuidePopupWindow mGuidePopupWindow;

    @Nullable
    private FromPage mFromPage = null;

    /**
     * Read from the intent by initSoulAnswer, which the edit subclass overrides to clear content
     * on re-answer.
     */
    protected SoulAnswer mSoulAnswer;

    /**
     * Read from the "is_new_question" extra, default false. When true, the refresh event is
     * skipped and a success toast is shown instead.
     */
    private boolean mIsNewQuestion;

    /**
     * Set by the public-info toolbar listener and passed to addSoulAnswer when publishing.
     */
    private boolean mIsPublicInfo;

    private TextView mTextQuestionTitle;

    private RelativeLayout mLayoutRoot;
    private ScrollView mScrollViewContent;
    private LinearLayout mLayoutContent;
    private LinearLayout mLayoutToolbar;

    /**
     * Kept in a field so onDestroy can remove the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    private SoftKeyboardHelper mSoftKeyboardHelper;

    protected QuestionAnswerPresenter mPresenter;

    @Override
    public void onShowKeyboard(int height) {
        updateRootHeight(height);
        showPublishDialog();
    }

    @Override
    public void onHideKeyboard() {
        updateRootHeight(0);
        showPublishDialog();
    }

    /**
     * The keyboard height is only used as a flag. Zero restores MATCH_PARENT; otherwise the root
     * is sized to the visible display height plus the status bar. For example, a visible height of
     * 1200 px plus a 60 px status bar gives 1260 px.
     */
    private void updateRootHeight(int height) {
        ViewGroup.LayoutParams lp = mLayoutRoot.getLayoutParams();
        if (height == 0) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = mSoftKeyboardHelper.getWindowVisibleDisplayHeight() + DisplayHelper.getStatusBarHeight();
        }
        mLayoutRoot.setLayoutParams(lp);
    }

    /**
     * Put into the intent as a Serializable extra, and selects which statistics events are sent.
     */
    public enum FromPage implements Serializable {
        RESONANCE_PAGE,
        QUESTION_PAGE
    }

    /**
     * Builds an answer with only the question id and name set, so the editor opens without prior
     * text or images. No FromPage extra is added.
     */
    public static Intent createPublishIntent(Context context, long questionId, String questionName) {
        SoulAnswer soulAnswer = new SoulAnswer();
        soulAnswer.setQuestionId(questionId);

        SoulQuestion question = new SoulQuestion();
        question.setId(questionId);
        question.setName(questionName);

        soulAnswer.setQuestion(question);

        Intent intent = new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra(KEY_SOUL_ANSWER, soulAnswer);
        return intent;
    }

    /**
     * Same as the three-argument version, plus the FromPage extra that enables publish statistics.
     */
    public static Intent createPublishIntent(Context context, long questionId, String questionName, FromPage fromPage) {
        SoulAnswer soulAnswer = new SoulAnswer();
        soulAnswer.setQuestionId(questionId);

        SoulQuestion question = new SoulQuestion();
        question.setId(questionId);
        question.setName(questionName);

        soulAnswer.setQuestion(question);

        Intent intent = new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra(KEY_SOUL_ANSWER, soulAnswer);
        intent.putExtra(KEY_FROM_PAGE, fromPage);
        return intent;
    }

    @Override
    protected boolean canPublish() {
        // Only text counts: an answer with images but no text cannot be published.
        // onPrepareOptionsMenu uses this to enable the done item.
        return !TextUtils.isEmpty(mTextContent.getText());
    }

    @Override
    protected boolean useNewDesignActionBar() {
        return true;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_answer_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar and toolbar transparent and floating with no title, so the question
        // layout shows behind them.
        setStatusBarColorResource(R.color.transparent);
        setToolBarBackgroundColor(R.color.transparent);
        setToolBarFloatEnable(true);
        setToolBarTitle("");

        mIsNewQuestion = getIntent().getBooleanExtra("is_new_question", false);
        mPresenter = new QuestionAnswerPresenter(new SoulAnswerModule(), this);

        // Must run before the question title and content are read below, since those read
        // mSoulAnswer.
        initSoulAnswer();

        mFromPage = (FromPage) getIntent().getSerializableExtra(KEY_FROM_PAGE);

        // Tapping the popup's dismiss button stores the flag, so the guide is shown only until the
        // user dismisses it that way.
        mGuidePopupWindow = GuidePopupWindow.createGreenGuideWindow(this);
        mGuidePopupWindow.setOnDismissButtonClickListener(new GuidePopupWindow.OnDismissButtonClickListener() {
            @Override
            public void onDismissButtonClick(View view) {
                GlobalSetting.putBoolean(view.getContext(), KEY_FIRST_POPUP_PUBLISH, true);
            }
        });

        mTextQuestionTitle = (TextView) findViewById(R.id.text_question_title);
        mTextQuestionTitle.setText(mSoulAnswer.getQuestion().getName());

        // Pre-fills the editor. This is what shows an existing answer's text and images in the
        // edit subclass.
        bindContentAndImages(mSoulAnswer.getContent(), mSoulAnswer.getAttachments());

        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        mScrollViewContent = (ScrollView) findViewById(R.id.scrollView_content);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);

        // Runs after every layout pass of the content, such as new lines or a keyboard resize, to
        // keep the cursor line in view.
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateCursorPosition();
            }
        };
        mLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        mLayoutToolbar = (LinearLayout) findViewById(R.id.layout_impression_toolbar);

        // After 250 ms, the scroll content slides in and then the toolbar fades in, one after the
        // other. Setting the two views visible inside beginDelayedTransition is what animates the
        // change.
        mLayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Transition transition = new TransitionSet()
                        .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                        .addTransition(new Slide().addTarget(R.id.scrollView_content))
                        .addTransition(new Fade().addTarget(R.id.layout_impression_toolbar));
                TransitionManager.beginDelayedTransition(mLayoutRoot, transition);

                mScrollViewContent.setVisibility(View.VISIBLE);
                mLayoutToolbar.setVisibility(View.VISIBLE);
            }
        }, 250);

        // This activity is the listener, so keyboard show and hide reach onShowKeyboard and
        // onHideKeyboard.
        mSoftKeyboardHelper = new SoftKeyboardHelper(mLayoutRoot, QuestionAnswerActivity.this);
        mTextContent.requestFocus();
    }

    /**
     * With no selection, getCurrentCursorLine returns -1, which makes cursorPositionY negative, so
     * nothing scrolls. The check also only runs once the cursor's y is below one viewport height.
     */
    private void updateCursorPosition() {
        int cursorLine = QuestionAnswerActivity.getCurrentCursorLine(mTextContent);
        int cursorPositionY = cursorLine * mTextContent.getLineHeight();

        // 先计算重要的尺寸
        int scrollContentHeight = mScrollViewContent.getHeight() - mScrollViewContent.getPaddingTop() - mScrollViewContent.getPaddingBottom();
        // A 2 dp margin so the cursor line is not flush against the bottom edge.
        int offset = DisplayHelper.dp2px(2);

        // 情况 1：光标的位置刚好在最上方，完全不显示在 ScrollView 内
        // 情况 2：光标的位置刚好在最下方，完全不显示在 ScrollView 内
        // 情况 3：光标刚好在 ScrollView 内，内容显示完全
        // 情况 4：光标刚好在 ScrollView 内，但是光标最顶部或者最低部有一部分被裁切了
        // 计算4种情况对应的 ScrollView 的 ScrollY
        int top = cursorPositionY;
        int bottom = cursorPositionY + mTextContent.getLineHeight() + offset - scrollContentHeight;

        // 计算现在光标的位置是不是位于 ScrollView 对应的显示区域
        boolean isInScrollRegion = true;
        if (cursorPositionY > scrollContentHeight) {
            if (mScrollViewContent.getScrollY() > top || mScrollViewContent.getScrollY() < bottom) {
                isInScrollRegion = false;
            }
        }

        if (!isInScrollRegion) {
            int realScrollY = 0;
            // 需要滚动到光标刚好在最顶部或者最低部
            // 对于光标位置不在 ScrollView 内的情况，直接计算需要滚动到的 ScrollY
            if (mScrollViewContent.getScrollY() <= top) {
                // 当前的 ScrollView 的 ScrollY 在相对光标的上方，则需要下移
                realScrollY = bottom;
            } else {
                // 当前的 ScrollView 的 ScrollY 在相对光标的下方，则需要上移
                realScrollY = top;
            }
            mScrollViewContent.scrollTo(0, realScrollY);
        }
    }

    /**
     * Returns the 0-based layout line that holds the selection start, or -1 when the text has no
     * selection.
     */
    public static int getCurrentCursorLine(EditText editText) {
        int selectionStart = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();

        if (selectionStart != -1) {
            return layout.getLineForOffset(selectionStart);
        }

        return -1;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-checked each time the menu is prepared, so the done item is enabled only while the
        // text is non-empty.
        MenuItem mi = menu.findItem(R.id.action_done);
        mi.setEnabled(canPublish());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void setupImageSelector() {
        super.setupImageSelector();
        // 回答页不显示图片加号
        mSelectedImagesAdapter.setShowPlusWhenEmpty(false);
    }

    protected void initSoulAnswer() {
        mSoulAnswer = (SoulAnswer) getIntent().getSerializableExtra(KEY_SOUL_ANSWER);
    }

    /**
     * Any popup already showing is dismissed first so it can be shown again at the new place. The
     * triangle's right margin is the screen width minus the anchor's left minus 26 dp. The popup's
     * top is the anchor's on-screen y minus 80 dp; for example, an anchor at y = 1500 at 3x
     * density gives 1500 - 240 = 1260.
     */
    public void showAnswerPopupWindow(View anchor, int message, boolean isOutsideTouchable) {
        if (mGuidePopupWindow.isShowing()) {
            mGuidePopupWindow.dismiss();
        }

        int[] anchorXY = new int[2];
        anchor.getLocationOnScreen(anchorXY);

        mGuidePopupWindow.setTriangleGravity(Gravity.END | Gravity.BOTTOM);
        int triangleRightMargin = DisplayHelper.getWidthPixels() - anchor.getLeft() - DisplayHelper.dp2px(26);
        mGuidePopupWindow.setTriangleRightMargin(triangleRightMargin);

        mGuidePopupWindow.setContentTextRes(message);
        mGuidePopupWindow.setOutsideTouchable(isOutsideTouchable);

        int triangleAlignLocationY = anchorXY[1];
        int guidePopupWindowDismissHeight = DisplayHelper.dp2px(80);
        int positionY = triangleAlignLocationY - guidePopupWindowDismissHeight;
        mGuidePopupWindow.showAtLocation(anchor, Gravity.END | Gravity.TOP, 0, positionY);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps it from outliving the activity's window. The layout
        // listener is removed and the keyboard helper is cleared for the same reason.
        super.onDestroy();
        if (mGuidePopupWindow != null) {
            mGuidePopupWindow.dismiss();
        }
        if (mOnGlobalLayoutListener != null) {
            mLayoutRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        mSoftKeyboardHelper.clear();
    }

    @Override
    protected ImpressionToolbarHelper.ToolbarPublicInfoListener createPublicInfoListener() {
        return new ImpressionToolbarHelper.ToolbarPublicInfoListener() {
            @Override
            public void onPublicInfo(View v, boolean isPublicInfo) {
                mIsPublicInfo = isPublicInfo;
                if (mGuidePopupWindow != null) {
                    mGuidePopupWindow.dismiss();
                }
            }
        };
    }

    /**
     * Called on both keyboard show and hide. It shows nothing once the flag is set or while the
     * checkbox is not visible. The post delays showing until after layout, so the anchor's
     * on-screen location is current.
     */
    private void showPublishDialog() {
        final View v = mToolbarHelper.mCheckPublicInfo;
        if (!GlobalSetting.getBoolean(this, KEY_FIRST_POPUP_PUBLISH, false) && v.getVisibility() == View.VISIBLE) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    showAnswerPopupWindow(v, R.string.publish_hint, false);
                }
            });
        }
    }

    /**
     * The refresh event is posted only for an answer to an existing question. The result carries
     * the answer returned by the server, and finish starts the exit transition.
     */
    protected void sendResult(SoulAnswer soulAnswer) {
        if (!mIsNewQuestion) {
            EventBus.getDefault().post(new RefreshQuestionAnswerEvent(soulAnswer, true));
        }

        Intent intent = new Intent();
        intent.putExtra(QuestionAnswerActivity.KEY_SOUL_ANSWER, soulAnswer);
        setResult(RESULT_OK, intent);
        handleRemindText();
        finish();
    }

    private void handleRemindText() {
        if (mIsNewQuestion) {
            Toast.makeText(this, R.string.answer_success_remind, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onButtonPublishClick() {
        super.onButtonPublishClick();

        // 统计事件，匿名发布回答
        statisticsPublish();
    }

    /**
     * Overridden so closing is animated: the toolbar fades, then the content slides out. The real
     * finish runs only in onTransitionEnd, with window animations disabled so they do not play on
     * top.
     */
    @Override
    public void finish() {
        Transition transition = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                .addTransition(new Fade()
                        .addTarget(R.id.layout_impression_toolbar))
                .addTransition(new Slide().addTarget(R.id.scrollView_content))
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        QuestionAnswerActivity.super.finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
        TransitionManager.beginDelayedTransition(mLayoutRoot, transition);
        mScrollViewContent.setVisibility(View.INVISIBLE);
        mLayoutToolbar.setVisibility(View.INVISIBLE);
    }

    /**
     * 统计匿名发表回答
     */
    private void statisticsPublish() {
        // Without a source page or an answer there is nothing to attribute, so no event is sent.
        if (mFromPage == null) {
            return;
        }

        if (mSoulAnswer == null) {
            return;
        }

        StatisticsConstant.Event event;
        if (FromPage.QUESTION_PAGE == mFromPage) {
            event = StatisticsConstant.Event.ANONYMOUS_QUESTION_PUBLISH_ANSWER;
        } else if (FromPage.RESONANCE_PAGE == mFromPage) {
            event = StatisticsConstant.Event.ANONYMOUS_RESONANCE_PUBLISH_ANSWER;
        } else {
            return;
        }

        // Each event carries the current user id and the question id.
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        eventMap.put(StatisticsConstant.Field.QUESTION_ID.toString(), mSoulAnswer.getQuestionId());
        StatisticsHelper.zhugeTrack(this, event.toString(), eventMap);
    }

    /**
     * 统计匿名发表回答成功
     */
    private void statisticsPublishSuccess() {
        if (mFromPage == null) {
            return;
        }
        if (mSoulAnswer == null) {
            return;
        }

        StatisticsConstant.Event event;
        if (FromPage.QUESTION_PAGE == mFromPage) {
            event = StatisticsConstant.Event.ANONYMOUS_QUESTION_PUBLISH_ANSWER_SUCCESS;
        } else if (FromPage.RESONANCE_PAGE == mFromPage) {
            event = StatisticsConstant.Event.ANONYMOUS_RESONANCE_PUBLISH_ANSWER_SUCCESS;
        } else {
            return;
        }

        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        eventMap.put(StatisticsConstant.Field.QUESTION_ID.toString(), mSoulAnswer.getQuestionId());
        StatisticsHelper.zhugeTrack(this, event.toString(), eventMap);
    }

    @Override
    protected void publishImpression() {
        // Copies the typed text into the answer, then sends it with the locally selected images
        // and the public-info choice.
        mSoulAnswer.setContent(mTextContent.getText().toString());
        mPresenter.addSoulAnswer(mSoulAnswer, mSelectedImagesAdapter.fetchLocalImages(),
                        mIsPublicInfo);
    }

    @Override
    public void onSuccessPublish(SoulAnswer soulAnswer) {
        statisticsPublishSuccess();
        sendResult(soulAnswer);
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
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }
}
