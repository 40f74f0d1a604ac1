/*
 * Adds one footer row whose height is set from the integer handed to showBottomSpace.
 */
package com.renrilin.pyyx.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.R;
import com.renrilin.widget.RecyclerViewHolder;

public abstract class BottomSpaceAdapter extends ListRecyclerViewAdapter {
	@Override
	protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
		return new SpaceHolder(parent, R.layout.item_space);
	}

	public void showBottomSpace(int spaceHeight) {
		addFooterData(spaceHeight);
		notifyFooterChanged();
	}

	private static class SpaceHolder extends RecyclerViewHolder<Integer> {
		public SpaceHolder(ViewGroup parent, @LayoutRes int layoutId) {
			super(parent, layoutId);
		}

		@Override
		public void onBind(@Nullable Integer item) {
			// The integer is used as the layout height in pixels.
			itemView.getLayoutParams().height = item;
		}
	}
}
