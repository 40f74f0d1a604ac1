/*
 * Shows a paged list of comments on soul answers, each row with the commenter's details, the
 * comment and a preview of the answer. A presenter built in onCreate loads pages and reports back
 * through this activity's view methods. A pull at the top of the SwipyRefreshLayout reloads the
 * first page, and a pull at the bottom loads the next page. A first page clears the adapter and
 * re-enables both pull directions, while toEndPage limits pulls to the top. Tapping a row opens
 * one of two answer detail screens, and a long press leads to a report dialog whose choice goes to
 * the presenter.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulAnswerComment;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.ComplexEmptyViewHolder;
import com.renrilin.pyyx.adapters.holder.EmptyViewAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.presenter.soul_answer.ISoulAnswerCommentMessageListView;
import com.renrilin.pyyx.presenter.soul_answer.SoulAnswerCommentMessageListPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.ReportDialogHelper;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.List;

public class SoulAnswerCommentMessageListActivity extends ActionBarActivity
        implements ISoulAnswerCommentMessageListView {

    @InjectView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Assigned in onCreate after initView; the refresh listener and the report callback both call
     * into it.
     */
    private SoulAnswerCommentMessageListPresenter mSoulAnswerCommentMessageListPresenter;
    private DataListAdapter mDataListAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, SoulAnswerCommentMessageListActivity.class);
    }

    /**
     * TOP restarts from the first page and BOTTOM fetches the next one; any other direction does
     * nothing.
     */
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            if (swipyRefreshLayoutDirection.equals(SwipyRefreshLayoutDirection.TOP)) {
                mSoulAnswerCommentMessageListPresenter.loadFirstData();
            } else if (swipyRefreshLayoutDirection.equals(SwipyRefreshLayoutDirection.BOTTOM)) {
                mSoulAnswerCommentMessageListPresenter.loadNextData();
            }
        }
    };

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_soul_answer_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the presenter is built, so the adapter and refresh listener are in
        // place before the first load is requested.
        initView();
        mSoulAnswerCommentMessageListPresenter = new SoulAnswerCommentMessageListPresenter(new SoulAnswerModule(), this);
        mSoulAnswerCommentMessageListPresenter.loadFirstData();
    }

    private void initView() {
        // The annotated fields must be filled before the code below dereferences them.
        ButterKnife.inject(this);
        enableHomeAsUp();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView,
                LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mDataListAdapter = new DataListAdapter();
        mRecyclerView.setAdapter(mDataListAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // The call is queued on the layout's message queue, so the spinner is turned on after the
        // current setup step instead of directly inside onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showRefreshing();
            }
        });
    }

    /**
     * TYPE_EMPTY comes from the base adapter, and TYPE_COMMENT tags every row added from a comment
     * page.
     */
    private class DataListAdapter extends EmptyViewAdapter {
        private static final int TYPE_COMMENT = 110;

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            // Only TYPE_COMMENT and TYPE_EMPTY get a holder here.
            RecyclerViewHolder holder = null;
            if (viewType == TYPE_COMMENT) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_soul_answer_comment_message_list,
                                parent, false);
                // The holder injects its own view fields and sets its long-click listener in its
                // constructor.
                holder = new SoulAnswerCommentMessageListHolder(view);
            } else if (viewType == TYPE_EMPTY) {
                holder = ComplexEmptyViewHolder.create(parent);
            }
            return holder;
        }
    }

    /**
     * Receives each loaded page; isFirstPage decides whether the rows replace the list or extend
     * it.
     */
    @Override
    public void bindSoulAnswerCommentMessageList(List<SoulAnswerComment> soulAnswerCommentList, boolean isFirstPage) {

        if (isFirstPage) {
            // A first page drops the earlier rows, and BOTH brings back the bottom pull that
            // toEndPage may have switched off.
            mDataListAdapter.clear();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
        // An empty list shows the empty view only on the first page.
        if (CollectionUtils.isEmpty(soulAnswerCommentList)) {
            if (isFirstPage) {
                showEmptyView();
            }
        } else {
            mDataListAdapter.addDataList(soulAnswerCommentList, DataListAdapter.TYPE_COMMENT);
        }
        // The adapter is notified even when nothing was added, so a cleared first page still
        // redraws.
        mDataListAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the base adapter's empty-view model with an icon, a title and a detail string.
     */
    private void showEmptyView() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_reply);
        data.setEmptyStringRes(R.string.common_interest_is_empty);
        data.setEmptyDetailStringRes(R.string.no_one_comment_your_answer);
        mDataListAdapter.showEmptyView(data);
    }

    /**
     * Stops the spinner and leaves only the top pull, so no further next-page loads start until a
     * first page sets BOTH again.
     */
    @Override
    public void toEndPage() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Row holder for one comment; it keeps the bound comment so the long-press report can act on
     * it.
     */
    public class SoulAnswerCommentMessageListHolder extends RecyclerViewHolder<SoulAnswerComment>
            implements View.OnLongClickListener {

        @InjectView(R.id.text_person_name)
        TextView mTextViewName;
        @InjectView(R.id.text_comment_content)
        TextView mTextViewCommentContent;
        @InjectView(R.id.text_time)
        TextView mTextViewTime;
        @InjectView(R.id.image_comment)
        ImageView mImageViewComment;
        @InjectView(R.id.icon_text_gender_age)
        IconFontTextView mTextViewGenderAndAge;
        @InjectView(R.id.text_distance)
        TextView mTextViewDistance;
        @InjectView(R.id.text_answer_content)
        TextView mTextViewAnswerContent;

        /**
         * Last comment bound to this holder; the report callback reads its id, so a report targets
         * the comment the row currently shows.
         */
        private SoulAnswerComment mComment;

        public SoulAnswerCommentMessageListHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The name color is the same for every row, so it is set once here rather than in
            // onBind.
            mTextViewName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_2));
            // The long-click listener is set once, whereas the click listener is set again in each
            // onBind because it captures the bound answer.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onBind(SoulAnswerComment soulAnswerComment) {
            mComment = soulAnswerComment;
            // Recycled holders reuse views, so both branches set the background explicitly: one
            // color for read comments and another for unread ones.
            if (soulAnswerComment.isRead()) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white_1));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.green_5));
            }
            final SoulAnswer soulAnswer = soulAnswerComment.getSoulAnswer();
            Person person = soulAnswerComment.getPerson();
            // For type 3 the reply_you string is put in front of the content and the name shows
            // anonymous_answer_owner; every other type shows anonymous_user and the plain content.
            if (soulAnswerComment.getType() == 3) {
                SpannableString comment = new SpannableString(getString(R.string.reply_you) + soulAnswerComment.getContent());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.blue_3));
                // Colors the single character at offset 3 of the combined text, because the end
                // offset 4 is exclusive.
                comment.setSpan(foregroundColorSpan, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTextViewCommentContent.setText(comment);
                mTextViewName.setText(R.string.anonymous_answer_owner);
            } else {
                mTextViewName.setText(getString(R.string.anonymous_user));
                mTextViewCommentContent.setText(soulAnswerComment.getContent());
            }
            // The long literal makes the product long before formatting; for example, 1,500
            // becomes 1,500,000.
            mTextViewTime.setText(DateTimeUtils.formatTime(soulAnswerComment.getCreatedTime() * 1000L));
            mTextViewDistance.setText(person.getDistance());
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextViewGenderAndAge);
            // If there is at least one attachment, the first URL is loaded as an image and the
            // text preview is hidden; otherwise the answer text is shown and the image is hidden.
            // Both views are set each time because rows are recycled.
            if (soulAnswer.getAttachmentUrls() != null &&
                    soulAnswer.getAttachmentUrls().size() > 0) {
                ImageLoadHelper.bindImageView(mImageViewComment, soulAnswerComment.getSoulAnswer().getAttachmentUrls().get(0));
                mImageViewComment.setVisibility(View.VISIBLE);
                mTextViewAnswerContent.setVisibility(View.GONE);
            } else {
                mImageViewComment.setVisibility(View.GONE);
                mTextViewAnswerContent.setVisibility(View.VISIBLE);
                mTextViewAnswerContent.setText(soulAnswer.getContent());
            }
            // The listener is replaced on every bind so a tap uses this row's answer. The answer
            // counts as the user's own when its person id equals the current person id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSoulAnswerDetailActivity(soulAnswer.getId(), soulAnswer.getPersonId() == UserPreferences.getCurrentPersonId());
                }
            });
        }

        @Override
        public boolean onLongClick(View v) {
            AlertDialogHelper.showTextItemDialog(SoulAnswerCommentMessageListActivity.this,
                    new String[]{getString(R.string.report_comment)},
                    getString(R.string.dialog_title_operation), new AlertDialogHelper.SingleChoiceItemCallback() {
                        @Override
                        public void onClickItem(int checkedItem, String itemValue) {
                            showReportDialog();
                        }
                    });
            return true;
        }


        private void showReportDialog() {
            // The selected report type is sent together with the id of the comment bound most
            // recently.
            ReportDialogHelper.showSelectDialog(SoulAnswerCommentMessageListActivity.this, new ReportDialogHelper.SelectionCallBack() {
                @Override
                public void onSelection(ReportType type) {
                    mSoulAnswerCommentMessageListPresenter.reportComment(mComment.getId(), type);
                }
            });
        }
    }

    /**
     * Own answers open MyQuestionAnswerDetailActivity and other answers open
     * QuestionAnswerDetailActivity, both keyed by the answer id.
     */
    private void startSoulAnswerDetailActivity(long soulAnswerId, boolean isMyAnswer) {
        if (isMyAnswer) {
            startActivity(MyQuestionAnswerDetailActivity.createIntent(this, soulAnswerId));
        } else {
            startActivity(QuestionAnswerDetailActivity.createIntent(this, soulAnswerId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards the destroy to the presenter after the base class has run its own teardown.
        mSoulAnswerCommentMessageListPresenter.onDestroy();
    }
}
