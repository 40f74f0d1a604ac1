/*
 * Lets the user pick a place by drilling down through area levels (country, province, city,
 * district) and returns the chosen place to the caller as a LocationData result. onCreate reads
 * the caller's location from the intent and asks AreaListPresenter to load the top-level data; the
 * IAreaListView callbacks then either show the first SelectAreaFragment (bindAreaData) or hide the
 * spinner and show a message (showToast). Every fragment reports through the one shared
 * mSelectAreaListener. Drilling down stacks a new fragment and records the tapped level in
 * mFinalSelectAreaData, going back clears the deepest filled level, and finishing sets RESULT_OK
 * with that object and closes the activity.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.api.model.AreaData;
import com.renrilin.pyyx.user.api.model.LocationCellData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.fragments.SelectAreaFragment;
import com.renrilin.pyyx.module.area.AreaModule;
import com.renrilin.pyyx.presenter.area.AreaListPresenter;
import com.renrilin.pyyx.presenter.area.IAreaListView;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;

import java.io.Serializable;
import java.util.List;

public class SelectAreaListActivity extends ActionBarActivity implements IAreaListView {
    /**
     * The caller's location from the intent extra "user_area_data", passed unchanged into every
     * fragment's arguments; it is null if the caller sent no such extra.
     */
    private LocationData mUserAreaData;
    /**
     * The user's picks, built up one level at a time: bindFinalSelectAreaData fills a level,
     * removeLastAreaLevelData empties the deepest one, and onFinishSelectLocation replaces the
     * whole object.
     */
    private LocationData mFinalSelectAreaData = new LocationData();

    private View mLoadingView;

    //实现接口，activity集中处理 同级数据，子级数据，最终选中数据
    private SelectAreaFragment.SelectAreaListener mSelectAreaListener = new SelectAreaFragment.SelectAreaListener() {
        @Override
        public void loadChildLevelData(AreaData clickAreaData, List<AreaData> childDataList) {
            // Records the tapped level before its children are shown, so onBackAndNotSelect has a
            // level to clear when this child fragment is popped.
            bindFinalSelectAreaData(clickAreaData);
            SelectAreaFragment selectAreaFragment = new SelectAreaFragment();
            Bundle saveBundle = new Bundle();
            saveBundle.putSerializable("user_area_data", mUserAreaData);
            saveBundle.putSerializable("area_data_list", (Serializable) childDataList);
            selectAreaFragment.setSelectAreaListener(mSelectAreaListener);
            selectAreaFragment.setArguments(saveBundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // add rather than replace keeps the parent list under the child; with addToBackStack,
            // pressing back pops only this level and shows the parent again.
            transaction.add(R.id.fragment_container, selectAreaFragment);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, but the change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onFinishSelectArea(AreaData selectAreaData) {
            // Only this path builds the display name; onFinishSelectLocation returns the
            // fragment's LocationData as it is, without buildAddressString.
            bindFinalSelectAreaData(selectAreaData);
            buildAddressString();
            setSelectAreaResult();
        }

        @Override
        public void onFinishSelectLocation(LocationData defaultLocationData) {
            mFinalSelectAreaData = defaultLocationData;
            setSelectAreaResult();
        }

        @Override
        public void onBackAndNotSelect() {
            // Keeps mFinalSelectAreaData in step with the back stack by clearing the level that
            // was recorded when the popped fragment was opened.
            removeLastAreaLevelData();
        }
    };

    /**
     * The result reaches the caller only if this intent is started with startActivityForResult; it
     * comes back under "location_data".
     */
    public static Intent createSelectActivityIntent(Context context, LocationData userLocationData) {
        Intent intent = new Intent(context, SelectAreaListActivity.class);
        intent.putExtra("user_area_data", userLocationData);
        return intent;
    }

    private AreaListPresenter mAreaListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        mLoadingView = findViewById(R.id.rl_loading);
        // initData must run first, because loadData uses the presenter that initData creates.
        initData();
        loadData();
    }


    private void initData() {
        mUserAreaData = (LocationData) getIntent().getSerializableExtra("user_area_data");
        mAreaListPresenter = new AreaListPresenter(new AreaModule(), this);
    }

    private void loadData() {
        mAreaListPresenter.loadAreaData();
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }


    //初始化fragment
    private void initSelectAreaFragment(AreaAndLocationData areaAndLocationData) {
        SelectAreaFragment selectAreaFragment = new SelectAreaFragment();

        Bundle saveBundle = new Bundle();
        saveBundle.putSerializable("location_data", areaAndLocationData.getLocationData());
        saveBundle.putSerializable("user_area_data", mUserAreaData);
        saveBundle.putSerializable("area_data_list", (Serializable) areaAndLocationData.getAreaDataList());

        selectAreaFragment.setSelectAreaListener(mSelectAreaListener);

        selectAreaFragment.setArguments(saveBundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, selectAreaFragment)
                .commitAllowingStateLoss();
    }

    //返回传值的结果
    private void setSelectAreaResult() {
        // The whole accumulated LocationData is returned, and finish() closes the screen right
        // after the result is set.
        Intent intent = new Intent();
        intent.putExtra("location_data", mFinalSelectAreaData);
        setResult(RESULT_OK, intent);
        finish();
    }

    //拼接好地址字符串
    private void buildAddressString() {
        // The deepest level with a non-empty id wins, and the label pairs it with its parent's
        // name, using the grandparent when the parent name is empty. Example: province "P", city
        // name empty, district id set with name "D" gives format(default_area_format, "P", "D"). A
        // country alone gives just the country name. If no id is set, areaName is left as it was.
        if (!StringUtils.isEmpty(mFinalSelectAreaData.getDistrict().getId())) {
            if (StringUtils.isEmpty(mFinalSelectAreaData.getCity().getName())) {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format)
                        , mFinalSelectAreaData.getProvince().getName(), mFinalSelectAreaData.getDistrict().getName()));
            } else {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format)
                        , mFinalSelectAreaData.getCity().getName(), mFinalSelectAreaData.getDistrict().getName()));
            }
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getCity().getId())) {
            if (StringUtils.isEmpty(mFinalSelectAreaData.getProvince().getName())) {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format)
                        , mFinalSelectAreaData.getCountry().getName(), mFinalSelectAreaData.getCity().getName()));
            } else {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format)
                        , mFinalSelectAreaData.getProvince().getName(), mFinalSelectAreaData.getCity().getName()));
            }
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getProvince().getId())) {
            mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format)
                    , mFinalSelectAreaData.getCountry().getName(), mFinalSelectAreaData.getProvince().getName()));
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getCountry().getId())) {
            mFinalSelectAreaData.setAreaName(mFinalSelectAreaData.getCountry().getName());
        }
    }

    //把选中地址数据绑定到最终选中的数据类上
    public void bindFinalSelectAreaData(AreaData clickAreaData) {

        // Level codes "0" to "3" map to country, province, city and district, and any other code
        // changes nothing. A null level would throw NullPointerException, because switch on a
        // String does.
        switch (clickAreaData.getAreaLevel()) {
            case "0":
                mFinalSelectAreaData.setCountry(new LocationCellData(clickAreaData.getId(), clickAreaData.getName()));
                break;
            case "1":
                mFinalSelectAreaData.setProvince(new LocationCellData(clickAreaData.getId(), clickAreaData.getName()));
                break;
            case "2":
                mFinalSelectAreaData.setCity(new LocationCellData(clickAreaData.getId(), clickAreaData.getName()));
                break;
            case "3":
                mFinalSelectAreaData.setDistrict(new LocationCellData(clickAreaData.getId(), clickAreaData.getName()));
                break;
            default:
                break;
        }
    }

    public void removeLastAreaLevelData() {
        // Checks names rather than ids, deepest level first, and clears exactly one level per call
        // by putting in an empty LocationCellData. If every name is empty, nothing changes.
        if (!StringUtils.isEmpty(mFinalSelectAreaData.getDistrict().getName())) {
            mFinalSelectAreaData.setDistrict(new LocationCellData());
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getCity().getName())) {
            mFinalSelectAreaData.setCity(new LocationCellData());
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getProvince().getName())) {
            mFinalSelectAreaData.setProvince(new LocationCellData());
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getCountry().getName())) {
            mFinalSelectAreaData.setCountry(new LocationCellData());
        }
    }

    @Override
    public void bindAreaData(AreaAndLocationData areaAndLocationData) {
        // The spinner is hidden before the first fragment is added over the container.
        hideLoading();
        initSelectAreaFragment(areaAndLocationData);
    }

    @Override
    public void showToast(String msg) {
        // On this path no fragment is added, so after the spinner is hidden the screen shows only
        // the message.
        hideLoading();
        MyToast.showMsg(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown is passed on to the presenter after the activity's own onDestroy.
        mAreaListPresenter.onDestroy();
    }
}
