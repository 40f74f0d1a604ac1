/*
 * Shows question types as clickable text items and keeps one of them highlighted. Each bound
 * holder is remembered by its adapter position. A click can then unselect the old holder and
 * select the new one directly, without rebinding the list. onBind also works out the selected
 * state from mSelectedPosition, so recycled views come back highlighted correctly. After a click,
 * the listener, if one is set, receives the clicked item and its position.
 */
package com.renrilin.pyyx.activities.answer.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.QuestionType;
import com.renrilin.pyyx.R;

import java.util.List;

public class QuestionTypeAdapter extends RecyclerAdapter {
  private static final int DEFAULT_VIEW_TYPE = 0;
  /**
   * Holder cache keyed by position. onBindViewHolder fills it and setSelectedPosition reads it. A
   * missing entry only means that holder's highlight is not updated on the spot.
   */
  private SparseArray<QuestionTypeViewHolder> mViewHolderSparseArray = new SparseArray<>();

  /**
   * Starts at 0, so the first item is shown as selected before any click.
   */
  private int mSelectedPosition;
  private QuestionTypeSelectedListener mQuestionTypeSelectedListener;

  public interface QuestionTypeSelectedListener {
    void onQuestionTypeSelected(QuestionType questionType, int position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
    // Any view type other than DEFAULT_VIEW_TYPE returns null here.
    RecyclerView.ViewHolder viewHolder = null;
    if (viewType == DEFAULT_VIEW_TYPE) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_question_type, parent, false);
      viewHolder = new QuestionTypeViewHolder(itemView);
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof QuestionTypeViewHolder) {
      // The holder is recorded before super binds the data. A later bind at the same position
      // replaces the entry, so the position maps to the latest holder there.
      mViewHolderSparseArray.append(position, (QuestionTypeViewHolder) holder);
    }
    super.onBindViewHolder(holder, position);
  }

  public void setQuestionTypeSelectedListener(
      QuestionTypeSelectedListener questionTypeSelectedListener) {
    this.mQuestionTypeSelectedListener = questionTypeSelectedListener;
  }

  public void setQuestionTypeList(List<QuestionType> questionTypeList) {
    // Replaces the whole list: clear, add every item under the default view type, then redraw.
    // mSelectedPosition is left unchanged.
    clear();
    addDataList(questionTypeList, DEFAULT_VIEW_TYPE);
    notifyDataSetChanged();
  }

  private void setSelectedPosition(int selectedPosition) {
    // Clicking the already selected position does nothing. Example: selected 0, click 2: the
    // holder at 0 is unselected, mSelectedPosition becomes 2, and the holder at 2 is selected.
    if (selectedPosition != mSelectedPosition) {
      QuestionTypeViewHolder oldViewHolder = mViewHolderSparseArray.get(mSelectedPosition);
      if (oldViewHolder != null) {
        oldViewHolder.setSelected(false);
      }
      mSelectedPosition = selectedPosition;
      QuestionTypeViewHolder newViewHolder = mViewHolderSparseArray.get(selectedPosition);
      if (newViewHolder != null) {
        newViewHolder.setSelected(true);
      }
    }
  }

  private class QuestionTypeViewHolder extends RecyclerViewHolder<QuestionType> {
    private TextView mTextQuestionType;

    public QuestionTypeViewHolder(View itemView) {
      super(itemView);
      mTextQuestionType = (TextView) findViewById(R.id.text_question_type);
    }

    @Override
    public void onBind(@Nullable final QuestionType data) {
      if (data != null) {
        // Recycled holders get their highlight back by comparing their position with the current
        // selection.
        mTextQuestionType.setSelected(mSelectedPosition == getAdapterPosition());
        mTextQuestionType.setText(data.getName());
        mTextQuestionType.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Selection is updated before the listener runs, so the callback sees the new
            // highlight already applied.
            QuestionTypeAdapter.this.setSelectedPosition(getAdapterPosition());
            if (mQuestionTypeSelectedListener != null) {
              mQuestionTypeSelectedListener.onQuestionTypeSelected(data, getAdapterPosition());
            }
          }
        });
      }
    }

    void setSelected(boolean selected) {
      mTextQuestionType.setSelected(selected);
    }
  }
}
