/*
 * Shows one level of an area hierarchy as a list and reports the user's choice through
 * SelectAreaListener. Its inputs arrive as serialized fragment arguments. onViewCreated reads
 * them, builds the RecyclerView and its adapter, then fills the adapter with an optional
 * current-location section followed by the area rows. Each area row shows whether it matches the
 * user's saved area at that level. On tap, a row either asks the listener to open its child areas
 * or ends the selection. The listener has to be set with setSelectAreaListener before any row is
 * tapped, since every click handler calls it directly.
 */
package com.renrilin.pyyx.user.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.common.fragments.BaseFragment;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.api.model.AreaData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerAdapter;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaFragment extends BaseFragment {
    /**
     * These are the values of AreaData.getAreaLevel() that handleSelectArea compares against. Each
     * one picks which part of the user's saved LocationData a row is matched with.
     */
    public static final String COUNTRY_LEVEL = "0";
    public static final String PROVINCE_LEVEL = "1";
    public static final String CITY_LEVEL = "2";
    public static final String DISTRICT_LEVEL = "3";

    /**
     * initData replaces this with the "area_data_list" argument, so the empty list only holds
     * until onViewCreated runs.
     */
    private List<AreaData> mAreaDataList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private SelectAreaAdapter mSelectAreaAdapter;
    private SelectAreaListener mSelectAreaListener;
    private LocationData mLocationData;
    /**
     * The user's previously saved area, used only to decide which rows show the selected marker.
     */
    private LocationData mUserAreaData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_area, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: bindData needs the adapter that initView creates and the fields that
        // initData fills.
        initData();
        initView(view);
        bindData();
    }

    private void initData() {
        // getArguments() is dereferenced directly, so the fragment has to be created with its
        // arguments Bundle set.
        mAreaDataList = (List<AreaData>) getArguments().getSerializable("area_data_list");
        mLocationData = (LocationData) getArguments().getSerializable("location_data");
        mUserAreaData = (LocationData) getArguments().getSerializable("user_area_data");
    }

    private void bindData() {
        // The location section appears only when a location with a non-empty name was passed. With
        // one, rows are added as: location title, location row, "all" title, then each area.
        // Without one, only the "all" title and the areas are added.
        if (mLocationData != null && !StringUtils.isEmpty(mLocationData.getAreaName())) {
            mSelectAreaAdapter.addTitleData(mContext.getString(R.string.position_loaction));
            mSelectAreaAdapter.addLocationData(mLocationData);
        }
        mSelectAreaAdapter.addTitleData(mContext.getString(R.string.all));
        mSelectAreaAdapter.addItemDataList(mAreaDataList);
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);

        mSelectAreaAdapter = new SelectAreaAdapter();
        mRecyclerView.setAdapter(mSelectAreaAdapter);
    }

    /**
     * Each add call tags its data with a view type, and onCreateViewTypeHolder uses that type to
     * pick the matching layout and holder.
     */
    private class SelectAreaAdapter extends RecyclerAdapter {
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_TITLE = 2;
        private static final int VIEW_TYPE_LOCATION = 3;

        public void addLocationData(LocationData data) {
            addData(data, VIEW_TYPE_LOCATION);
        }

        public void addTitleData(String data) {
            addData(data, VIEW_TYPE_TITLE);
        }

        public void addItemDataList(List<AreaData> mAreaDataList) {
            addDataList(mAreaDataList, VIEW_TYPE_ITEM);
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_ITEM: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_area, parent, false);
                    return new SelectAreaItemHolder(view);
                }
                case VIEW_TYPE_TITLE: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_select_area, parent, false);
                    return new SelectAreaTitleHolder(view);
                }
                case VIEW_TYPE_LOCATION: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_area_location, parent, false);
                    return new SelectAreaLocationHolder(view);
                }
            }
            // bindData only ever adds the three types above, so its data never reaches this
            // branch.
            return null;
        }
    }

    private class SelectAreaTitleHolder extends RecyclerViewHolder<String> {
        private TextView mTextViewTitle;

        public SelectAreaTitleHolder(View view) {
            super(view);
            mTextViewTitle = view.findViewById(R.id.text_view_title);
        }

        @Override
        public void onBind(String data) {
            mTextViewTitle.setText(data);
        }
    }

    private class SelectAreaLocationHolder extends RecyclerViewHolder<LocationData> {
        private TextView mTextViewName;

        public SelectAreaLocationHolder(View view) {
            super(view);
            mTextViewName = view.findViewById(R.id.text_view_area_name);
        }

        @Override
        public void onBind(LocationData data) {
            mTextViewName.setText(data.getAreaName());
            // Tapping the current-location row passes the whole LocationData to the listener, not
            // an AreaData.
            itemView.setOnClickListener(v -> {
                mSelectAreaListener.onFinishSelectLocation(data);
            });
        }
    }

    private class SelectAreaItemHolder extends RecyclerViewHolder<AreaData> {
        private TextView mTextViewName;
        private TextView mTextViewIsSelect;
        private IconFontTextView mIconFontRightArrow;

        public SelectAreaItemHolder(View view) {
            super(view);
            mTextViewName = view.findViewById(R.id.text_view_area_name);
            mTextViewIsSelect = view.findViewById(R.id.text_view_is_select);
            mIconFontRightArrow = view.findViewById(R.id.icon_text_right_arrow);
        }

        private boolean hasNextLevelAreaData(AreaData areaData) {
            // An area counts as having a next level only when its child list is non-null and
            // non-empty. This test drives both the arrow and what a click does.
            return areaData.getAreaDataList() != null && areaData.getAreaDataList().size() > 0;
        }

        @Override
        public void onBind(AreaData data) {
            mTextViewName.setText(data.getName());
            handleSelectArea(data);

            // INVISIBLE rather than GONE keeps the arrow's space, so names line up whether or not
            // a row has children.
            showOrHideIsIconFontRightArrow(hasNextLevelAreaData(data));

            itemView.setOnClickListener(v -> {
                // A row with children drills down by passing itself and its children to the
                // listener; a leaf row finishes the selection.
                if (hasNextLevelAreaData(data)) {
                    mSelectAreaListener.loadChildLevelData(data, data.getAreaDataList());
                } else {
                    mSelectAreaListener.onFinishSelectArea(data);
                }
            });
        }

        private void handleSelectArea(AreaData data) {
            // getAreaLevel() is matched by string value against the level constants. For example,
            // a row at level "2" is marked when its id equals the city id in mUserAreaData. This
            // relies on mUserAreaData and its entry for that level being present. A level outside
            // the four constants leaves the marker's visibility as it was.
            switch (data.getAreaLevel()) {
                case COUNTRY_LEVEL:
                    showOrHideIsSelectTextView(data.getId().equals(mUserAreaData.getCountry().getId()));
                    break;
                case PROVINCE_LEVEL:
                    showOrHideIsSelectTextView(data.getId().equals(mUserAreaData.getProvince().getId()));
                    break;
                case CITY_LEVEL:
                    showOrHideIsSelectTextView(data.getId().equals(mUserAreaData.getCity().getId()));
                    break;
                case DISTRICT_LEVEL:
                    showOrHideIsSelectTextView(data.getId().equals(mUserAreaData.getDistrict().getId()));
                    break;
            }
        }

        private void showOrHideIsSelectTextView(boolean visible) {
            // GONE takes the marker out of the layout when the row is not the saved area.
            mTextViewIsSelect.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void showOrHideIsIconFontRightArrow(boolean visible) {
            mIconFontRightArrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Call this before the user can tap a row, because the holders' click handlers call this field
     * directly.
     */
    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.mSelectAreaListener = selectAreaListener;
    }

    /**
     * Callbacks for the host: loadChildLevelData opens the next level, onFinishSelectArea reports
     * a leaf area, and onFinishSelectLocation reports the current-location row.
     */
    public interface SelectAreaListener {
        void loadChildLevelData(AreaData parentAreaData, List<AreaData> areaDataList);

        void onFinishSelectArea(AreaData areaData);

        void onBackAndNotSelect();

        void onFinishSelectLocation(LocationData areaData);
    }
}
