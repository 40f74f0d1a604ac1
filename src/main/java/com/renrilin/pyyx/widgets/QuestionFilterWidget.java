/*
 * Displays a filter panel whose question types are laid out in a three-column grid, with one entry
 * marked selected at a time. init inflates the panel, wires the toggle icon to the listener's hide
 * callback, and installs the adapter, grid layout and spacing. setQuestionTypeList replaces the
 * adapter's items. The adapter records each bound view holder by position, so a tap can unselect
 * the previous holder and select the new one without rebinding, and then reports the choice to the
 * listener.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.QuestionType;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.List;

public class QuestionFilterWidget extends FrameLayout {

    private QuestionTypeAdapter mQuestionTypeAdapter;
    /**
     * Optional and may be null; every callback checks it first, so without a listener a click only
     * changes the selection.
     */
    private QuestionFilterListener mQuestionFilterListener;


    public QuestionFilterWidget(Context context) {
        this(context, null);
    }

    public QuestionFilterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setQuestionFilterListener(QuestionFilterListener mQuestionFilterListener) {
        this.mQuestionFilterListener = mQuestionFilterListener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_question_filter, this, true);
        mQuestionTypeAdapter = new QuestionTypeAdapter();
        findViewById(R.id.icon_toggle).setOnClickListener(v -> {
            if (mQuestionFilterListener != null) {
                mQuestionFilterListener.onHideFilter();
            }
        });
        RecyclerView recyclerViewCategory = findViewById(R.id.recycler_view_category);
        recyclerViewCategory.setAdapter(mQuestionTypeAdapter);
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerViewCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DisplayHelper.dp2px(7);
                // Adds a right gap to every item except the last in each row of three. Position 0
                // gives (0+1)%3 = 1 and gets 11dp; position 2 gives 3%3 = 0 and gets none. Every
                // item gets a 7dp bottom gap.
                if ((parent.getChildAdapterPosition(view) + 1) % 3 > 0) {
                    outRect.right = DisplayHelper.dp2px(11);
                }
            }
        });
    }

    public void setQuestionTypeList(List<QuestionType> list) {
        // A null or empty list is ignored, so the previously shown types stay in place.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        mQuestionTypeAdapter.clear();
        mQuestionTypeAdapter.addItemDataList(list);
        mQuestionTypeAdapter.notifyDataSetChanged();
    }

    public interface QuestionFilterListener {

        void onHideFilter();

        void onQuestionTypeSelected(QuestionType questionType, int position);
    }

    private class QuestionTypeAdapter extends ListRecyclerViewAdapter {

        /**
         * Maps an adapter position to the holder last bound there; binding the same position again
         * replaces its entry.
         */
        private SparseArray<QuestionTypeViewHolder> mViewHolderSparseArray = new SparseArray<>();
        /**
         * Starts at 0, so the first item is drawn selected until another item is tapped.
         */
        private int mSelectedPosition;

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_question_type, parent, false);
            return new QuestionTypeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof QuestionTypeViewHolder) {
                mViewHolderSparseArray.append(position, (QuestionTypeViewHolder) holder);
            }
            super.onBindViewHolder(holder, position);
        }

        private class QuestionTypeViewHolder extends RecyclerViewHolder<QuestionType> {

            private TextView mTextQuestionType;

            public QuestionTypeViewHolder(View itemView) {
                super(itemView);
                mTextQuestionType = (TextView) findViewById(R.id.text_question_type);
            }

            @Override
            public void onBind(@Nullable QuestionType data) {
                if (data == null) {
                    return;
                }
                // Selection is recomputed on every bind, so a recycled holder does not keep the
                // selected look of its previous position.
                mTextQuestionType.setSelected(mSelectedPosition == getAdapterPosition());
                mTextQuestionType.setText(data.getName());
                mTextQuestionType.setOnClickListener(v -> {
                    // The selection is updated before the callbacks run, and the listener receives
                    // onHideFilter before onQuestionTypeSelected.
                    setSelectedPosition(getAdapterPosition());
                    if (mQuestionFilterListener != null) {
                        mQuestionFilterListener.onHideFilter();
                        mQuestionFilterListener.onQuestionTypeSelected(data, getAdapterPosition());
                    }
                });
            }

            void setSelected(boolean isSelected) {
                mTextQuestionType.setSelected(isSelected);
            }
        }

        private void setSelectedPosition(int position) {
            // Tapping the already selected item changes nothing here, but the click handler still
            // notifies the listener.
            if (position == mSelectedPosition) {
                return;
            }
            // Holders missing from the map are skipped; the selected flag for those positions is
            // applied when onBind runs for them.
            QuestionTypeViewHolder oldQuestionTypeViewHolder = mViewHolderSparseArray.get(mSelectedPosition);
            if (oldQuestionTypeViewHolder != null) {
                oldQuestionTypeViewHolder.setSelected(false);
            }
            mSelectedPosition = position;
            QuestionTypeViewHolder newQuestionTypeViewHolder = mViewHolderSparseArray.get(position);
            if (newQuestionTypeViewHolder != null) {
                newQuestionTypeViewHolder.setSelected(true);
            }
        }
    }
}
