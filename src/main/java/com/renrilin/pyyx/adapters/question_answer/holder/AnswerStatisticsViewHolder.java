/*
 * Builds one line of answer statistics from the view, like and bingo counts, with each positive
 * count followed by its label and two spaces.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.SoulAnswer;
import com.renrilin.widget.RecyclerViewHolder;

public class AnswerStatisticsViewHolder extends RecyclerViewHolder<SoulAnswer> {
    @BindView(R.id.text_view_detail_info)
    TextView mTextStatistics;

    public AnswerStatisticsViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(SoulAnswer answer) {
        StringBuilder builder = new StringBuilder();

        // Counts of zero or less are skipped, so an answer with none of the three yields empty
        // text. Example: 12 views, 0 likes and 3 bingos give "12浏览  3共鸣  ", trailing spaces
        // included.
        if (answer.getViewNum() > 0) {
            builder.append(answer.getViewNum());
            builder.append("浏览");
            builder.append("  ");
        }

        if (answer.getYesNum() > 0) {
            builder.append(answer.getYesNum());
            builder.append("赞");
            builder.append("  ");
        }

        if (answer.getBingoNum() > 0) {
            builder.append(answer.getBingoNum());
            builder.append("共鸣");
            builder.append("  ");
        }

        mTextStatistics.setText(builder.toString());
    }
}
