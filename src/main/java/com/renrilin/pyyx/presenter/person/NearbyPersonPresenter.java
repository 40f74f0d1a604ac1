/*
 * Pages through nearby people filtered by sex, age range and activity time.
 * loadFirstNearByPersonList stores the filter and restarts paging, and each later page reuses the
 * stored filter.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.NearbyData;
import com.brivivan.data.model.PageData;
import com.brivivan.module.person.INearbyPersonModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class NearbyPersonPresenter extends PagePresenter<PageData<NearbyData>> {

    private static final int NO_AGE_LIMIT_IN_THIS_AGE = -1;
    private INearbyPersonView mINearbyPersonView;
    private INearbyPersonModule mINearbyPersonModule;
    private int mActivityTime;
    private int mEndAge;
    private int mSex;
    private int mStartAge;

    public NearbyPersonPresenter(INearbyPersonModule nearbyPersonModule, INearbyPersonView view) {
        super(nearbyPersonModule, view);
        this.mINearbyPersonModule = nearbyPersonModule;
        this.mINearbyPersonView = view;
    }

    public void loadFirstNearByPersonList(int sex, int startAge, int endAge, int activityTime) {
        mActivityTime = activityTime;
        mStartAge = startAge;
        mEndAge = endAge;
        mSex = sex;
        loadFirstData();
    }

    @Override
    public void loadData(int page) {
        // A start age of 0 or an end age of 40 is sent as -1. For example, 0–40 goes out as -1 and
        // -1, while 18–30 goes out unchanged. The fields are overwritten, but -1 maps to itself,
        // so later pages send the same values.
        mStartAge = mStartAge == 0 ? NO_AGE_LIMIT_IN_THIS_AGE : mStartAge;
        mEndAge = mEndAge == 40 ? NO_AGE_LIMIT_IN_THIS_AGE : mEndAge;
        mINearbyPersonModule.getNearbyPersonList(page, mSex, mStartAge, mEndAge, mActivityTime, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<NearbyData> nearbyDataPageData) {
        mINearbyPersonView.bindNearbyPersonList(nearbyDataPageData);
    }
}
