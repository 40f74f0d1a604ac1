/*
 * Decides whether to pop up an advertisement dialog for a tab index. Any single banner id is shown
 * at most once per calendar day. loadAdvertisement first checks the user-guide gate. It then
 * either fetches the global config once while the banner cache is empty, or reads the cached
 * banners straight away. On a fetch it stores the banner data, tries to show a dialog, and posts
 * OnAdvertisementLoadedEvent. showAdvertisement takes the first banner for the tab and position.
 * handleShowAdvertisementDialog saves the show time and locks this presenter to that tab before
 * asking the view to display it.
 */
package com.renrilin.pyyx.presenter.advertisement;

import com.renrilin.pyyx.api.model.Banner;
import com.renrilin.pyyx.api.model.GlobalConfigData;
import com.renrilin.pyyx.config.HomePageAdvertisementPreferences;
import com.renrilin.pyyx.event.OnAdvertisementLoadedEvent;
import com.renrilin.pyyx.helper.BannerDataSaveHelper;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.advertisement.IAdvertisementModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class AdvertisementPresenter extends BasePresenter {

    /**
     * -1 means this presenter has not shown a dialog yet. Once set, only the same tab index may
     * show another, so a dialog on tab 0 blocks dialogs on tab 2 for this presenter's lifetime.
     */
    private int mAdvertisementHasShowPosition = -1;
    private IAdvertisementModule mIAdvertisementModule;
    private IBindAdvertisementView mIBindAdvertisementView;

    public AdvertisementPresenter(IAdvertisementModule moduleSupport, IBindAdvertisementView view) {
        super(moduleSupport);
        mIAdvertisementModule = moduleSupport;
        mIBindAdvertisementView = view;
    }

    public void loadAdvertisement(final int currentItem) {
        // Position defaults to 1 when the caller only knows the tab.
        loadAdvertisement(currentItem, 1);
    }

    public void loadAdvertisement(final int currentItem, final int position) {
        // Tab 0 always passes, tab 1 needs the question-answer guide done, tab 2 needs the
        // personal page guide done, and any other index passes. For example, currentItem 1 with
        // that guide still pending returns here without loading anything.
        if (!isLoadedOtherUserGuide(currentItem == 0, currentItem == 1,
                currentItem == 2)) {
            return;
        }
        // The network is hit only while the banner cache is empty. Failures are ignored, so no
        // dialog appears and the next call fetches again.
        if (BannerDataSaveHelper.isBannerDataEmpty()) {
            mIAdvertisementModule.loadAdvertisementData(new ModuleListener<GlobalConfigData>() {
                @Override
                public void onSuccess(GlobalConfigData globalConfigData) {
                    // Saving must happen first because showAdvertisement reads banners from
                    // BannerDataSaveHelper, not from globalConfigData.
                    BannerDataSaveHelper.saveBannerData(globalConfigData.getBannerData());
                    showAdvertisement(currentItem, position);
                    // The event is posted whether or not a dialog was actually shown.
                    EventBus.getDefault().post(new OnAdvertisementLoadedEvent());
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {

                }
            });
        } else {
            showAdvertisement(currentItem, position);
        }
    }

    private void showAdvertisement(int currentItem, int position) {
        List<Banner> list = BannerDataSaveHelper.getAdvertisementList(
                currentItem, position);

        if (!isValidData(list)) {
            return;
        }

        // Only the first banner of the list is considered, and a null entry shows nothing.
        Banner banner = list.get(0);
        if (banner != null) {
            handleShowAdvertisementDialog(currentItem, banner);
        }
    }

    private void handleShowAdvertisementDialog(int which, Banner banner) {
        if (shouldShowAdvertisementDialog(banner, which)) {
            // The tab lock and the show time are recorded before the view call, so a repeat call
            // on the same day for this banner fails shouldShowAdvertisementDialog.
            mAdvertisementHasShowPosition = which;
            saveAdvertisementShowTime(banner.getId());
            mIBindAdvertisementView.showAdvertisementDialog(banner);
        }
    }

    private boolean shouldShowAdvertisementDialog(Banner banner, int which) {
        return isFirstToShowAdvertisementOrInLastShowPosition(which)
                && isOverOneDayAfterLastShow(banner.getId())
                && StringUtils.isNotEmpty(banner.getImgUrl());
    }

    private boolean isFirstToShowAdvertisementOrInLastShowPosition(int which) {
        return mAdvertisementHasShowPosition == -1 || mAdvertisementHasShowPosition == which;
    }

    private boolean isValidData(List<Banner> advertisements) {
        return CollectionUtils.isNotEmpty(advertisements);
    }

    /**
     * Compares calendar days, not a 24-hour span. A banner shown at 23:50 passes again at 00:10
     * the next day.
     */
    private boolean isOverOneDayAfterLastShow(long bannerId) {
        return !DateTimeUtils
                .isSameDay(new Date(getAdvertisementLastShowTime(bannerId)),
                        new Date(System.currentTimeMillis()));
    }

    private long getAdvertisementLastShowTime(long bannerId) {
        return HomePageAdvertisementPreferences.getAdvertisementLastShowTime(bannerId);
    }

    private void saveAdvertisementShowTime(long bannerId) {
        HomePageAdvertisementPreferences.saveAdvertisementShowTime(bannerId, System.currentTimeMillis());
    }

    private boolean isLoadedOtherUserGuide(boolean firstTime, boolean secondTime, boolean thirdTime) {
        // && binds tighter than ||, so this reads firstTime, or (secondTime and question guide
        // shown), or (thirdTime and personal guide done), or neither secondTime nor thirdTime.
        return firstTime || secondTime && isShowedQuestionAnswerGuide() || thirdTime && isLoadedPersonalPageGuide() || !secondTime && !thirdTime;
    }

    private boolean isShowedQuestionAnswerGuide() {
        // Inverted: the guide counts as already shown once the setting no longer asks to show it.
        return !UserConfigSetting.showQuestionAnswerGuide();
    }

    private boolean isLoadedPersonalPageGuide() {
        return UserConfigSetting.isImpHomeGuided();
    }
}
