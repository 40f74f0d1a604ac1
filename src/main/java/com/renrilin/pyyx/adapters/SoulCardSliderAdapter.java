/*
 * Feeds a card slider with answer cards. It remembers the holder bound at each position, so
 * callers can drive a visible card: fade its like or dislike button, start its audio, or detach
 * it. getView reuses the holder tagged on a recycled view, binds the item and the listener, and
 * records the holder under its position. Cache entries are dropped only by clearViewHolderCache or
 * removeViewHolderCache.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.Person;
import com.brivivan.data.model.SoulAnswer;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.SoulCardViewHolder;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.widgets.cardslider.SliderAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoulCardSliderAdapter extends SliderAdapter {
  private Context mContext;
  private List<SoulAnswer> mSoulAnswers;
  private SparseArray<SoulCardViewHolder> mHolderSparseArray;
  private SoulCardListener mSoulCardListener;

  public SoulCardSliderAdapter(Context context) {
    this.mSoulAnswers = new ArrayList<>();
    this.mContext = context;
    mHolderSparseArray = new SparseArray<>();
  }

  public interface SoulCardListener {
    void onOwnerLayoutClick(Person person);

    void onCardClick(SoulAnswer soulAnswer);
  }

  @Override
  public int getCount() {
    return mSoulAnswers.size();
  }

  @Override
  public SoulAnswer getItem(int position) {
    // Out-of-range positions return null instead of throwing. getView, by contrast, indexes the
    // list directly.
    if (position >= 0 && position < mSoulAnswers.size()) {
      return mSoulAnswers.get(position);
    }
    return null;
  }

  public void setSoulCardListener(SoulCardListener soulCardListener) {
    mSoulCardListener = soulCardListener;
  }

  /**
   * Null or empty input leaves the adapter empty. Otherwise the items are copied into the
   * adapter's own list before the redraw.
   */
  public void setDataAndNotify(List<SoulAnswer> data) {
    mSoulAnswers.clear();
    if (CollectionUtils.isNotEmpty(data)) {
      mSoulAnswers.addAll(data);
    }
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View view, final ViewGroup parent) {
    SoulCardViewHolder viewHolder = null;
    if (view == null) {
      view = LayoutInflater.from(mContext).inflate(R.layout.item_question_slide_card, parent, false);
      viewHolder = new SoulCardViewHolder(view);
      view.setTag(viewHolder);
    } else {
      viewHolder = (SoulCardViewHolder)view.getTag();
    }

    SoulAnswer soulAnswer = mSoulAnswers.get(position);
    viewHolder.bindData(position, soulAnswer, mSoulCardListener);

    // put overwrites any earlier holder at this position, so later lookups reach the most recently
    // bound card.
    mHolderSparseArray.put(position, viewHolder);

    return view;
  }

  /**
   * Showing one button hides the other: like gets the given alpha and dislike goes to 0. A
   * position with no cached holder is ignored.
   */
  public void setLikeButtonAlpha(int position, float alpha) {
    SoulCardViewHolder viewHolder = mHolderSparseArray.get(position);
    if (viewHolder != null) {
      viewHolder.setLikeButtonAlpha(alpha);
      viewHolder.setDislikeButtonAlpha(0f);
    }
  }

  public void playAudio(int position) {
    SoulCardViewHolder viewHolder = mHolderSparseArray.get(position);
    if (viewHolder != null) {
      viewHolder.startPlay();
    }
  }

  public void setDislikeButtonAlpha(int position, float alpha) {
    SoulCardViewHolder viewHolder = mHolderSparseArray.get(position);
    if (viewHolder != null) {
      viewHolder.setDislikeButtonAlpha(alpha);
      viewHolder.setLikeButtonAlpha(0f);
    }
  }

  public void clearViewHolderCache() {
    mHolderSparseArray.clear();
  }

  /**
   * onDetach runs before the entry is removed. A position with no cached holder is a no-op.
   */
  public void removeViewHolderCache(int position) {
    SoulCardViewHolder removedHolder = mHolderSparseArray.get(position);
    if (removedHolder != null) {
      removedHolder.onDetach();
      mHolderSparseArray.remove(position);
    }
  }
}
