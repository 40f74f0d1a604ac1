/*
 * Shows one impression with its paged comments, using the lazy-load lifecycle of its base fragment
 * and an MVP presenter. initPreLoad registers for EventBus and builds the presenter, and loading()
 * asks it for the impression. The presenter answers through bindImpression, which marks the
 * fragment prepared and then requests the first comment page, delivered back through
 * bindCommentList and loadComplete. While the page is visible, a self-reposting runnable refreshes
 * duration texts each second and a TimeCostWatcher times the view, and both are started and
 * stopped on visibility changes after the first bind. Menu items, comment actions and EventBus
 * events edit the shared mImpression and adapter, and destroyAfterLoad unregisters and releases
 * the presenter.
 */
package com.renrilin.pyyx.fragments;

import activity.ImpressionShareActivity;
import activity.PersonHomePageActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.fragments.LazyBaseFragment;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.BookOrMovieDetailActivity;
import com.renrilin.pyyx.activities.ImpressionEditActivity;
import com.renrilin.pyyx.activities.ImpressionLikerActivity;
import com.renrilin.pyyx.activities.MoveImpressionActivity;
import com.renrilin.pyyx.adapters.ImpressionDetailAdapter;
import com.renrilin.pyyx.adapters.holder.ImpressionCommentHolder;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.CustomMessageType;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.event.ImpressionCommentChangedEvent;
import com.renrilin.pyyx.event.ShowImpressionCommentInputEvent;
import com.renrilin.pyyx.event.ShowOrHideCommentInputEvent;
import com.renrilin.pyyx.fragments.answer.decorator.QuestionListItemDecorator;
import com.renrilin.pyyx.helper.ReportOrBlockDialogHelper;
import com.renrilin.pyyx.helper.TimeCostWatcherHelper;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.presenter.impression.IImpressionDetailView;
import com.renrilin.pyyx.presenter.impression.ImpressionDetailPresenter;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.pyyx.user.helper.PersonHelper;
import com.renrilin.pyyx.user.module.user.UserModule;
import com.renrilin.pyyx.utils.TimeCostWatcher;
import com.renrilin.pyyx.widgets.ImpressionDisplayWidget;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;
import com.renrilin.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows impression detail and its comments.
 */
@Deprecated
public class ImpressionDetailFragment extends LazyBaseFragment implements IImpressionDetailView {

    private static final String IMP_ID = "IMP_ID";
    private static final String TOTAL_COUNT = "TOTAL_COUNT";
    /**
     * Request code for MoveImpressionActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_MOVE = 1;
    RecyclerView mRecyclerViewComment;
    PageRefreshLayout mRefreshLayout;
    View mLayoutSameHint;

    private PageListHelper mPageListHelper;
    private Impression mImpression;
    private long mImpressionId;
    private ImpressionDetailAdapter mAdapter;
    private Handler mHandler;
    private ImpressionDetailPresenter mImpressionDetailPresenter;
    private boolean mIsPrepared;
    private TimeCostWatcher mWatcher;
    /**
     * The id is stored under IMP_ID and read back in onCreate through initData. The visible hint
     * is set to true before the fragment is attached.
     */
    public static ImpressionDetailFragment newInstance(long impressionId) {
        ImpressionDetailFragment fragment = new ImpressionDetailFragment();
        fragment.setUserVisibleHint(true);
        Bundle args = new Bundle();
        args.putLong(IMP_ID, impressionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The duration runnable reposts itself every second, so it must be removed here or it would
     * keep touching the adapter after the view is gone. The watcher's collected time is submitted
     * at the same point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWatcher.submit();
        mHandler.removeCallbacks(mDurationRunnable);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_match_hint, container, false);
    }

    /**
     * Registration enables the onEventMainThread handlers below, and the presenter receives this
     * fragment as its view for callbacks such as bindImpression.
     */
    @Override
    protected void initPreLoad() {
        EventBus.getDefault().register(this);
        mImpressionDetailPresenter = new ImpressionDetailPresenter(new ImpressionModule()
                , new FriendModule(), new UserModule(), this);
    }

    /**
     * The id is given to the presenter before loading so that its later calls, such as
     * loadNextData, know which impression they belong to.
     */
    @Override
    protected void loading() {
        mRefreshLayout.showLoading();
        mImpressionDetailPresenter.setImpressionId(mImpressionId);
        mImpressionDetailPresenter.loadImpression(mImpressionId);
    }

    @Override
    protected void destroyAfterLoad() {
        EventBus.getDefault().unregister(this);
        mImpressionDetailPresenter.onDestroy();
    }

    /**
     * initData must run before the watcher is created because the watcher is keyed by
     * mImpressionId, which is still 0 until then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initData();
        mHandler = new Handler();
        mWatcher = TimeCostWatcherHelper.impressionWatcher(mImpressionId);
    }

    private void initData() {
        // Falls back to -1 when no id was put in the arguments.
        mImpressionId = getArguments().getLong(IMP_ID, -1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (PageRefreshLayout) view.findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        mRecyclerViewComment = (RecyclerView) view.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        mLayoutSameHint = view.findViewById(R.id.layout_same_hint);
        initView();
    }

    private void initView() {
        mAdapter = new ImpressionDetailAdapter();
        mAdapter.setImpressionListener(new DetailImpressionListener());
        mAdapter.setCommentListener(mImpressionCommentListener);

        // Pull-to-refresh reloads the impression itself rather than only the comments, and
        // bindImpression then reloads the first comment page. Scrolling to the end asks the
        // presenter for the next page.
        mPageListHelper = new PageListHelper(mRecyclerViewComment, mAdapter, mRefreshLayout);
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                mImpressionDetailPresenter.loadImpression(mImpressionId);
            }

            @Override
            public void requestNextPage() {
                mImpressionDetailPresenter.loadNextData();
            }
        });

        // This manager is also kept so that onCommentClick can scroll a tapped comment to the top.
        mLayoutManager = new LinearLayoutManager(mContext);
        mPageListHelper.setLayoutManager(mLayoutManager);
    }


    @Override
    public void loadComplete(int dataSize, boolean hasNextData) {
        // Only the has-next flag reaches the paging helper, and the page size is not used here.
        mPageListHelper.finishRefresh(hasNextData);
    }

    /**
     * Runs again after each invalidateOptionsMenu call in bindImpression or an update event.
     * Before an impression is bound, all items from the menu resource stay in place.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_imp_person_detail, menu);
        if (mImpression != null) {
            if (!mImpression.isCanDelete()) {
                menu.removeItem(R.id.action_delete);
            }
            if (!mImpression.isCanEdit()) {
                menu.removeItem(R.id.action_edit);
            }
            // The owner cannot report their own impression, so the report item is removed when the
            // owner id equals the current person id.
            if (mImpression.getOwner().getId() == UserPreferences.getCurrentPersonId()) {
                menu.removeItem(R.id.action_report);
            }
            if (!mImpression.isShare()){
                menu.removeItem(R.id.action_share);
            }
        }
    }

    /**
     * Even handled items fall through to the superclass result. A move is started for a result so
     * that success can be handled in onActivityResult.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDeleteDialog();
                break;
            case R.id.action_edit:
                if (mImpression != null) {
                    startActivity(ImpressionEditActivity.createIntent(mContext, mImpression));
                }
                break;
            case R.id.action_move:
                if (mImpression != null) {
                    startActivityForResult(MoveImpressionActivity.createIntent(mContext, mImpression), REQUEST_CODE_MOVE);
                }
                break;
            case R.id.action_report:
                showReportDialog();
                break;
            case R.id.action_share:
                shareImpression();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletion only goes through after confirmation, and the presenter reports back through
     * impressionHasDeleted or onImpressionDeleteSuccess.
     */
    private void showDeleteDialog() {
        AlertDialogHelper.showConfirmDialog(mContext,
                R.string.impression_del_confirm,
                (dialog, which) -> {
                    if (mImpressionDetailPresenter != null) {
                        mImpressionDetailPresenter.deleteImpression(mImpressionId);
                    }
                });
    }

    public void shareImpression() {
        if (mImpression == null) {
            return;
        }
        startActivity(ImpressionShareActivity.createIntent(getContext(), mImpression));
    }

    private void showReportDialog() {
        ReportOrBlockDialogHelper.showSelectDialog(mContext,
                reportType -> {
                    if (mImpressionDetailPresenter != null) {
                        mImpressionDetailPresenter.reportImpression(mImpressionId,reportType);
                    }
                });
    }

    /**
     * Only comments for this impression are added. The count is raised and the comment appended,
     * then the list scrolls to the last adapter position, which includes header items; for
     * example, 2 headers and 5 comments scroll to index 6.
     */
    public void onEventMainThread(ImpressionCommentChangedEvent event) {
        Comment comment = event.getComment();
        if (comment.getImpressionId() == mImpressionId) {
            mImpression.increaseCommentNum();
            mAdapter.addComment(comment);
            mRecyclerViewComment.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Only ACTION_UPDATE events are handled. Fields are copied onto the existing mImpression
     * instead of swapping the object, so the adapter's reference stays current, and the menu is
     * rebuilt because the share flag may have changed.
     */
    public void onEventMainThread(ImpressionChangeEvent event) {
        if (event.getDataType() == ImpressionChangeEvent.ACTION_UPDATE) {
            Impression impression = event.getImpression();
            if (impression == null) {
                return;
            }
            if (impression.getId() == mImpressionId) {
                mImpression.setText(impression.getText());
                mImpression.setImage(impression.getImage());
                mImpression.setSubject(impression.getSubject());
                mImpression.setAttachments(impression.getAttachments());
                mImpression.setTag(impression.getTag());
                mImpression.setTagId(impression.getTagId());
                mImpression.setAnonymous(impression.getAnonymous());
                mImpression.setWriter(impression.getWriter());
                mImpression.setShare(impression.isShare());
                mAdapter.updateImpContent(mImpression);
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    protected void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(visibleToUser, invokeInResumeOrPause);
        // Before the first bind, visibility changes are ignored and bindImpression starts the
        // timers instead. Becoming visible also posts the current impression so the comment input
        // can be shown or hidden for it.
        if (mIsPrepared) {
            if (visibleToUser) {
                mHandler.post(mDurationRunnable);
                mWatcher.start();
                EventBus.getDefault().post(new ShowOrHideCommentInputEvent(mImpression));
            } else {
                mHandler.removeCallbacks(mDurationRunnable);
                mWatcher.stop();
            }
        }
    }

    /*----- handle activity result ----*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MOVE:
                if (resultCode == Activity.RESULT_OK) {
                    // a moved impression is treated as deleted here
                    onImpressionDeleteSuccess();
                }
                break;
        }
    }

    /**
     * The first comment page is reloaded so that the blocked comment's change is reflected in the
     * list.
     */
    @Override
    public void onReportCommentSuccess() {
        PageAlert.showMsg(getActivity(), R.string.toast_block_success);
        mImpressionDetailPresenter.loadFirstData();
    }


    /**
     * Runs on the first load and again on every pull-to-refresh. The menu is rebuilt for the new
     * permissions, the adapter gets the impression, and then the first comment page is requested.
     */
    @Override
    public void bindImpression(Impression impression) {
        mImpression = impression;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }

        bindSameWordsHint();
        mAdapter.setImpression(mImpression);

        // Timers start here only on the first bind while already visible; mIsPrepared keeps later
        // refreshes from posting the runnable a second time.
        if (isVisibleFragment() && !mIsPrepared){
            mWatcher.start();
            mHandler.post(mDurationRunnable);
            EventBus.getDefault().post(new ShowOrHideCommentInputEvent(mImpression));
        }

        mIsPrepared = true;

        // The old decorator is removed so that repeated binds do not stack decorations. The new
        // one is built with the adapter's current header count.
        if (mDecorator != null) {
            mRecyclerViewComment.removeItemDecoration(mDecorator);
        }

        mDecorator = new QuestionListItemDecorator(mContext, mAdapter.getHeaderCount());
        mRecyclerViewComment.addItemDecoration(mDecorator);
        mImpressionDetailPresenter.loadFirstData();
    }

    private void bindSameWordsHint() {
        mLayoutSameHint.setVisibility(View.GONE);
    }

    private void comment() {
        // Posts an event asking the comment input to show; the event carries no impression.
        EventBus.getDefault().post(new ShowImpressionCommentInputEvent());
    }

    /**
     * Routes clicks from the impression header widget. The detail callback does nothing because
     * this screen is already the detail.
     */
    private class DetailImpressionListener implements ImpressionDisplayWidget.ImpressionListener {
        @Override
        public void showImpressionDetail(Impression impression) {
            //do nothing
        }

        @Override
        public void like(Impression impression) {
            mImpressionDetailPresenter.likeImpression(impression);
        }

        @Override
        public void showPersonHome(Person person) {
            PersonHomePageActivity.Companion.open(getContext(), person);
        }

        @Override
        public void startPraiseActivity(long impressionId) {
            Intent intent = ImpressionLikerActivity.createIntent(mContext, impressionId);
            startActivity(intent);
        }

        @Override
        public void startDoubanDetail(ImpressionSubject subject) {
            Intent intent = BookOrMovieDetailActivity.createIntent(getActivity(), subject);
            startActivity(intent);
        }

        @Override
        public void startQuickCommentActivity(Impression impression, Comment withComment) {
            // Quick comment only opens the input when the current user is not the owner of the
            // bound impression.
            if (mImpression.getOwnerPersonId() != UserPreferences.getCurrentPersonId()) {
                comment();
            }
        }

        @Override
        public void share(Impression impression) {
            Intent intent = ImpressionShareActivity.createIntent(mContext,impression);
            startActivity(intent);
        }
    }

    /**
     * A first page clears the old comments before appending, so a refresh replaces the list while
     * later pages extend it. The whole adapter is then redrawn.
     */
    public void bindCommentList(PageData<Comment> pageData) {
        List<Comment> list = pageData.getDataList();

        if (pageData.isFirstPage()) {
            mAdapter.removeCommentList();
        }

        mAdapter.addCommentList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reschedules itself 1000 ms after each run. It stops only through removeCallbacks when the
     * page is hidden or the view is destroyed.
     */
    private Runnable mDurationRunnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.updateDurationText();
            mHandler.postDelayed(this, 1000);
        }
    };

    private QuestionListItemDecorator mDecorator;
    private LinearLayoutManager mLayoutManager;

    private ImpressionCommentHolder.ImpressionCommentListener mImpressionCommentListener = new ImpressionCommentHolder.ImpressionCommentListener() {
        @Override
        public void onImageAvatarClick(Comment comment) {
            PersonHomePageActivity.Companion.open(getContext(), comment.getWriter());
        }

        @Override
        public void onCommentClick(int position) {
            // A null item, such as a position that holds no comment, is ignored.
            Comment comment = mAdapter.getItem(position);
            if (comment == null) {
                return;
            }
            // Puts the tapped comment at the top of the list before acting on it. Your own comment
            // only shows a message, and another person's opens chat only when the comment allows
            // it.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
            if (PersonHelper.isMe(comment.getWriter())) {
                PageAlert.showMsg(getActivity(), R.string.your_comment);
            } else {
                if (comment.jumpToChat()) {
                    ChatDatabaseHelper.jumpToChatViaComment(getContext(), comment.getChatId(), comment.getId(), comment.getWriter().getId(), CustomMessageType.IMPRESSION_COMMENT);
                }
            }
        }

        @Override
        public void reportComment(long commentId, ReportType reportType) {
            // The presenter takes the comment id as a string, so the long is converted here.
            mImpressionDetailPresenter.reportComment(String.valueOf(commentId), reportType,mImpressionId);
        }

        @Override
        public void deleteComment(long commentId, int position) {
            // The row is removed from the adapter right away, without waiting for the presenter to
            // confirm the delete.
            mImpressionDetailPresenter.deleteComment(commentId,mImpressionId);
            mAdapter.removeComment(position);
        }
    };

    /**
     * Closes the host activity if the fragment is still attached.
     */
    @Override
    public void impressionHasDeleted() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void minusLikeNum() {
        mAdapter.minusImpressionLikeNum();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    /**
     * Other screens learn of the removal through the posted delete event. This fragment itself
     * does not close here, and nothing is posted if the impression never loaded.
     */
    @Override
    public void onImpressionDeleteSuccess() {
        if (mImpression!= null){
            EventBus.getDefault().post(ImpressionChangeEvent.impressionDelete(mImpression));
        }
    }

    @Override
    public void onReportImpressionSuccess() {
        PageAlert.showMsg(getActivity(),R.string.report_success);
    }

    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {

    }
}
