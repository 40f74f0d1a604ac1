/*
 * Lists nearby people and can swap the whole list for a single row asking for location permission.
 * onCreateViewTypeHolder builds item holders for NORMAL_TYPE, handing each the current impression
 * listener, builds the permission holder for NO_LOCATION_PERMISSION, and defers any other type to
 * EmptyViewAdapter.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.NearbyPersonItemHolder;
import com.renrilin.pyyx.adapters.holder.NoLocationPermissionHolder;
import com.renrilin.pyyx.adapters.holder.PermissionErrorModel;

public class NearbyPersonRecyclerAdapter extends EmptyViewAdapter {
    public static final int NORMAL_TYPE = 1;
    public static final int NO_LOCATION_PERMISSION = 2;

    /**
     * Read only when a holder is created, so it should be set before rows appear; holders built
     * earlier keep the listener they were given.
     */
    private NearbyPersonItemHolder.ImpressionListener mImpressionListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == NORMAL_TYPE) {
            View itemView = inflater.inflate(R.layout.item_nearby_person_style, parent, false);
            NearbyPersonItemHolder holder = new NearbyPersonItemHolder(itemView);
            viewHolder = holder;
            holder.setImpressionListener(mImpressionListener);
        } else if (viewType == NO_LOCATION_PERMISSION) {
            viewHolder = NoLocationPermissionHolder.create(parent, null);
        } else {
            viewHolder = super.onCreateViewTypeHolder(parent, viewType);
        }
        return viewHolder;
    }

    public void showNoLocationPermissionView() {
        // Skips when a permission row already exists, so repeated calls never add a second one;
        // otherwise all items are cleared first, leaving that row as the only item.
        if (!isExistType(NO_LOCATION_PERMISSION)) {
            clear();
            PermissionErrorModel permissionErrorModel = new PermissionErrorModel(R.string.no_have_location_permission,
                    R.string.can_look_nearby_person_by_open_location,
                    R.string.icon_location_solid,
                    R.string.open_location);
            addData(permissionErrorModel, NO_LOCATION_PERMISSION);
            notifyDataSetChanged();
        }
    }

    public void removeNoLocationPermissionView() {
        // Removes rows of that type and then rebinds everything, leaving any other rows in place.
        removeByType(NO_LOCATION_PERMISSION);
        notifyDataSetChanged();
    }

    public void setImpressionListener(NearbyPersonItemHolder.ImpressionListener impressionListener) {
        mImpressionListener = impressionListener;
    }
}
