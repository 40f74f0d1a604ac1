/*
 * Lists people with the item_friend layout and uses each person's id as the row id. Subclasses
 * change only the holder through createFriendHolder.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.BaseFriendHolder;
import com.renrilin.pyyx.user.api.model.Person;

public class BaseFriendAdapter extends ListRecyclerViewAdapter {

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
		return createFriendHolder(itemView);
	}

	protected BaseFriendHolder createFriendHolder(View itemView) {
		return new BaseFriendHolder(itemView);
	}

	@Override
	public long getViewId(Object item) {
		// Items that are not a Person keep the base id.
		if (item instanceof Person) {
			return ((Person) item).getId();
		}
		return super.getViewId(item);
	}

	public boolean hasPersonData() {
		return isExistItem();
	}
}
