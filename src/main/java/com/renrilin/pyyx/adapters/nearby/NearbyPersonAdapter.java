/*
 * Builds on ListPlaceHolderAdapter to add person rows and a single location-permission error row.
 * onCreateViewTypeHolder passes the listener values current at that moment into each new holder,
 * so both listeners must be set before rows are created. showNoLocationPermissionView replaces
 * every item with the error row, and removeNoLocationPermissionView takes it out again.
 * updateStatus edits the current user's stealth flag in place.
 */
package com.renrilin.pyyx.adapters.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ListPlaceHolderAdapter;
import com.renrilin.pyyx.adapters.holder.NoLocationPermissionHolder;
import com.renrilin.pyyx.adapters.holder.PermissionErrorModel;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.UserPreferences;

public class NearbyPersonAdapter extends ListPlaceHolderAdapter {

    public static final int NORMAL_TYPE = 1;
    public static final int NO_LOCATION_PERMISSION = 2;

    public interface OnItemViewClickListener {
        void onItemClick(Person person);
    }

    private OnItemViewClickListener mOnItemViewClickListener;
    private View.OnClickListener mOnButtonOpenPermissionClickListener;

    /**
     * View types other than these two are left to the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_TYPE) {
            return NearbyItemHolder.createHolder(parent, mOnItemViewClickListener);
        } else if (viewType == NO_LOCATION_PERMISSION) {
            return NoLocationPermissionHolder.create(parent, mOnButtonOpenPermissionClickListener);
        }
        return super.onCreateViewTypeHolder(parent, viewType);
    }

    public void updateStatus(boolean status) {
        // getViewId below returns a Person's user id, which matches the current-user id searched
        // for here.
        int position = findPosition(NORMAL_TYPE, UserPreferences.getCurrentUserId());
        if (validatePosition(position)) {
            // The cast assumes the NORMAL_TYPE item at this position is a Person. true is stored
            // as stealth 1 and false as 0. notifyItemChanged then rebinds just that row, so
            // bindPersonDetail redraws its label.
            Person person = (Person) getItem(position);
            person.setStealth(status ? 1 : 0);
            notifyItemChanged(position);
        }
    }

    @Override
    public long getViewId(Object data) {
        if (data instanceof Person) {
            return ((Person) data).getUserId();
        }
        return super.getViewId(data);
    }

    public void showNoLocationPermissionView() {
        // The early return keeps a single error row and stops repeated calls from clearing and
        // notifying again.
        if (isExistType(NO_LOCATION_PERMISSION)) {
            return;
        }
        // clear drops every person row, so the error row is the only item afterwards.
        clear();
        addData(new PermissionErrorModel(R.string.no_have_location_permission, R.string.can_look_nearby_person_by_open_location,
                R.string.icon_location_solid, R.string.open_location), NO_LOCATION_PERMISSION);
        notifyDataSetChanged();
    }

    public void removeNoLocationPermissionView() {
        removeByType(NO_LOCATION_PERMISSION);
        // A full refresh is sent even if no error row was present to remove.
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Holders already created keep the old listener; only holders created after this call receive
     * the new one.
     */
    public void setOnButtonOpenPermissionClickListener(View.OnClickListener onButtonOpenPermissionClickListener) {
        mOnButtonOpenPermissionClickListener = onButtonOpenPermissionClickListener;
    }
}
