/*
 * Lists the questions of one type with the current user's answer, fed by
 * QuestionListByTypePresenter. The presenter is built in onCreate from the type id argument and
 * starts filtered to the opposite sex of the current user. Views are built in initViews, and
 * loading() registers with EventBus and requests the first page. A QuestionListSexTypeChangedEvent
 * swaps the sex filter and reloads. Paging works through a swipe layout in both directions:
 * bindQuestionList replaces the list on the first page and appends with a range insert otherwise,
 * and loadComplete limits swiping to the top once there is no next page.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.LinearLayoutManager;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.common.fragments.LazyBaseFragment;
import com.renrilin.pyyx.activities.answer.CardSlideActivity;
import com.renrilin.pyyx.adapters.EmptyViewAdapter;
import com.renrilin.pyyx.event.QuestionListSexTypeChangedEvent;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.presenter.soul_question.IBindQuestionListView;
import com.renrilin.pyyx.presenter.soul_question.QuestionListByTypePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class QuestionAnswerListByTypeFragment extends LazyBaseFragment implements IBindQuestionListView {
    private static final String KEY_TYPE_ID = "type_id";
    private RecyclerView mRecyclerView;
    private QuestionListAdapter mAdapter;
    private QuestionListByTypePresenter mPresenter;
    private SwipyRefreshLayout mSwipeRefreshLayout;

    /**
     * The only shown way to supply the type id; onCreate reads it with Bundle.getLong, which
     * yields 0 if the key is absent.
     */
    public static QuestionAnswerListByTypeFragment createInstance(long typeId) {
        QuestionAnswerListByTypeFragment fragment = new QuestionAnswerListByTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_TYPE_ID, typeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long typeId = getArguments().getLong(KEY_TYPE_ID);
        mPresenter = new QuestionListByTypePresenter(new SoulQuestionModule(), this, typeId);
        // This is only the initial filter; onEventMainThread replaces it when the sex type
        // changes.
        mPresenter.setSexType(SexType.toSexType(SexHelper.getCurrentUserOppositeSex()));
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soul_question_list, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initPreLoad() {
    }

    @Override
    protected void destroyAfterLoad() {
    }

    @Override
    protected void loading() {
        // Registration happens at first load rather than in onCreate, so sex-change events reach
        // this fragment only once loading has begun.
        EventBus.getDefault().register(this);
        loadDataWithRefreshing();
    }

    private void loadDataWithRefreshing() {
        showRefreshing();
        mPresenter.loadFirstData();
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_soul_question_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.layout_swipe_refresh);
        mAdapter = new QuestionListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }

    /**
     * Pull-up appends the next page and pull-down restarts from the first page; neither shows the
     * spinner itself, since the swipe gesture already does.
     */
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                mPresenter.loadNextData();
            } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                mPresenter.loadFirstData();
            }
        }
    };

    /**
     * The new filter must be set before the reload so the first page is fetched with it.
     */
    public void onEventMainThread(QuestionListSexTypeChangedEvent event) {
        final SexType sexType = event.getSexType();
        mPresenter.setSexType(sexType);
        loadDataWithRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
    }

    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        stopRefreshing();
        if (!hasNextPage) {
            toEndPage();
        }
    }

    public void toEndPage() {
        stopRefreshing();
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    public void showRefreshing() {
        // The spinner is set on a later loop turn, so a stopRefreshing call in the same turn sees
        // isRefreshing false, does nothing, and the spinner still starts afterwards.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopRefreshing() {
        // Guarded so repeated stops, as in toEndPage after loadComplete, do not reset an idle
        // layout.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showToast(String message) {
        // Any message from the presenter also ends a refresh in progress, so a failed load does
        // not leave the spinner running.
        stopRefreshing();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindQuestionList(List<SoulQuestion> dataList, boolean isFirstPage) {
        // A first page clears first, adds rows only when the list is non-empty, and redraws
        // everything; an empty or null first page leaves an empty adapter.
        if (isFirstPage) {
            mAdapter.clear();
            if (CollectionUtils.isNotEmpty(dataList)) {
                mAdapter.addQuestionList(dataList);
            }
            mAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            mAdapter.addQuestionList(dataList);
            // The insert starts at the count after adding minus the added count. For example, 20
            // rows plus 10 new gives a count of 30, so positions 20 to 29 are announced. Later
            // pages must be non-null because size() is called on them.
            int addItemCount = dataList.size();
            mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - addItemCount, addItemCount);
        }
    }

    private class QuestionListAdapter extends EmptyViewAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_summary_question_list, viewGroup, false);
            return new QuestionReadingModeItemHolder(view);
        }

        public void addQuestionList(List dataList) {
            addDataList(dataList, 0);
        }
    }

    /**
     * Holders are recycled, so every branch of onBind sets the title, the text, the gravity and
     * the click state rather than relying on earlier values.
     */
    private class QuestionReadingModeItemHolder extends RecyclerViewHolder<SoulQuestion> {
        private TextView mTextViewQuestionTitle;
        private TextView mTextViewContent;

        QuestionReadingModeItemHolder(View itemView) {
            super(itemView);
            mTextViewContent = (TextView) itemView.findViewById(R.id.text_view_answer_content);
            mTextViewQuestionTitle = (TextView) itemView.findViewById(R.id.text_question_title);
        }

        @Override
        public void onBind(final SoulQuestion question) {
            // A null question skips binding entirely, so the holder keeps what it showed before.
            if (question != null) {
                SoulAnswer soulAnswer = question.getSoulAnswer();
                if (soulAnswer != null) {
                    mTextViewQuestionTitle.setText(question.getName());
                    // An answer with empty content still counts as answered: it shows the
                    // placeholder but keeps the click that opens CardSlideActivity.
                    if (StringUtils.isNotEmpty(soulAnswer.getContent())) {
                        mTextViewContent.setText(soulAnswer.getContent());
                        mTextViewContent.setGravity(Gravity.START);
                    } else {
                        mTextViewContent.setText(getString(R.string.not_answer_data));
                        mTextViewContent.setGravity(Gravity.CENTER);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(CardSlideActivity.createIntent(v.getContext(), question.getId(), question.getName()));
                        }
                    });
                } else {
                    mTextViewQuestionTitle.setText(question.getName());
                    mTextViewContent.setText(getString(R.string.not_answer_data));
                    mTextViewContent.setGravity(Gravity.CENTER);
                    // The listener is removed because a recycled holder may still carry one from
                    // an answered question.
                    itemView.setOnClickListener(null);
                }

            }
        }
    }
}
