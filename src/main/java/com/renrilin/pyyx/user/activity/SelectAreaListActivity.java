/*
 * Lets the user pick an area level by level and returns the choice to the caller as a LocationData
 * under "location_data" with RESULT_OK. The presenter loads the first area list and a location,
 * and bindAreaData then shows the first SelectAreaFragment. Every fragment reports to one shared
 * listener. Drilling down records the tapped level in mFinalSelectAreaData and stacks a child
 * list, and backing out clears the deepest filled level. Finishing either builds a display name
 * from the collected levels or takes a picked location as it is, then closes the activity.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.api.model.AreaData;
import com.renrilin.pyyx.user.api.model.LocationCellData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.fragments.SelectAreaFragment;
import com.renrilin.pyyx.user.module.area.AreaModule;
import com.renrilin.pyyx.user.presenter.area.AreaListPresenter;
import com.renrilin.pyyx.user.presenter.area.IAreaListView;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;

import java.io.Serializable;
import java.util.List;

public class SelectAreaListActivity extends ActionBarActivity implements IAreaListView {

    private View mLoadingView;
    private AreaListPresenter mAreaListPresenter;

    /**
     * The caller's current area, read from the intent and passed unchanged to every fragment.
     */
    private LocationData mUserAreaData;
    /**
     * Collects the chosen country, province, city and district as the user drills down; a picked
     * location replaces it entirely.
     */
    private LocationData mFinalSelectAreaData = new LocationData();

    public static Intent createSelectActivityIntent(Context context, LocationData locationData) {
        Intent intent = new Intent(context, SelectAreaListActivity.class);
        intent.putExtra("user_area_data", locationData);
        return intent;
    }

    private SelectAreaFragment.SelectAreaListener mSelectAreaListener = new SelectAreaFragment.SelectAreaListener() {
        @Override
        public void loadChildLevelData(AreaData currentAreaListData, List<AreaData> areaDatas) {
            // Records the tapped area's level before its child list is shown.
            bindFinalSelectAreaData(currentAreaListData);
            SelectAreaFragment selectAreaFragment = new SelectAreaFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_area_data", mUserAreaData);
            bundle.putSerializable("area_data_list", (Serializable) areaDatas);
            selectAreaFragment.setSelectAreaListener(mSelectAreaListener);
            selectAreaFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding with addToBackStack keeps the parent list underneath so Back returns to it;
            // removeLastAreaLevelData undoes the recorded level when onBackAndNotSelect is
            // reported.
            transaction.add(R.id.fragment_container, selectAreaFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onFinishSelectArea(AreaData areaData) {
            // The final area is recorded first so buildAddressString sees every level before the
            // result is returned.
            bindFinalSelectAreaData(areaData);
            buildAddressString();
            setSelectAreaResult();
        }

        @Override
        public void onFinishSelectLocation(LocationData locationData) {
            // A picked location replaces all collected levels, and its own area name is used
            // without rebuilding.
            mFinalSelectAreaData = locationData;
            setSelectAreaResult();
        }

        @Override
        public void onBackAndNotSelect() {
            removeLastAreaLevelData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        mLoadingView = findViewById(R.id.loading_view);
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

    private void initSelectAreaFragment(AreaAndLocationData areaAndLocationData) {
        SelectAreaFragment selectAreaFragment = new SelectAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location_data", areaAndLocationData.getLocationData());
        bundle.putSerializable("user_area_data", mUserAreaData);
        bundle.putSerializable("area_data_list", (Serializable) areaAndLocationData.getAreaDataList());
        selectAreaFragment.setSelectAreaListener(mSelectAreaListener);
        selectAreaFragment.setArguments(bundle);
        // Uses replace without the back stack because this list is the root level.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, selectAreaFragment)
                .commitAllowingStateLoss();
    }

    private void setSelectAreaResult() {
        Intent intent = new Intent();
        intent.putExtra("location_data", mFinalSelectAreaData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 根据最后地址生成显示名
     */
    private void buildAddressString() {
        // Takes the deepest level with a non-empty id and formats it with its nearest named parent
        // through default_area_format. For example, a district with an empty city name pairs
        // province and district, and a city with a named province pairs province and city. A
        // country id alone gives just the country name; with no id set, areaName is left
        // unchanged.
        if (!StringUtils.isEmpty(mFinalSelectAreaData.getDistrict().getId())) {
            if (StringUtils.isEmpty(mFinalSelectAreaData.getCity().getName())) {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format),
                        mFinalSelectAreaData.getProvince().getName(), mFinalSelectAreaData.getDistrict().getName()));
            } else {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format),
                        mFinalSelectAreaData.getCity().getName(), mFinalSelectAreaData.getDistrict().getName()));
            }
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getCity().getId())) {
            if (StringUtils.isEmpty(mFinalSelectAreaData.getProvince().getName())) {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format),
                        mFinalSelectAreaData.getCountry().getName(), mFinalSelectAreaData.getCity().getName()));
            } else {
                mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format),
                        mFinalSelectAreaData.getProvince().getName(), mFinalSelectAreaData.getCity().getName()));
            }
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getProvince().getId())) {
            mFinalSelectAreaData.setAreaName(String.format(getString(R.string.default_area_format),
                    mFinalSelectAreaData.getCountry().getName(), mFinalSelectAreaData.getProvince().getName()));
        } else if (!StringUtils.isEmpty(mFinalSelectAreaData.getCountry().getId())) {
            mFinalSelectAreaData.setAreaName(mFinalSelectAreaData.getCountry().getName());
        }
    }

    /**
     * 绑定最后位置数据
     */
    public void bindFinalSelectAreaData(AreaData currentAreaListData) {
        // Level strings "0" to "3" map to country, province, city and district, and any other
        // level is ignored. Deeper levels already stored are not cleared here.
        switch (currentAreaListData.getAreaLevel()) {
            case "0":
                mFinalSelectAreaData.setCountry(new LocationCellData(currentAreaListData.getId(), currentAreaListData.getName()));
                break;
            case "1":
                mFinalSelectAreaData.setProvince(new LocationCellData(currentAreaListData.getId(), currentAreaListData.getName()));
                break;
            case "2":
                mFinalSelectAreaData.setCity(new LocationCellData(currentAreaListData.getId(), currentAreaListData.getName()));
                break;
            case "3":
                mFinalSelectAreaData.setDistrict(new LocationCellData(currentAreaListData.getId(), currentAreaListData.getName()));
                break;
        }
    }

    /**
     * 移除最后的区域信息
     */
    public void removeLastAreaLevelData() {
        // Clears the deepest level whose name is non-empty, checked from district upward. For
        // example, with country, province and city named, only the city is reset.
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
        //载入完成后，隐藏加载框，载入当前目录的数据
        hideLoading();
        initSelectAreaFragment(areaAndLocationData);
    }

    @Override
    public void showToast(String errorMessage) {
        // Errors also hide the loading view so it does not stay over the empty container.
        hideLoading();
        MyToast.showMsg(errorMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAreaListPresenter.onDestroy();
    }
}
