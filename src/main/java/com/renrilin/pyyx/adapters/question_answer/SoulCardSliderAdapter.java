/*
 * Feeds a list of answers to a slider of cards, one SoulCardViewHolder per answer, with a single
 * SoulCardListener shared by every card created.
 */
package com.renrilin.pyyx.adapters.question_answer;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.adapters.question_answer.holder.SoulCardViewHolder;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SoulAnswer;

import java.util.List;

public class SoulCardSliderAdapter extends ListRecyclerViewAdapter {

    public interface SoulCardListener {
        void onCardClick(SoulAnswer soulAnswer);

        void onOwnerLayoutClick(Person person);
    }

    private SoulCardListener mSoulCardListener;

    public void setSoulCardListener(SoulCardListener soulCardListener) {
        mSoulCardListener = soulCardListener;
    }

    public void setDataAndNotify(List<SoulAnswer> soulAnswerList) {
        // Replaces the whole list rather than appending, then redraws everything at once.
        clear();
        addItemDataList(soulAnswerList);
        notifyDataSetChanged();
    }

    @Nullable
    public SoulAnswer getFirstAnswer() {
        // An empty adapter returns null instead of calling getItem(0).
        if (getItemCount() > 0) {
            return (SoulAnswer) getItem(0);
        }

        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // The listener is read when the holder is built, so set it before cards are created.
        return new SoulCardViewHolder(parent, mSoulCardListener);
    }
}
