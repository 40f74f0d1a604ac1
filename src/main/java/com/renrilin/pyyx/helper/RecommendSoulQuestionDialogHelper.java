/*
 * Builds a non-cancelable dialog that lists recommended soul questions page by page, lets the user
 * pick one, and passes the chosen id to a listener. The constructor inflates the layout, wires up
 * the list and the button, creates the presenter and requests the first page, all before the
 * dialog object exists. The presenter delivers pages through bindRecommendSoulQuestionList, and
 * scrolling to the bottom asks for the next page. The selection is one shared position index that
 * every row holder reads when it binds. The start button acts only once a row has been selected.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renrilin.pyyx.presenter.soul_question.IRecommendDialogView;
import com.renrilin.pyyx.presenter.soul_question.RecommendSoulQuestionPresenter;

import java.util.List;

public class RecommendSoulQuestionDialogHelper implements IRecommendDialogView {
    private Context mContext;
    private AlertDialog mAlertDialog;
    private RecommendSoulQuestionPresenter mRecommendSoulQuestionPresenter;
    private RecyclerView mRecyclerViewSoulQuestion;
    private TextView mButtonStartSoulCommonInterest;
    private TextView mTextViewSoulCommonInterestCount;
    private RecommendSoulQuestionAdapter mRecommendSoulQuestionAdapter;
    /**
     * -1 means nothing is selected, and the start button ignores clicks while it stays -1.
     */
    private int mSelectPosition = -1;
    /**
     * Counts up to this value are shown as plain digits, and larger counts in units of ten
     * thousand.
     */
    private static final int NO_NEED_FORMAT_MAX_VALUE = 9999;

    private RecommendSoulQuestionListener mRecommendSoulQuestionListener;
    private OnLoadMoreScrollListener mOnLoadMoreScrollListener = new OnLoadMoreScrollListener() {
        @Override
        public void onBottom() {
            mRecommendSoulQuestionPresenter.loadNextData();
        }
    };

    public RecommendSoulQuestionDialogHelper(Context context, RecommendSoulQuestionListener
            recommendListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        mContext = context;
        mRecommendSoulQuestionListener = recommendListener;
        // The back key and outside taps cannot close the dialog. In this code only the start
        // button, with a row selected, dismisses it.
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recommend_soul_question, null);
        builder.setView(view);
        initView(view);
        initPresenter();
        // Safe even if the presenter answers at once, because the callbacks touch only the adapter
        // and views that initView has already set.
        mRecommendSoulQuestionPresenter.loadFirstData();
        mAlertDialog = builder.create();
    }

    private void initView(View view) {
        mRecyclerViewSoulQuestion = (RecyclerView) view.findViewById(R.id.recycler_view);
        mButtonStartSoulCommonInterest = (TextView) view.findViewById(R.id.button_start_soul_common_interest);
        mTextViewSoulCommonInterestCount = (TextView) view.findViewById(R.id.text_view_soul_common_count);
        mButtonStartSoulCommonInterest.setOnClickListener(mOnClickStartSoulCommonInterestListener);
        mRecommendSoulQuestionAdapter = new RecommendSoulQuestionAdapter();
        mRecyclerViewSoulQuestion.setAdapter(mRecommendSoulQuestionAdapter);
        mRecyclerViewSoulQuestion.addOnScrollListener(mOnLoadMoreScrollListener);
    }

    private void initPresenter() {
        mRecommendSoulQuestionPresenter = new RecommendSoulQuestionPresenter(this, new SoulQuestionModule());
    }

    public void showDialog() {
        mAlertDialog.show();
    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void stopRefreshing() {

    }

    @Override
    public void bindRecommendSoulQuestionList(List<SoulQuestion> soulQuestionList, int
            SoulCommonInterestCount) {
        // Pages are appended rather than replacing the list, and the count label is rewritten with
        // every page.
        mRecommendSoulQuestionAdapter.addRecommendSoulQuestion(soulQuestionList);
        formatSoulCommonInterestCount(SoulCommonInterestCount);
    }

    private void formatSoulCommonInterestCount(int soulCommonInterestCount) {
        String number;
        if (soulCommonInterestCount <= NO_NEED_FORMAT_MAX_VALUE) {
            number = String.valueOf(soulCommonInterestCount);
        } else {
            // Integer division truncates: 12345 and 19999 both pass 1 to the format string.
            number = mContext.getString(R.string.ten_thousand, soulCommonInterestCount / 10000);
        }

        mTextViewSoulCommonInterestCount.setText(mContext.getString(R.string.soul_common_interest_count,
                number));
    }

    @Override
    public void showToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toEndPage() {
        stopRefreshing();
    }

    private View.OnClickListener mOnClickStartSoulCommonInterestListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRecommendSoulQuestionListener != null && (mSelectPosition >= 0)) {
                // The position comes from the last row clicked. getItem's result is cast because
                // the adapter is untyped.
                SoulQuestion soulQuestion = (SoulQuestion) mRecommendSoulQuestionAdapter.getItem(mSelectPosition);
                mRecommendSoulQuestionListener.selectSoulQuestion(soulQuestion.getId());
                // The listener receives the id before the dialog closes.
                mAlertDialog.dismiss();
            }
        }
    };

    private class RecommendSoulQuestionAdapter extends RecyclerAdapter {
        /**
         * The only view type, so onCreateViewTypeHolder always builds the same holder.
         */
        private static final int TYPE_RECOMMEND_SOUL_QUESTION = 1;

        public void addRecommendSoulQuestion(List<SoulQuestion> soulQuestionList) {
            addDataList(soulQuestionList, TYPE_RECOMMEND_SOUL_QUESTION);
            notifyDataSetChanged();
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent,
                int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_recommend_soul_question, parent, false);
            return new RecommendSoulQuestionHolder(view);
        }
    }

    private class RecommendSoulQuestionHolder extends RecyclerViewHolder<SoulQuestion> {
        private View mViewBottomLine;
        private TextView mTextViewSoulQuestion;
        private IconFontTextView mIconFontTextView;

        public RecommendSoulQuestionHolder(View itemView) {
            super(itemView);
            mViewBottomLine = itemView.findViewById(R.id.view_bottom_line);
            mTextViewSoulQuestion = (TextView) itemView.findViewById(R.id.text_view_soul_question);
            mIconFontTextView = (IconFontTextView) itemView.findViewById(R.id
                    .icon_text_is_select_soul_question);
        }

        @Override
        public void onBind(SoulQuestion data) {
            mTextViewSoulQuestion.setText(data.getName());
            // Only the row at the selected position shows the check icon.
            if (mSelectPosition == getAdapterPosition()) {
                mIconFontTextView.setVisibility(View.VISIBLE);
            } else {
                mIconFontTextView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and reads the adapter position at click time,
            // not at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding every row hides the check icon on the previously selected row.
                    mSelectPosition = getAdapterPosition();
                    mRecommendSoulQuestionAdapter.notifyDataSetChanged();
                }
            });

            // The last row hides its divider. Because each new page calls notifyDataSetChanged,
            // the former last row is rebound and shows its divider again.
            if (getAdapterPosition() == mRecommendSoulQuestionAdapter.getItemCount() - 1) {
                mViewBottomLine.setVisibility(View.GONE);
            } else {
                mViewBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the id of the question chosen in the dialog.
     */
    public
    interface RecommendSoulQuestionListener {
        void selectSoulQuestion(long soulQuestionId);
    }
}
