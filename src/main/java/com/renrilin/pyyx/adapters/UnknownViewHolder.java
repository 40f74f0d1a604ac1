/*
 * Fallback holder for rows with no data, whose bind does nothing.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import com.brivivan.common.recyclerview.RecyclerViewHolder;

public class UnknownViewHolder extends RecyclerViewHolder<Void> {
  public UnknownViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onBind(Void data) {

  }
}
