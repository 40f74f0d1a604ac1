/*
 * Base fragment for the resonance answer lists. onViewCreated sets things up in order: it finds
 * the views and attaches the adapter, creates the presenter with the subclass's list type,
 * requests the first page, posts the refresh spinner and sets the empty-list texts. The presenter
 * sends results back through bindResonanceSoulAnswer and loadComplete. Pulling from the top
 * reloads the first page, and pulling from the bottom loads the next page until the last page
 * turns bottom pulls off. Subclasses supply row holders through the inner adapter and use the
 * protected bind helpers for the parts that rows share.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.ListRecyclerViewAdapter;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.ResonanceSoulAnswerType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MyQuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.QuestionAnswerDetailActivity;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.presenter.soul_answer.IResonanceSoulAnswerView;
import com.renrilin.pyyx.presenter.soul_answer.ResonanceSoulAnswerPresenter;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.List;

/**
 * 共鸣回答列表的基类，子类提供条目视图、空数据提示和列表类型
 */
public abstract class ResonanceSoulAnswerListFragment extends BaseFragment implements IResonanceSoulAnswerView {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLayoutEmptyData;
    private TextView mTextViewEmptyDataRemindOne;
    private TextView mTextViewEmptyDataRemindTwo;

    /**
     * A top pull maps to loadFirstData and a bottom pull to loadNextData, and any other direction
     * does nothing.
     */
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                mResonanceSoulAnswerPresenter.loadNextData();
            } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                mResonanceSoulAnswerPresenter.loadFirstData();
            }
        }
    };

    private ResonanceSoulAnswerPresenter mResonanceSoulAnswerPresenter;
    private ResonanceSoulAnswerListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resoance_soul_answer_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The list type comes from the subclass hook, so the same presenter class serves every
        // subclass.
        mResonanceSoulAnswerPresenter =
                new ResonanceSoulAnswerPresenter(this, new SoulAnswerModule(), getResonanceSoulAnswerType());
        mResonanceSoulAnswerPresenter.loadFirstData();
        showLoadingFirstLoad();
        initEmptyDataTextRemind(mTextViewEmptyDataRemindOne, mTextViewEmptyDataRemindTwo);
    }

    private void showLoadingFirstLoad() {
        // Posting puts setRefreshing on the layout's message queue, so the spinner is turned on
        // after the view has been attached and laid out.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showRefreshing();
            }
        });
    }

    private void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView, 1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        mLayoutEmptyData = (LinearLayout) view.findViewById(R.id.layout_empty_data);
        mTextViewEmptyDataRemindOne = (TextView) view.findViewById(R.id.text_view_empty_data_remind_one);
        mTextViewEmptyDataRemindTwo = (TextView) view.findViewById(R.id.text_view_empty_data_remind_two);

        mSwipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mAdapter = new ResonanceSoulAnswerListAdapter();
        recyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    protected void startSoulAnswerDetailActivity(long soulAnswerId, boolean isMyAnswer) {
        if (isMyAnswer) {
            startActivity(MyQuestionAnswerDetailActivity.createIntent(getContext(), soulAnswerId));
        } else {
            startActivity(QuestionAnswerDetailActivity.createIntent(getContext(), soulAnswerId));
        }
    }

    @Override
    public void bindResonanceSoulAnswer(List<SoulAnswer> soulAnswerList, boolean isFirstPage) {
        // A first page with zero answers swaps the list for the empty-data layout, while a later
        // empty page leaves the list showing.
        if (soulAnswerList.size() == 0 && isFirstPage) {
            mLayoutEmptyData.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }

        // A first page clears the old rows and turns both pull directions back on. For example,
        // after the last page set TOP only, a pull-down refresh makes bottom paging available
        // again.
        if (isFirstPage) {
            mAdapter.removeItemView();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
        mAdapter.addItemDataList(soulAnswerList);
        // Stops the spinner once rows are added, whichever pull started the load.
        if (mSwipeRefreshLayout.isRefreshing()) {
            stopRefreshing();
        }
    }

    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        stopRefreshing();
        // When there is no next page, toEndPage allows only top pulls, so a bottom pull can no
        // longer call loadNextData.
        if (!hasNextPage) {
            toEndPage();
        }
    }

    public void toEndPage() {
        stopRefreshing();
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    protected void bindPersonInfo(SoulAnswer soulAnswer, TextView texViewName, TextView textViewDistance,
                                  IconFontTextView sexAndAgeView) {
        // 用户名匿名显示，另显示距离、性别和年龄
        texViewName.setText(getContext().getString(R.string.anonymous_user));

        Person person = soulAnswer.getOwner();
        textViewDistance.setText(person.getDistance());
        SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), sexAndAgeView);
    }

    protected void bindContent(SoulAnswer soulAnswer, TextView textViewQuestion, TextView textViewAnswerContent) {
        textViewQuestion.setText(soulAnswer.getQuestion().getName());
        textViewAnswerContent.setText(soulAnswer.getContent());
    }

    protected void bindClickItem(View view, final SoulAnswer soulAnswer) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ownership is worked out when the row is tapped, and it picks which detail screen
                // opens.
                startSoulAnswerDetailActivity(soulAnswer.getId(), isCurrentUserSoulAnswer(soulAnswer));
            }
        });
    }

    private boolean isCurrentUserSoulAnswer(SoulAnswer soulAnswer) {
        // The answer counts as the user's own when its owner id equals the stored current person
        // id, which opens MyQuestionAnswerDetailActivity in place of QuestionAnswerDetailActivity.
        return UserPreferences.getCurrentPersonId() == soulAnswer.getOwner().getId();
    }

    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected ListRecyclerViewAdapter getBaseAdapter() {
        // Returns the list adapter, which is null until initView has run in onViewCreated.
        return mAdapter != null ? mAdapter : null;
    }

    /**
     * Called by the inner adapter for each new row, and it chooses the row layout and holder.
     */
    protected abstract android.support.v7.widget.RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup);

    /**
     * Called at the end of onViewCreated with the two empty-list text views, after initView has
     * found them.
     */
    protected abstract void initEmptyDataTextRemind(TextView textViewEmptyDataRemindOne, TextView textViewEmptyDataRemindTwo);

    /**
     * Read once, when the presenter is created in onViewCreated.
     */
    protected abstract ResonanceSoulAnswerType getResonanceSoulAnswerType();

    /**
     * The shared adapter holds the answer list and leaves holder creation to the subclass hook, so
     * one adapter class serves every list type.
     */
    private class ResonanceSoulAnswerListAdapter extends ListRecyclerViewAdapter {

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return createItemViewHolder(parent);
        }
    }
}
