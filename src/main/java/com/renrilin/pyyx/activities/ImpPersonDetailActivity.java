/*
 * Shows one or more impressions as ViewPager pages with a shared comment bar below them. In single
 * mode the intent carries one impression id. In multi mode it carries a friend impression as JSON
 * plus the id to open; the id list is then fetched remotely, appended to the adapter, and the
 * pager jumps to that id. The selected page index decides which impression a comment goes to.
 * Main-thread EventBus events report loads and deletions, toggling the comment bar and finishing
 * when no page remains.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivivan.common.helper.DrawableHelper;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.FriendImpression;
import com.rockerhieu.emojicon.EmojiContainer;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionDetailPagerAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfActivityResponseListener;
import com.renrilin.pyyx.api.impl.ImpressionRemote;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.event.PositionEvent;
import com.renrilin.pyyx.event.PyImpressionCommentAddEvent;
import com.renrilin.pyyx.event.PyImpressionDeleteEvent;
import com.renrilin.pyyx.event.PyImpressionLoadEvent;
import com.renrilin.pyyx.fragments.BackHandledInterface;
import com.renrilin.pyyx.fragments.BaseFragment;
import com.renrilin.pyyx.fragments.ImpPersonDetailFragment;
import com.renrilin.pyyx.models.ImpressionIds;
import com.renrilin.pyyx.models.PyComment;
import com.renrilin.pyyx.models.PyFriendImpression;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.models.PyTag;
import com.renrilin.pyyx.share.ShareSDKManager;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.MaterialProgressDialog;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.widgets.EmojiInputLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImpPersonDetailActivity extends ActionBarActivity implements OnEmojiconClickedListener, OnEmojiconBackspaceClickedListener, ImpPersonDetailFragment.OnCommentTargetChangeListener, BackHandledInterface {

    /**
     * Intent extra keys: FRIEND_IPM_KEY carries the friend impression as JSON, FROM_IMP_HOME the
     * source flag, and IMP_ID_KEY a lone impression id for single mode.
     */
    private static final String FRIEND_IPM_KEY = "FRIEND_IPM_KEY";
    private static final String FROM_IMP_HOME = "FROM_IMP_HOME";
    public static final String IMP_ID_KEY = "IMP_ID_KEY";

    /**
     * Parsed from the intent in multi mode; stays null in single mode, which leaves the initial
     * toolbar title empty.
     */
    PyFriendImpression personImp;
    /**
     * Chooses which id-list request is sent, and stops PositionEvent posts when true.
     */
    private boolean fromImpHome;

    @InjectView(R.id.comment_content_tv)
    EmojiconEditText commentContentTv;

    @InjectView(R.id.choose_anonymous_btn)
    ImageButton anonymousBtn;

    @InjectView(R.id.detail_view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.comment_layout)
    LinearLayout commentLayout;

    protected final String TAG = getClass().getName();

    /**
     * Flipped by chooseAnonymous and kept across sent comments; after sending, only the hint and
     * button are refreshed from it.
     */
    private boolean anonymous = false;

    private BaseFragment currentFragment;

    MaterialProgressDialog loadingDlg;

    /**
     * Its value equals the literal read in onCreate, so the current id that startMulti stores
     * reaches currImpId.
     */
    private static final String CURR_IMP_ID = "IMP_ID";

    private static final String CURR_POSITION = "CURR_POSITION";

    public static final int MSG_PAGE_CHANGED = 10;

    /**
     * Id of the page to open on in multi mode; -1 when the extra is absent, which makes
     * scrollToCurrPos report a miss.
     */
    private long currImpId;

    /**
     * -1 marks multi mode; any other value is the single impression shown.
     */
    private long impressionId = -1L;

    @InjectView(R.id.choose_face_btn)
    IconFontTextView mIconFontTextViewSelectExpression;

    private ImpressionDetailPagerAdapter pagerAdapter;

    /**
     * Index of the selected page, set by the page-change listener and clamped after deletions;
     * getImpressionId reads it.
     */
    private int position;

    EmojiInputLayout emojiInputLayout;

    /**
     * 发布该好友印象的用户
     */
    PyPerson impOwner;

    /**
     * 印象标签
     */
    PyTag impressionTag;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_imp_person_detail;
    }

    @Override
    protected boolean registerEventBusOnStartPair() {
        return false;
    }

    /**
     * Injection must come before any view is touched. In single mode the adapter starts with that
     * one id; in multi mode it starts empty and loadImpressionIds fills it asynchronously. The
     * comment bar stays hidden and the loading dialog shown until a load result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commentLayout.setVisibility(View.GONE);

        loadingDlg = MaterialProgressDialog.build(this);
        loadingDlg.show();

        List<Long> impressions = new ArrayList<Long>();

        impressionId = getIntent().getLongExtra(IMP_ID_KEY, -1);

        if (impressionId != -1) {
            impressions.add(impressionId);
        } else {
            fromImpHome = getIntent().getBooleanExtra(FROM_IMP_HOME, false);

            currImpId = getIntent().getLongExtra("IMP_ID", -1);

            String friendImpressionJSON = getIntent().getStringExtra(FRIEND_IPM_KEY);
            personImp = JSON.parseObject(friendImpressionJSON, PyFriendImpression.class);

            loadImpressionIds();
        }

        // personImp is null in single mode, so the title stays empty until a load event supplies
        // the owner name.
        setToolBarTitle(personImp == null ? "" : personImp.getFriendName());

        pagerAdapter = ImpressionDetailPagerAdapter.newInstance(getSupportFragmentManager(), impressions);
        pagerAdapter.registerCommentTargetChangeListener(this);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated first because onTargetUserChange and later getImpressionId read it;
                // passing null drops a reply target left over from the previous page.
                ImpPersonDetailActivity.this.position = position;
                onTargetUserChange(null);

                // PositionEvent is posted only when the screen was not opened from the impression
                // home.
                if (!fromImpHome) {
                    de.greenrobot.event.EventBus.getDefault().post(new PositionEvent(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.content_view);
        LinearLayout emoticonsCover = (LinearLayout) findViewById(R.id.footer_for_emoticons);
        mIconFontTextViewSelectExpression = (IconFontTextView) findViewById(R.id.choose_face_btn);

        mIconFontTextViewSelectExpression.setCompoundDrawablesWithIntrinsicBounds(null,
                DrawableHelper.createIconFontSelectStateListDrawable(this,
                        R.string.icon_select_expression, R.string.icon_keyboard,
                        R.color.black_3, R.color.green_1,
                        R.dimen.chat_icon_font_width, R.dimen.chat_icon_font_height
                ), null, null);

        // The emoji panel is toggled by the face button and writes into commentContentTv, with
        // this activity receiving emoji clicks and backspaces.
        emojiInputLayout = new EmojiInputLayout();
        emojiInputLayout.init(parentLayout, emoticonsCover, mIconFontTextViewSelectExpression, commentContentTv, this);
        commentContentTv.requestFocus();

        ShareSDKManager.getInstance().init(this);
    }

    /**
     * Shows the comment bar even when the dialog is already gone; the id-load error path calls it.
     */
    public void dismissLoadingDlg() {
        if (loadingDlgIsShowing()) {
            loadingDlg.dismiss();
        }

        commentLayout.setVisibility(View.VISIBLE);
    }

    public boolean loadingDlgIsShowing() {
        return loadingDlg == null ? false : loadingDlg.isShowing();
    }

    @Override
    protected boolean enableLocationListener() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Type 0 is a successful load; any other type hides the comment bar. In single mode the tag
     * and owner are built from the loaded impression and the owner name becomes the title.
     * hide_comments equal to 1 hides the bar, any other value shows it.
     */
    public void onEventMainThread(PyImpressionLoadEvent loadEvent) {
        if (loadEvent.getType() != 0) {
            commentLayout.setVisibility(View.GONE);
        } else {
            PyImpression impression = loadEvent.getImpression();

            if (impressionId != -1L) {
                impressionTag = new PyTag();
                impressionTag.setName(impression.getTagName());

                impOwner = new PyPerson();
                impOwner.setName(impression.getOwnerName());

                updateToolbar(impOwner.getName());
            }

            if (impression.getHide_comments() == 1) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If removal succeeds and position now points past the end, it is clamped to the last index:
     * with three pages at position 2, one removal leaves count 2 and position 1. The deletion is
     * re-posted as an ImpressionChangeEvent, and the activity finishes once no page remains.
     */
    public void onEventMainThread(PyImpressionDeleteEvent deleteEvent) {
        long impressionId = deleteEvent.getImpression().getId();
        boolean success = pagerAdapter.removeById(impressionId);

        if (success && position >= pagerAdapter.getCount()) {
            position = pagerAdapter.getCount() - 1;
        }

        updateToolbar(impOwner == null ? "" : impOwner.getName());

        de.greenrobot.event.EventBus.getDefault().post(ImpressionChangeEvent.impressionDelete(deleteEvent.getImpression(), 0));

        if (pagerAdapter.getCount() == 0) {
            finish();
        }
    }

    /**
     * Clears any typed comment; the null check covers the field not being bound.
     */
    @Override
    protected void onSpecialMessage(Message msg) {
        if (commentContentTv != null) {
            commentContentTv.setText("");
        }
    }

    public void updateToolbar(String title) {
        setToolBarTitle(title);
    }

    /**
     * From the impression home the request also sends the friend id and needs personImp to have a
     * friend; otherwise only the tag id is sent. A null personImp sends no request.
     */
    private void loadImpressionIds() {
        if (fromImpHome) {
            if (personImp != null && personImp.getFriend() != null) {
                ImpressionRemote.with(TAG).loadImpressionIds(personImp.getTagId(), personImp.getFriendId(), new LoadImpressionIdsResponseListener(this));
            }
        } else {
            if (personImp != null) {
                ImpressionRemote.with(TAG).loadImpressionIds(personImp.getTagId(), new LoadImpressionIdsResponseListener(this));
            }
        }
    }

    /**
     * An id list that Utils.isEmpty reports as empty changes nothing. Otherwise the ids are
     * appended to the adapter, tag and owner replace the current ones, and the pager jumps to
     * currImpId; a toast appears when that id is not in the list.
     */
    private void onSuccessLoadImpressionIds(APIResult<ImpressionIds> response) {
        List<Long> ids = response.getData().getList();

        if (!Utils.isEmpty(ids)) {
            pagerAdapter.addAll(ids);
            impressionTag = response.getData().getTag();
            impOwner = response.getData().getPerson();

            boolean success = scrollToCurrPos(ids);
            if (!success) {
                MyToast.showMsg("该印象已被删除");
            }
        }
    }

    /**
     * Linear search for currImpId: for ids [5, 8, 12] and currImpId 8 it selects page 1 without
     * animation, then posts MSG_PAGE_CHANGED carrying the id that getImpressionId returns. Returns
     * false when nothing matches, for example when currImpId is -1.
     */
    private boolean scrollToCurrPos(List<Long> ids) {
        boolean success = false;
        for (int i = 0, size = ids.size(); i < size; ++i) {
            if (currImpId == ids.get(i)) {
                mViewPager.setCurrentItem(i, false);
                Message msg = CommonMessageFactory.obtain(MSG_PAGE_CHANGED);
                msg.obj = getImpressionId();
                de.greenrobot.event.EventBus.getDefault().post(msg);
                success = true;
                break;
            }
        }

        return success;
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.currentFragment = selectedFragment;
    }

    /**
     * Takes a View so it can serve as a click handler. Empty text only shows a toast. The edit
     * text's tag holds the comment being replied to; without one the reply id sent is 0. The
     * comment goes to the impression of the selected page with the current anonymous flag.
     */
    public void addComment(View view) {
        String commentContent = commentContentTv.getText().toString();

        if (TextUtils.isEmpty(commentContent)) {
            MyToast.showMsg(R.string.toast_input_comment_content);
        } else {
            PyComment atComment = (PyComment) commentContentTv.getTag();
            long commentId = atComment != null ? atComment.getId() : 0L;
            ImpressionRemote.with(TAG).comment(getImpressionId(), commentContent, anonymous, commentId, new CommentResponseListener(this));
        }
    }

    /**
     * Posts the new comment for listeners, then hides the keyboard, clears the text and reply
     * target, and closes the emoji panel.
     */
    private void onSuccessCommenet(APIResult<PyComment> response) {
        MyToast.showMsg(response.getMessage());

        PyComment comment = response.getData();
        de.greenrobot.event.EventBus.getDefault().post(new PyImpressionCommentAddEvent(comment));

        Utils.collapseSoftInput(commentContentTv);

        resetCommentTextview();
        emojiInputLayout.hidePopupWindow();
    }

    /**
     * Clearing the tag ends reply mode, so the refresh restores the plain hint while the anonymous
     * flag stays as it was.
     */
    private void resetCommentTextview() {
        commentContentTv.setText(null);
        commentContentTv.setTag(null);

        refreshAnonymousBtn();
    }

    public void chooseAnonymous(View view) {
        this.anonymous = !anonymous;
        refreshAnonymousBtn();
    }

    /**
     * With a reply target whose writer is set, the hint names that writer and takes a prefix
     * chosen by the flag; a target without a writer leaves the hint unchanged. Without a target
     * the hint is one of two string resources. The button image follows the flag in every case.
     */
    private void refreshAnonymousBtn() {
        PyComment comment = (PyComment) commentContentTv.getTag();

        if (comment != null) {
            PyPerson targetUser = comment.getWriter();
            if (targetUser != null) {
                String hintText = String.format("%s回复 %s:",
                        anonymous ? "匿名" : "", targetUser.getName());
                commentContentTv.setHint(hintText);
            }
        } else {
            commentContentTv.setHint(anonymous ? R.string.hint_anonymous_comment : R.string.hint_real_name_comment);
        }

        anonymousBtn.setImageResource(anonymous ? R.drawable.anonymous_btn : R.drawable.real_name_comment_btn);
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity through
     * getContainerInstance and skips the callback when that returns null.
     */
    private static class CommentResponseListener extends DefaultWeakRefOfActivityResponseListener<APIResult<PyComment>, ImpPersonDetailActivity> {

        public CommentResponseListener(ImpPersonDetailActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(APIResult<PyComment> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessCommenet(response);
            }
        }

        @Override
        protected boolean useProgress() {
            return true;
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiContainer.input(commentContentTv, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiContainer.backspace(commentContentTv);
    }

    /**
     * Handling order: the selected fragment first, then the fragment back stack, then an open
     * emoji panel (also unselecting the face button), and only then finishing.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (emojiInputLayout.isPopupWindowShowing()) {
                    emojiInputLayout.hidePopupWindow();
                    mIconFontTextViewSelectExpression.setSelected(false);
                } else {
                    finish();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Maps the selected page index to its impression id through the adapter.
     */
    private long getImpressionId() {
        return pagerAdapter.getImpressionId(position);
    }

    /**
     * Called by page fragments and on every page change; null leaves reply mode. The tag is the
     * only store of the reply target that addComment and refreshAnonymousBtn read.
     */
    @Override
    public void onTargetUserChange(PyComment comment) {
        commentContentTv.setTag(comment);
        refreshAnonymousBtn();
    }

    /**
     * Shows the keyboard only if the edit text takes focus; hiding also clears focus.
     */
    @Override
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (show) {
            if (commentContentTv.requestFocus()) {
                imm.showSoftInput(commentContentTv, InputMethodManager.SHOW_IMPLICIT);
            }

        } else {
            commentContentTv.clearFocus();
            imm.hideSoftInputFromWindow(commentContentTv.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * open and startSingle both start single mode by passing only IMP_ID_KEY.
     */
    public static void open(Context context, long impId) {
        Intent intent = new Intent(context, ImpPersonDetailActivity.class);
        intent.putExtra(IMP_ID_KEY, impId);
        context.startActivity(intent);
    }

    /**
     * Success hands the ids to onSuccessLoadImpressionIds; failure runs the base error handling,
     * then dismisses the loading dialog and shows the comment bar.
     */
    private static class LoadImpressionIdsResponseListener extends
            DefaultWeakRefOfActivityResponseListener<APIResult<ImpressionIds>, ImpPersonDetailActivity> {

        public LoadImpressionIdsResponseListener(ImpPersonDetailActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(APIResult<ImpressionIds> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessLoadImpressionIds(response);
            }
        }

        @Override
        public void onError(String msg, int errCode) {
            super.onError(msg, errCode);

            if (getContainerInstance() != null) {
                getContainerInstance().dismissLoadingDlg();
            }
        }
    }

    /**
     * Returns 0 while the adapter does not exist yet.
     */
    public int getTotalCount() {
        return pagerAdapter == null ? 0 : pagerAdapter.getCount();
    }

    public boolean isFromImpHome() {
        return fromImpHome;
    }

    /**
     * Page tracking for ViewImp is paired: started here and ended in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("ViewImp");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ViewImp");
        MobclickAgent.onPause(this);
    }

    /**
     * Detaches the adapter's listener and the page-change listeners before the base teardown, so
     * they no longer call into this activity.
     */
    @Override
    protected void onDestroy() {
        ShareSDKManager.getInstance().stop(this);
        pagerAdapter.unregisterCommentTargetChangeListener();
        mViewPager.clearOnPageChangeListeners();
        super.onDestroy();
    }

    public static void startSingle(Context context, Long impId) {
        Intent intent = new Intent(context, ImpPersonDetailActivity.class);
        intent.putExtra(IMP_ID_KEY, impId);
        context.startActivity(intent);
    }

    /**
     * Multi mode: the friend impression travels as JSON, and the current id is stored under the
     * key that onCreate reads into currImpId.
     */
    public static void startMulti(Context context, long currImpId, PyFriendImpression personImp, boolean fromImpHome) {
        Intent intent = new Intent(context, ImpPersonDetailActivity.class);
        intent.putExtra(FRIEND_IPM_KEY, JSON.toJSONString(personImp));
        intent.putExtra(FROM_IMP_HOME, fromImpHome);
        intent.putExtra(CURR_IMP_ID, currImpId);
        context.startActivity(intent);
    }

    /**
     * onCreate parses this JSON as PyFriendImpression, so only fields whose names match that type
     * carry over.
     */
    public static void startMulti(Context context, long currImpId, FriendImpression personImp, boolean fromImpHome) {
        Intent intent = new Intent(context, ImpPersonDetailActivity.class);
        intent.putExtra(FRIEND_IPM_KEY, JSON.toJSONString(personImp));
        intent.putExtra(FROM_IMP_HOME, fromImpHome);
        intent.putExtra(CURR_IMP_ID, currImpId);
        context.startActivity(intent);
    }
}
