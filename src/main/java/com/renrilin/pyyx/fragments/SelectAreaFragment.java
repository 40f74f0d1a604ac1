/*
 * Shows one level of an area picker. It reads the areas, the detected location and the user's
 * current area from its arguments, and lists them as title rows, an optional location row and area
 * rows. onViewCreated must read the arguments first, then create the adapter, then add rows,
 * because bindData uses both. Tapping an area that has sub-areas asks the listener to load that
 * next level, tapping a leaf area ends the selection with it, and tapping the location row ends it
 * with the location. The host must set the listener before any row can be tapped.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.AreaData;
import com.renrilin.pyyx.api.model.LocationData;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerAdapter;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaFragment extends BaseFragment {
    /**
     * Level codes are strings compared against AreaData.getAreaLevel() in handleSelectArea to pick
     * which part of the user's area to match.
     */
    public static final String COUNTRY_LEVEL = "0";
    public static final String PROVINCE_LEVEL = "1";
    public static final String CITY_LEVEL = "2";
    public static final String DISTRICT_LEVEL = "3";

    private SelectAreaAdapter mSelectAreaAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty but is replaced by the "area_data_list" argument in initData.
     */
    private List<AreaData> mAreaDataList = new ArrayList<>();
    private SelectAreaListener mSelectAreaListener;
    private LocationData mLocationData;
    /**
     * The user's current area; each row at a given level is marked when its id equals the id
     * stored here for that level.
     */
    private LocationData mUserAreaData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_area, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
        bindData();
    }

    private void initData() {
        // The arguments must hold "area_data_list", "location_data" and "user_area_data" as
        // Serializable values; the list is cast without a check.
        mAreaDataList = (List<AreaData>) getArguments().getSerializable("area_data_list");
        mLocationData = (LocationData) getArguments().getSerializable("location_data");
        mUserAreaData = (LocationData) getArguments().getSerializable("user_area_data");
    }

    private void bindData() {
        // The location section is added only for a location with a non-empty area name. Row order
        // is then: location title, location row, "all" title, area rows. Otherwise the list is
        // just the "all" title and the area rows.
        if (mLocationData != null && !StringUtils.isEmpty(mLocationData.getAreaName())) {
            mSelectAreaAdapter.addTitleData(mContext.getString(R.string.position_loaction));
            mSelectAreaAdapter.addLocationData(mLocationData);
        }
        mSelectAreaAdapter.addTitleData(mContext.getString(R.string.all));
        mSelectAreaAdapter.addItemDataList(mAreaDataList);
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_select_area);
        mSelectAreaAdapter = new SelectAreaAdapter();
        mRecyclerView.setAdapter(mSelectAreaAdapter);
    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.mSelectAreaListener = selectAreaListener;
    }

    private class SelectAreaAdapter extends RecyclerAdapter {
        /**
         * Each add method tags its data with one of these types, and onCreateViewTypeHolder
         * inflates the matching layout and holder for it.
         */
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_TITLE = 2;
        private static final int VIEW_TYPE_LOCATION = 3;

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            View itemView;
            android.support.v7.widget.RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_select_area, parent, false);
                    viewHolder = new SelectAreaItemHolder(itemView);
                    break;
                case VIEW_TYPE_TITLE:
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.title_select_area, parent, false);
                    viewHolder = new SelectAreaTitleHolder(itemView);
                    break;
                case VIEW_TYPE_LOCATION:
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_select_area_location, parent, false);
                    viewHolder = new SelectAreaLocationHolder(itemView);
                    break;
            }
            return viewHolder;
        }

        /**
         * Every area in the list is added as a plain item row, after any rows added before.
         */
        public void addItemDataList(List<AreaData> areaDataList) {
            addDataList(areaDataList, VIEW_TYPE_ITEM);
        }

        public void addTitleData(String title) {
            addData(title, VIEW_TYPE_TITLE);
        }

        public void addLocationData(LocationData locationData) {
            addData(locationData, VIEW_TYPE_LOCATION);
        }
    }

    private class SelectAreaItemHolder extends RecyclerViewHolder<AreaData> {
        private TextView mTextViewName;
        private TextView mTextViewIsSelect;
        private IconFontTextView mIconFontRightArrow;

        public SelectAreaItemHolder(View itemView) {
            super(itemView);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_area_name);
            mTextViewIsSelect = (TextView) itemView.findViewById(R.id.text_view_is_select);
            mIconFontRightArrow = (IconFontTextView) itemView.findViewById(R.id.icon_text_right_arrow);
        }

        /**
         * True only when the child list is non-null and non-empty: a null list or zero children
         * gives false, and three children give true.
         */
        private boolean hasNextLevelAreaData(AreaData areaData) {
            return (areaData.getAreaDataList() == null || areaData.getAreaDataList().size() <= 0) ?
                    false : true;
        }

        @Override
        public void onBind(final AreaData data) {
            mTextViewName.setText(data.getName());
            handleSelectArea(data);
            showOrHideIsIconFontRightArrow(hasNextLevelAreaData(data));
            // The click listener is set again on every bind so that a recycled holder acts on its
            // current area, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Areas with children go one level deeper through the listener; leaf areas end
                    // the selection.
                    if (hasNextLevelAreaData(data)) {
                        mSelectAreaListener.loadChildLevelData(data, data.getAreaDataList());
                    } else {
                        mSelectAreaListener.onFinishSelectArea(data);
                    }
                }
            });
        }

        private void handleSelectArea(AreaData areaData) {
            // Picks the user's country, province, city or district id to match this row's level;
            // on a match the "selected" text is shown.
            switch (areaData.getAreaLevel()) {
                case COUNTRY_LEVEL:
                    showOrHideIsSelectTextView(
                            areaData.getId().equals(mUserAreaData.getCountry().getId()));
                    break;
                case PROVINCE_LEVEL:
                    showOrHideIsSelectTextView(
                            areaData.getId().equals(mUserAreaData.getProvince().getId()));
                    break;
                case CITY_LEVEL:
                    showOrHideIsSelectTextView(
                            areaData.getId().equals(mUserAreaData.getCity().getId()));
                    break;
                case DISTRICT_LEVEL:
                    showOrHideIsSelectTextView(
                            areaData.getId().equals(mUserAreaData.getDistrict().getId()));
                    break;
            }
        }

        private void showOrHideIsSelectTextView(boolean isShow) {
            // GONE removes the marker's space entirely.
            mTextViewIsSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        private void showOrHideIsIconFontRightArrow(boolean isShow) {
            // INVISIBLE keeps the arrow's space, so rows with and without sub-areas keep the same
            // layout width.
            mIconFontRightArrow.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private class SelectAreaTitleHolder extends RecyclerViewHolder<String> {
        private TextView mTextViewTitle;

        public SelectAreaTitleHolder(View itemView) {
            super(itemView);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.text_view_title);
        }

        @Override
        public void onBind(String title) {
            mTextViewTitle.setText(title);
        }
    }

    private class SelectAreaLocationHolder extends RecyclerViewHolder<LocationData> {
        private TextView mTextViewName;

        public SelectAreaLocationHolder(View itemView) {
            super(itemView);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_area_name);
        }

        @Override
        public void onBind(LocationData data) {
            mTextViewName.setText(data.getAreaName());
            // A tap passes the detected location straight to the listener and skips any further
            // levels.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectAreaListener.onFinishSelectLocation(data);
                }
            });
        }
    }

    /**
     * Callbacks the host sets via setSelectAreaListener. The item and location holders call
     * onFinishSelectArea, loadChildLevelData and onFinishSelectLocation on a tap.
     */
    public interface SelectAreaListener {
        void onFinishSelectArea(AreaData areaData);

        void loadChildLevelData(AreaData parentAreaData, List<AreaData> areaDataList);

        void onBackAndNotSelect();

        void onFinishSelectLocation(LocationData locationData);
    }
}
