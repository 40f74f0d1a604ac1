/*
 * Shows a non-cancelable dialog listing recommended soul questions, lets the user pick one and
 * hands its id back to the caller. The constructor inflates the layout, wires the list and button,
 * creates a RecommendSoulQuestionPresenter with this dialog as its view, and asks it for the first
 * page. Further pages are requested when the list scrolls to the bottom, and each page the
 * presenter binds is appended to the adapter. Tapping a row stores its position in
 * mSelectPosition, which the row holders read to show the check icon and the start button reads to
 * find the chosen question. Confirming notifies the listener, saves the question's type for the
 * make-friend view mode and closes the dialog.
 */
package com.renrilin.pyyx.helper;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.common.recyclerview.OnLoadMoreScrollListener;
import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.config.QuestionTypePreference;
import com.renrilin.pyyx.presenter.soul_question.IRecommendDialogView;
import com.renrilin.pyyx.presenter.soul_question.RecommendSoulQuestionPresenter;

import java.util.List;

public class RecommendQuestionDialog extends Dialog implements IRecommendDialogView {

    private RecyclerView mRecyclerViewSoulQuestion;
    private TextView mButtonStartSoulCommonInterest;
    private RecommendSoulQuestionAdapter mRecommendSoulQuestionAdapter;
    private RecommendSoulQuestionPresenter mRecommendSoulQuestionPresenter;
    private RecommendSoulQuestionListener mRecommendSoulQuestionListener;
    private Context mContext;
    /**
     * -1 means nothing is chosen yet; the start button does nothing until a row is tapped.
     */
    private int mSelectPosition = -1;

    public interface RecommendSoulQuestionListener {

        void selectSoulQuestion(long questionId);
    }

    public RecommendQuestionDialog(@NonNull Context context, @NonNull RecommendSoulQuestionListener recommendSoulQuestionListener) {
        super(context);
        mContext = context;
        mRecommendSoulQuestionListener = recommendSoulQuestionListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recommend_soul_question, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
        initView(view);
        // The adapter must exist before any page is bound and the presenter before loadFirstData,
        // hence initView, then initPresenter, then the first load.
        initPresenter();
        mRecommendSoulQuestionPresenter.loadFirstData();
    }

    private void initView(View view) {
        mRecyclerViewSoulQuestion = (RecyclerView) view.findViewById(R.id.recycler_view);
        mButtonStartSoulCommonInterest = (TextView) view.findViewById(R.id.button_start_soul_common_interest);
        mButtonStartSoulCommonInterest.setOnClickListener(mOnClickStartSoulCommonInterestListener);
        mRecommendSoulQuestionAdapter = new RecommendSoulQuestionAdapter();
        mRecyclerViewSoulQuestion.setAdapter(mRecommendSoulQuestionAdapter);
        mRecyclerViewSoulQuestion.addOnScrollListener(mOnLoadMoreScrollListener);
    }

    private void initPresenter() {
        mRecommendSoulQuestionPresenter = new RecommendSoulQuestionPresenter(this, new SoulQuestionModule());
    }


    @Override
    public void bindRecommendSoulQuestionList(List<SoulQuestion> soulQuestionList, int SoulCommonInterestCount) {
        // Each page is appended to the rows already shown.
        mRecommendSoulQuestionAdapter.addRecommendSoulQuestion(soulQuestionList);
    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void stopRefreshing() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toEndPage() {
        // On the last page nothing more is loaded; only stopRefreshing is called.
        stopRefreshing();
    }

    private OnLoadMoreScrollListener mOnLoadMoreScrollListener = new OnLoadMoreScrollListener() {
        @Override
        public void onBottom() {
            mRecommendSoulQuestionPresenter.loadNextData();
        }
    };

    private View.OnClickListener mOnClickStartSoulCommonInterestListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRecommendSoulQuestionListener != null && mSelectPosition >= 0) {
                RecommendSoulQuestionAdapter adapter = mRecommendSoulQuestionAdapter;
                // mSelectPosition is an adapter position, so getItem maps it straight to the
                // chosen question.
                SoulQuestion question = (SoulQuestion) adapter.getItem(mSelectPosition);
                mRecommendSoulQuestionListener.selectSoulQuestion(question.getId());
                // Besides notifying the caller, the chosen question's type id is remembered under
                // the MAKE_FRIEND view mode.
                QuestionTypePreference.saveSelectedQuestionTypeId(question.getTypeId(), FilterQuestionTypeLayoutHelper.QuestionViewMode.MAKE_FRIEND);
                dismiss();
            }
        }
    };

    private class RecommendSoulQuestionAdapter extends RecyclerAdapter {
        /**
         * There is a single view type, so onCreateViewTypeHolder ignores viewType.
         */
        private static final int TYPE_RECOMMEND_SOUL_QUESTION = 1;

        public void addRecommendSoulQuestion(List<SoulQuestion> soulQuestionList) {
            addDataList(soulQuestionList, TYPE_RECOMMEND_SOUL_QUESTION);
            // A full refresh redraws every row, including the bottom line of the former last row.
            notifyDataSetChanged();
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_soul_question, parent, false);
            return new RecommendSoulQuestionHolder(view);
        }

        class RecommendSoulQuestionHolder extends RecyclerViewHolder<SoulQuestion> {

            private TextView mTextViewSoulQuestion;
            private IconFontTextView mIconFontTextView;
            private View mViewBottomLine;

            public RecommendSoulQuestionHolder(View itemView) {
                super(itemView);
                mViewBottomLine = itemView.findViewById(R.id.view_bottom_line);
                mTextViewSoulQuestion = (TextView) itemView.findViewById(R.id.text_view_soul_question);
                mIconFontTextView = (IconFontTextView) itemView.findViewById(R.id.icon_text_is_select_soul_question);
            }

            @Override
            public void onBind(SoulQuestion data) {
                mTextViewSoulQuestion.setText(data.getName());
                // Holders are reused, so the icon is set both ways: only the row at
                // mSelectPosition shows the check icon.
                if (mSelectPosition == getAdapterPosition()) {
                    mIconFontTextView.setVisibility(View.VISIBLE);
                } else {
                    mIconFontTextView.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap enables the start button, and it stays enabled afterwards.
                        mButtonStartSoulCommonInterest.setEnabled(true);
                        mButtonStartSoulCommonInterest.setTextColor(mContext.getResources().getColor(R.color.white_1));
                        mSelectPosition = getAdapterPosition();
                        // Refreshing the whole list moves the check icon from the old row to the
                        // new one.
                        mRecommendSoulQuestionAdapter.notifyDataSetChanged();
                    }
                });
                // The last row hides its divider. For example, with 5 rows only position 4 has no
                // bottom line; after more rows load, the refresh in addRecommendSoulQuestion shows
                // it again.
                if (getAdapterPosition() == mRecommendSoulQuestionAdapter.getItemCount() - 1) {
                    mViewBottomLine.setVisibility(View.GONE);
                } else {
                    mViewBottomLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
