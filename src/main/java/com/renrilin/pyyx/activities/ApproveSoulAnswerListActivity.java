/*
 * A screen that lists soul answers other people approved, filled page by page into a RecyclerView
 * through a presenter. onCreate injects the views, wires the adapter and the pull listener,
 * creates the presenter and asks it for the first page. The view callbacks bindResonanceSoulAnswer
 * and loadComplete then receive each page and the paging state. Pulling from the top reloads page
 * one, and pulling from the bottom asks for the next page until no next page remains. Tapping a
 * row opens a detail screen, chosen by whether the current user wrote that answer.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.ListRecyclerViewAdapter;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.presenter.soul_answer.ApproveSoulAnswerPresenter;
import com.renrilin.pyyx.presenter.soul_answer.IResonanceSoulAnswerView;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.List;

/**
 * 被赞同的灵魂回答列表
 */
public class ApproveSoulAnswerListActivity extends ActionBarActivity implements IResonanceSoulAnswerView {

    @InjectView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.layout_empty_data)
    LinearLayout mLayoutEmptyData;

    private ApproveSoulAnswerListAdapter mApproveSoulAnswerListAdapter;

    private ApproveSoulAnswerPresenter mApproveSoulAnswerPresenter;

    /**
     * The intent carries no extras; the screen loads its own data.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ApproveSoulAnswerListActivity.class);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_approve_soul_answer_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initPresenter must run before loadFirstData, because that call uses the presenter. The
        // pull listener set in initView reads the presenter field only when a pull fires, so it is
        // safe to wire it first.
        initView();
        initPresenter();

        mApproveSoulAnswerPresenter.loadFirstData();

        // 布局完成后再显示刷新状态
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showRefreshing();
            }
        });
    }

    private void initView() {
        // inject view from annotation
        ButterKnife.inject(this);
        // enable home as up back button
        enableHomeAsUp();

        // 设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // 设置 Adapter
        mApproveSoulAnswerListAdapter = new ApproveSoulAnswerListAdapter();
        mRecyclerView.setAdapter(mApproveSoulAnswerListAdapter);
        // 设置刷新
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * As a field initializer, this listener already exists when onCreate calls initView, even
     * though it is declared below it. BOTTOM fetches the following page, TOP restarts from page
     * one, and any other direction does nothing.
     */
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                mApproveSoulAnswerPresenter.loadNextData();
            } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                mApproveSoulAnswerPresenter.loadFirstData();
            }
        }
    };

    private void initPresenter() {
        mApproveSoulAnswerPresenter = new ApproveSoulAnswerPresenter(this, new SoulAnswerModule());
    }

    /**
     * Opens MyQuestionAnswerDetailActivity for the current user's own answer and
     * QuestionAnswerDetailActivity for anyone else's; only the answer id is passed.
     */
    private void startSoulAnswerDetailActivity(long soulAnswerId, boolean isMyAnswer) {
        if (isMyAnswer) {
            startActivity(MyQuestionAnswerDetailActivity.createIntent(this, soulAnswerId));
        } else {
            startActivity(QuestionAnswerDetailActivity.createIntent(this, soulAnswerId));
        }
    }

    /**
     * An empty first page hides the list and shows the empty-data layout. An empty later page
     * leaves the loaded items shown.
     */
    @Override
    public void bindResonanceSoulAnswer(List<SoulAnswer> soulAnswerList, boolean isFirstPage) {
        if (soulAnswerList.size() == 0 && isFirstPage) {
            mLayoutEmptyData.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }

        // A first page, whether from onCreate or from a top pull, replaces the old items. It also
        // restores BOTH directions, undoing the TOP-only limit that toEndPage set after the last
        // page.
        if (isFirstPage) {
            mApproveSoulAnswerListAdapter.removeItemView();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }

        // Items from later pages are appended after the existing items.
        mApproveSoulAnswerListAdapter.addItemDataList(soulAnswerList);
        mApproveSoulAnswerListAdapter.notifyDataSetChanged();

        // The spinner is stopped only if it is still showing; loadComplete also stops it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            stopRefreshing();
        }
    }

    /**
     * Every completed load stops the spinner, and when hasNextPage is false the list is marked
     * finished through toEndPage. currentPage is not used.
     */
    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        stopRefreshing();
        if (!hasNextPage) {
            toEndPage();
        }
    }

    /**
     * Limiting pulls to TOP removes bottom load-more but keeps pull-to-refresh. For example, after
     * the last page a BOTTOM pull can no longer reach loadNextData.
     */
    public void toEndPage() {
        stopRefreshing();
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 提示信息
     *
     * @param msg 信息内容
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown has run.
        mApproveSoulAnswerPresenter.onDestroy();
    }

    /**
     * Only row creation is overridden. Rows are inflated without attaching to the parent so that
     * the RecyclerView can lay them out itself.
     */
    private class ApproveSoulAnswerListAdapter extends ListRecyclerViewAdapter {

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approve_soul_answer_list, parent, false);
            return new ApproveSoulAnswerListHolder(view);
        }
    }

    /**
     * Row holder; ButterKnife fills its fields in the constructor, and onBind rewrites them for
     * each answer.
     */
    public class ApproveSoulAnswerListHolder extends RecyclerViewHolder<SoulAnswer> {

        @InjectView(R.id.text_person_name)
        TextView mTextViewName;

        @InjectView(R.id.icon_text_gender_age)
        IconFontTextView mIconTextViewGenderAndAge;

        @InjectView(R.id.text_distance)
        TextView mTextViewDistance;

        @InjectView(R.id.icon_text_like_each_other)
        IconFontTextView mIconFontTextViewLikeEachOther;

        @InjectView(R.id.text_question)
        TextView mTextViewQuestion;

        @InjectView(R.id.text_answer_content)
        TextView mTextViewAnswerContent;

        @InjectView(R.id.image)
        ImageView mImageView;

        public ApproveSoulAnswerListHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void onBind(final SoulAnswer soulAnswer) {
            // The name is always the anonymous-user string and the owner's name is never shown,
            // though the owner still supplies sex, age and distance. The owner and the question
            // are dereferenced with no null check.
            mTextViewName.setText(itemView.getContext().getString(R.string.anonymous_user));
            Person person = soulAnswer.getOwner();
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mIconTextViewGenderAndAge);
            mTextViewDistance.setText(person.getDistance());
            mTextViewQuestion.setText(soulAnswer.getQuestion().getName());
            mTextViewAnswerContent.setText(soulAnswer.getContent());

            // Only the first attachment is shown, and a null or empty list hides the image. Both
            // branches set visibility because holders are reused for other rows.
            if (soulAnswer.getAttachmentUrls() != null && !soulAnswer.getAttachmentUrls().isEmpty()) {
                mImageView.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(mImageView, soulAnswer.getAttachmentUrls().get(0));
            } else {
                mImageView.setVisibility(View.GONE);
            }

            if (soulAnswer.isBingo()) {
                mIconFontTextViewLikeEachOther.setVisibility(View.VISIBLE);
            } else {
                mIconFontTextViewLikeEachOther.setVisibility(View.GONE);
            }

            // Each bind sets a new listener that captures this row's answer, so a reused holder
            // never opens the answer it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSoulAnswerDetailActivity(soulAnswer.getId(), isCurrentUserSoulAnswer(soulAnswer));
                }
            });
        }

        /**
         * True when the owner's id equals the current person id stored in UserPreferences; this
         * choice picks the detail screen.
         */
        private boolean isCurrentUserSoulAnswer(SoulAnswer soulAnswer) {
            return UserPreferences.getCurrentPersonId() == soulAnswer.getOwner().getId();
        }
    }
}
