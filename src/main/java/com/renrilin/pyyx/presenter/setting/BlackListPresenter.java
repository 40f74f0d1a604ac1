/*
 * Pages the blocked-user list and unblocks single entries. loadData requests a page with the base
 * PagePresenter's listener, and bindData hands only the page's item list to the view. unBlock uses
 * its own listener.
 */
package com.renrilin.pyyx.presenter.setting;

import com.brivivan.data.model.BlockedData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.setting.SettingModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class BlackListPresenter extends PagePresenter<PageData<BlockedData>> {

    private SettingModule mSettingModule;
    private IBlackListView mIBlackListView;

    public BlackListPresenter(SettingModule settingModule, IBlackListView iBlackListView) {
        super(settingModule, iBlackListView);
        mSettingModule = settingModule;
        mIBlackListView = iBlackListView;
    }

    @Override
    public void loadData(int page) {
        // The page number is passed through unchanged to the settings module.
        mSettingModule.loadBlackList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<BlockedData> data) {
        // Only getDataList reaches the view; other fields of PageData are dropped here.
        mIBlackListView.bindBlockList(data.getDataList());
    }

    public void unBlock(final BlockedData user) {
        mSettingModule.unBlock(user, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                // The same BlockedData instance given to unBlock is handed back, so the view can
                // match it against its list.
                mIBlackListView.onSuccessUnBlock(user);
            }

            @Override
            public void onFailure(int code, String msg) {
                mIBlackListView.showToast(msg);
            }
        });
    }
}
