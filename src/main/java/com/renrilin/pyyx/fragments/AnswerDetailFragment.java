/*
 * Shows one question answer with its paged comments and lets the viewer like, dislike, edit,
 * delete or report it. The fragment is built from either a full SoulAnswer or only an answer id.
 * initPreLoad reads the arguments, builds the views and both presenters and registers on EventBus,
 * and then loading fetches the answer through QuestionAnswerDetailPresenter. Its callback
 * bindSoulAnswer fills the adapter and only then asks SoulAnswerCommentListPresenter for the first
 * comment page, which comes back through bindAnswerCommentList and loadComplete. EventBus events
 * keep the list and bottom bar in step with other screens, and a TimeCostWatcher for the answer id
 * runs while the page is visible and is submitted on destroy.
 */
package com.renrilin.pyyx.fragments;

import activity.AnswerShareActivity;
import activity.PersonHomePageActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.fragments.LazyBaseFragment;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity;
import com.renrilin.pyyx.adapters.question_answer.AnswerDetailAdapter;
import com.renrilin.pyyx.adapters.question_answer.holder.AnswerCommentHolder;
import com.renrilin.pyyx.adapters.question_answer.holder.AnswerContentHeadHolder;
import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.api.model.SoulVoteType;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.CustomMessageType;
import com.renrilin.pyyx.event.AnswerChangeEvent;
import com.renrilin.pyyx.event.AnswerDeleteEvent;
import com.renrilin.pyyx.event.AnswerLikeEvent;
import com.renrilin.pyyx.event.QuestionAnswerChangedEvent;
import com.renrilin.pyyx.event.SoulAnswerCommentAddEvent;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.fragments.answer.decorator.QuestionListItemDecorator;
import com.renrilin.pyyx.fragments.dialog.ImageAlertDialog;
import com.renrilin.pyyx.helper.ReportOrBlockDialogHelper;
import com.renrilin.pyyx.helper.TimeCostWatcherHelper;
import com.renrilin.pyyx.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.presenter.impression.IQuestionAnswerDetailView;
import com.renrilin.pyyx.presenter.impression.QuestionAnswerDetailPresenter;
import com.renrilin.pyyx.presenter.soul_answer.ISoulAnswerCommentListView;
import com.renrilin.pyyx.presenter.soul_answer.SoulAnswerCommentListPresenter;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.event.RefreshHomePageEvent;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.pyyx.user.helper.PersonHelper;
import com.renrilin.pyyx.user.presenter.base.IToastView;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.pyyx.utils.TimeCostWatcher;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;
import com.renrilin.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import event.AnswerDetailShowBottomViewEvent;

import java.util.List;

public class AnswerDetailFragment extends LazyBaseFragment
        implements IQuestionAnswerDetailView, ISoulAnswerCommentListView, IToastView {

    /**
     * Also the extra key read from the edit screen's result in onActivityResult.
     */
    protected static final String KEY_SOUL_ANSWER = "soulAnswer";
    public static final String KEY_FROM_SLIDE_PAGE = "fromSlide";
    /**
     * Read with a default of -1, so a fragment built with neither key ends up with mAnswerId -1.
     */
    protected static final String KEY_ANSWER_ID = "currentAnswerId";
    /**
     * Matched in onActivityResult to pick out the result of the edit screen.
     */
    private static final int REQUEST_CODE_EDIT = 10;

    /**
     * Null until an answer comes from the arguments, the edit result or bindSoulAnswer; the menu,
     * delete and report paths check or rely on it.
     */
    protected SoulAnswer mSoulAnswer;
    protected QuestionAnswerDetailPresenter mAnswerDetailPresenter;

    private SoulAnswerCommentListPresenter mSoulAnswerCommentListPresenter;
    protected long mAnswerId;
    private AnswerDetailAdapter mAnswerDetailAdapter;
    private QuestionListItemDecorator mDecorator;
    private RecyclerView mRecyclerView;
    private PageRefreshLayout mRefreshLayout;
    /**
     * When true, like and dislike close the screen and post an AnswerLikeEvent instead of voting
     * through the presenter.
     */
    private boolean mFromSlidePage;
    private PageListHelper mPageListHelper;
    private ImageView mImageDislike;
    private ImageView mImageLike;
    private View mLayoutBottom;
    /**
     * Set by bindButtonView; while true, AnswerDetailShowBottomViewEvent cannot bring the bottom
     * bar back.
     */
    private boolean mIsHideBottomView;
    /**
     * False until the first bindSoulAnswer; until then visibility changes do not touch the
     * watcher, and bindSoulAnswer starts it itself.
     */
    private boolean mIsPrepared;
    private TimeCostWatcher mWatcher;

    public static AnswerDetailFragment newInstance(SoulAnswer soulAnswer, boolean fromSlidePage) {
        AnswerDetailFragment fragment = new AnswerDetailFragment();
        fragment.setUserVisibleHint(true);
        Bundle args = new Bundle();
        args.putBoolean(KEY_FROM_SLIDE_PAGE, fromSlidePage);
        args.putSerializable(KEY_SOUL_ANSWER, soulAnswer);
        fragment.setArguments(args);
        return fragment;
    }

    public static AnswerDetailFragment newInstance(long answerId) {
        AnswerDetailFragment fragment = new AnswerDetailFragment();
        fragment.setUserVisibleHint(true);
        Bundle args = new Bundle();
        args.putLong(KEY_ANSWER_ID, answerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.layout_answer_detail, container, false);
    }

    @Override
    protected void initPreLoad() {
        // initData must run first: initPresenter and the watcher both use the mAnswerId it sets,
        // and initView uses mSoulAnswer.
        initData();
        initView();
        initPresenter();
        EventBus.getDefault().register(this);
        mWatcher = TimeCostWatcherHelper.answerWatcher(mAnswerId);
    }

    @Override
    protected void loading() {
        // With no answer yet the full loading state is shown while it is fetched. Otherwise the
        // adapter already holds the answer from initView, so only the refresh layout's own refresh
        // is started.
        if (mSoulAnswer == null) {
            mRefreshLayout.showLoading();
            loadData();
        } else {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void destroyAfterLoad() {
        // Both presenters and the watcher are created in initPreLoad, so this assumes initPreLoad
        // has run.
        mAnswerDetailPresenter.onDestroy();
        mSoulAnswerCommentListPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        mWatcher.submit();
    }

    protected void initView() {
        mRecyclerView = (RecyclerView) getView().findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        mRefreshLayout = (PageRefreshLayout) getView().findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        mImageDislike = (ImageView) getView().findViewById(R.id.button_dislike);
        mImageLike = (ImageView) getView().findViewById(R.id.button_like);
        mLayoutBottom = getView().findViewById(R.id.layout_bottom);
        // A 100 dp bottom padding with clipping off lets the last rows scroll clear of the
        // like/dislike bar.
        mRecyclerView.setPadding(0, 0, 0, DisplayHelper.dp2px(100));
        mRecyclerView.setClipToPadding(false);
        mAnswerDetailAdapter = new AnswerDetailAdapter();
        if (mSoulAnswer != null) {
            mAnswerDetailAdapter.setSoulAnswer(mSoulAnswer);
        }
        mAnswerDetailAdapter.setOnMenuItemClickListener(mOnMenuItemClickListener);
        mAnswerDetailAdapter.setAnswerContentCallback(mAnswerContentCallback);
        mAnswerDetailAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAnswerDetailAdapter);
        mRecyclerView.requestFocus();
        // The helper turns a pull-to-refresh into a full answer reload, which then reloads
        // comments through bindSoulAnswer. Scrolling on only asks the comment presenter for its
        // next page.
        mPageListHelper = new PageListHelper(mRecyclerView, mAnswerDetailAdapter, mRefreshLayout);
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                loadData();
            }

            @Override
            public void requestNextPage() {
                mSoulAnswerCommentListPresenter.loadNextData();
            }
        });
    }

    private void bindButtonView(final SoulAnswer soulAnswer) {
        // For example, an answer the viewer wrote, or one already slid, gets no bar. The listeners
        // capture this soulAnswer, so a later bind replaces them with new ones.
        mIsHideBottomView = soulAnswer.isMine() || soulAnswer.isYes() || soulAnswer.isSlide();
        if (mIsHideBottomView) {
            mImageDislike.setVisibility(View.GONE);
            mImageLike.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mImageDislike.setVisibility(View.VISIBLE);
            mImageLike.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.VISIBLE);
            mImageDislike.setOnClickListener(v -> {
                if (mAnswerContentCallback != null) {
                    mAnswerContentCallback.onButtonDislikeClick(soulAnswer);
                }
            });
            mImageLike.setOnClickListener(v -> {
                if (mAnswerContentCallback != null) {
                    mAnswerContentCallback.onButtonLikeClick(soulAnswer);
                }
            });
        }
    }

    private AnswerCommentHolder.OnMenuItemClickListener mOnMenuItemClickListener =
            new AnswerCommentHolder.OnMenuItemClickListener() {
                @Override
                public void onDeleteSoulAnswer(long id, int position) {
                    mAnswerDetailPresenter.deleteSoulAnswerComment(id, position);
                }

                @Override
                public void onReportSoulAnswer(long id, ReportType type) {
                    mAnswerDetailPresenter.reportComment(id, type);
                }
            };

    private AnswerContentHeadHolder.AnswerContentCallback mAnswerContentCallback =
            new AnswerContentHeadHolder.AnswerContentCallback() {
                @Override
                public void onButtonLikeClick(SoulAnswer soulAnswer) {
                    AnswerDetailFragment.this.onButtonLikeClick(soulAnswer.getId());
                }

                @Override
                public void onButtonDislikeClick(SoulAnswer soulAnswer) {
                    AnswerDetailFragment.this.onButtonDislikeClick(soulAnswer.getId());
                }

                @Override
                public void onPersonLayoutClickListener(Person person) {
                    PersonHomePageActivity.Companion.open(getActivity(), person);
                    // A sticky post stays on the bus, so the person page can read it after it
                    // subscribes.
                    EventBus.getDefault().postSticky(new ToPersonHomePageEvent("matchchat_old"));
                }

                @Override
                public void onClickShareQuestion(SoulAnswer soulAnswer) {
                    AnswerShareActivity.start(getActivity(), soulAnswer);
                }
            };

    private AnswerDetailAdapter.OnItemClickListener mOnItemClickListener = comment -> {
        // A click with no comment behind it is ignored.
        if (comment == null) {
            return;
        }

        // Own comments only show a message; other people's open a chat, and only when the comment
        // allows it.
        if (PersonHelper.isMe(comment.getPerson())) {
            PageAlert.showMsg(getActivity(), R.string.your_comment);
        } else {
            if (comment.jumpToChat()) {
                ChatDatabaseHelper.jumpToChatViaComment(getContext(), comment.getChatId(), comment.getId(),
                        comment.getPerson().getId(), CustomMessageType.ANSWER_COMMENT);
            }
        }
    };

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Before the first bind the watcher is not touched here, so bindSoulAnswer can start it
        // exactly once.
        if (mIsPrepared) {
            if (isVisibleToUser) {
                mWatcher.start();
                EventBus.getDefault().post(new AnswerChangeEvent(mSoulAnswer));
            } else {
                mWatcher.stop();
            }
        }
    }

    private void showDeleteConfirmDialog() {
        new MaterialDialog.Builder(getContext())
                .content(R.string.answer_del_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .onPositive((dialog, which) -> mAnswerDetailPresenter.delete(mSoulAnswer.getId()))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited answer replaces the current one only on an OK result that carries data; the
        // full notify redraws the header.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            mSoulAnswer = (SoulAnswer) data.getSerializableExtra(KEY_SOUL_ANSWER);
            mAnswerDetailAdapter.setSoulAnswer(mSoulAnswer);
            mAnswerDetailAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(QuestionAnswerChangedEvent event) {
        loadData();
    }

    public void onEventMainThread(AnswerDetailShowBottomViewEvent event) {
        // A bar hidden for a mine, yes or slid answer stays hidden whatever the event asks.
        if (mIsHideBottomView) {
            return;
        }
        // The flag reads the other way round: isShow true hides the bar, false brings it back
        // after 200 ms.
        if (event.isShow()) {
            mLayoutBottom.setVisibility(View.GONE);
            mImageDislike.setVisibility(View.GONE);
            mImageLike.setVisibility(View.GONE);
        } else {
            mLayoutBottom.postDelayed(() -> {
                mLayoutBottom.setVisibility(View.VISIBLE);
                mImageDislike.setVisibility(View.VISIBLE);
                mImageLike.setVisibility(View.VISIBLE);
            }, 200);
        }
    }

    private void initData() {
        mAnswerId = getArguments().getLong(KEY_ANSWER_ID, -1);
        mSoulAnswer = (SoulAnswer) getArguments().getSerializable(KEY_SOUL_ANSWER);
        if (mSoulAnswer != null) {
            // A passed answer's own id wins over any KEY_ANSWER_ID, and the change is announced at
            // once without waiting for the load.
            mAnswerId = mSoulAnswer.getId();
            EventBus.getDefault().post(new AnswerChangeEvent(mSoulAnswer));
        }
        mFromSlidePage = getArguments().getBoolean(KEY_FROM_SLIDE_PAGE, false);
    }

    private void initPresenter() {
        mAnswerDetailPresenter = new QuestionAnswerDetailPresenter(new SoulAnswerModule(), new CommonInterestModule(), this);
        // The comment presenter is fixed to the id known now, so all its pages belong to this
        // answer.
        mSoulAnswerCommentListPresenter = new SoulAnswerCommentListPresenter(mAnswerId, new SoulAnswerModule(), this);
    }

    protected void loadData() {
        mAnswerDetailPresenter.loadSoulAnswer(mAnswerId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_answer_detail, menu);
        // Until the answer loads, the viewer is treated as not the owner and sees only report;
        // bindSoulAnswer calls invalidateOptionsMenu to rebuild it.
        if (mSoulAnswer != null && PersonHelper.isMe(mSoulAnswer.getOwner())) {
            menu.removeItem(R.id.action_report);
        } else {
            menu.removeItem(R.id.action_edit_answer);
            menu.removeItem(R.id.action_delete);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no answer loaded no menu action can run, so the event is left unhandled.
        if (mSoulAnswer == null) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_report:
                ReportOrBlockDialogHelper.showSelectDialog(getContext(),
                        (type) -> mAnswerDetailPresenter.report(mSoulAnswer.getId(), type));
                break;
            case R.id.action_edit_answer:
                Intent intent = QuestionAnswerEditActivity.createIntent(getContext(), mSoulAnswer);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            case R.id.action_delete:
                showDeleteConfirmDialog();
                break;
        }
        // Handled items still fall through to super, so its return value is the one used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideProgressBar() {
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void onSuccessDelete() {
        // The delete event carries the deleted id, and the home page is told to refresh before the
        // host activity closes.
        PageAlert.showMsg(getActivity(), R.string.toast_delete_success);
        EventBus.getDefault().post(new AnswerDeleteEvent(mSoulAnswer.getId()));
        EventBus.getDefault().post(new RefreshHomePageEvent());
        finish();
    }

    @Override
    public void onSuccessReport() {
        PageAlert.showMsg(getActivity(), R.string.report_success);
    }

    @Override
    public void onSuccessReportComment() {
        PageAlert.showMsg(getActivity(), R.string.toast_block_success);
        // The first comment page is reloaded so the new state shows in the list.
        mSoulAnswerCommentListPresenter.loadFirstData();
    }

    @Override
    public void bindSoulAnswer(SoulAnswer soulAnswer) {
        // The load may finish after the fragment has left its activity or lost its view, and the
        // views below would then be unusable.
        if (isDetached() || getActivity() == null || getView() == null) {
            return;
        }

        mRefreshLayout.hideLoading();
        mSoulAnswer = soulAnswer;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }

        // The watcher is started and the change announced only on the first bind, and only if the
        // page is visible; later visibility changes go through onVisibleToUserChanged.
        if (isVisibleFragment() && !mIsPrepared) {
            mWatcher.start();
            EventBus.getDefault().post(new AnswerChangeEvent(mSoulAnswer));
        }
        mIsPrepared = true;
        bindButtonView(soulAnswer);
        mAnswerDetailAdapter.setSoulAnswer(soulAnswer);
        // The decorator is built with the item count at this moment, before comments load, so the
        // old one is removed first; otherwise the decorators would stack on each reload.
        if (mDecorator != null) {
            mRecyclerView.removeItemDecoration(mDecorator);
        }
        mDecorator = new QuestionListItemDecorator(getContext(), mAnswerDetailAdapter.getItemCount());
        mRecyclerView.addItemDecoration(mDecorator);
        // Comments are asked for only after the answer is bound, so a reload always shows the
        // answer first.
        mSoulAnswerCommentListPresenter.loadFirstData();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void bindAnswerCommentList(List<SoulAnswerComment> answerComments, boolean clear) {
        // clear is true for a first page, which replaces the comments; later pages are appended.
        if (clear) {
            mAnswerDetailAdapter.removeAnswerCommentList();
        } 
        mAnswerDetailAdapter.addAnswerCommentList(answerComments);
        mAnswerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadComplete(int count, boolean success) {
        // Only the success flag is passed on to end the refresh; count is not used.
        mPageListHelper.finishRefresh(success);
    }

    public void onEventMainThread(SoulAnswerCommentAddEvent event) {
        // Comments added to other answers are ignored; a match is appended and scrolled to as the
        // last row.
        if (event.getComment().getAnswerId() == mAnswerId) {
            mAnswerDetailAdapter.addAnswerComment(event.getComment());
            mRecyclerView.scrollToPosition(mAnswerDetailAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDeleteSoulAnswerComment(int position) {
        mAnswerDetailAdapter.removerAnswerComment(position);
    }

    @Override
    public void onAnswerIsDelete() {
        // mAnswerId is used because it is set even when no answer object was ever loaded.
        EventBus.getDefault().post(new AnswerDeleteEvent(mAnswerId));
        finish();
    }

    protected void onButtonDislikeClick(long id) {
        // From the slide page the vote is not sent here; the screen closes and the choice goes out
        // as an AnswerLikeEvent with false. Otherwise the presenter votes DISLIKE on the current
        // answer.
        if (mFromSlidePage) {
            finish();
            EventBus.getDefault().post(new AnswerLikeEvent(false, id));
        } else {
            mAnswerDetailPresenter.questionSlideVote(id, SoulVoteType.DISLIKE, mSoulAnswer);
        }
    }

    private void finish() {
        // The fragment may already be detached, which leaves no activity to close.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void onButtonLikeClick(long id) {
        // The same split as onButtonDislikeClick, but with true and LIKE.
        if (mFromSlidePage) {
            finish();
            EventBus.getDefault().post(new AnswerLikeEvent(true, id));
        } else {
            mAnswerDetailPresenter.questionSlideVote(id, SoulVoteType.LIKE, mSoulAnswer);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any answer audio once the page is no longer in front.
        AudioControl.getInstance().stopPlay();
    }

    @Override
    public void onSuccessSlided(SoulAnswer soulAnswer, boolean isDislike) {
        // Marking it slid makes bindButtonView hide the bar, so the answer cannot be voted on
        // twice from this screen.
        soulAnswer.setSlide(true);
        bindButtonView(soulAnswer);
        mAnswerDetailAdapter.updateAnswerContent(soulAnswer);
    }

    @Override
    public void onErrorSlideOutOfRange(String msg) {
        // msg is formatted into text_slide_limit, and the dialog only has an acknowledge button
        // with no action.
        ImageAlertDialog.Builder.with(getContext())
                .setBackgroundRes(R.drawable.bg_slide_limit)
                .setTitle(R.string.title_have_rest)
                .setContent(getString(R.string.text_slide_limit, msg))
                .setPositiveButton(R.string.text_i_know_2, null)
                .show(getChildFragmentManager());
    }
}
