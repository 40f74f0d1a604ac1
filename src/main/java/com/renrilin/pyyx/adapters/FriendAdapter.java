/*
 * Shows friends with their distance, or their area name when the distance is empty, and a friend
 * description.
 */
package com.renrilin.pyyx.adapters;

import android.text.TextUtils;
import android.view.View;

import com.renrilin.pyyx.adapters.holder.BaseFriendHolder;
import com.renrilin.pyyx.user.api.model.Person;

public class FriendAdapter extends BaseFriendAdapter {


	@Override
	protected BaseFriendHolder createFriendHolder(View itemView) {
		return new FriendHolder(itemView);
	}

	private static class FriendHolder extends BaseFriendHolder {

		public FriendHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void onBind(Person item) {
			super.onBind(item);
			String distance = TextUtils.isEmpty(item.getDistance())
					? item.getLocationData().getAreaName()
					: item.getDistance();
			mTextDistance.setText(distance);
			mTextDistance.setVisibility(View.VISIBLE);
			mTextDesc.setText(item.getFriendDesc());
		}
	}
}
