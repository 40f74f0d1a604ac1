/*
 * Supplies loading tips. requestLiveTips at once shows the tip last saved in shared preferences,
 * then fetches a fresh tip list and keeps it in memory. randomShowTip later picks one tip from
 * that list, shows it, and saves it so that it is the first tip shown next time. Until a fetch
 * succeeds, randomShowTip does nothing.
 */
package com.renrilin.pyyx.presenter.live_video;

import android.content.SharedPreferences;

import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;

import java.util.List;
import java.util.Random;

public class LiveTipsPresenter extends BasePresenter{

    private ILiveVideoModule mILiveVideoModule;
    private ILiveTipView mILiveTipView;
    private static final String LIVE_TIPS = "live_tips";
    /**
     * Set only by a successful fetch. It stays null until then and is replaced by each later
     * fetch.
     */
    private List<String> mTipList;

    public LiveTipsPresenter(ILiveVideoModule iModule, ILiveTipView iLiveTipView) {
        super(iModule);
        this.mILiveVideoModule = iModule;
        this.mILiveTipView = iLiveTipView;
    }

    public void requestLiveTips() {
        String tip = getLiveVideoTip();
        mILiveTipView.bindLoadingTip(tip);
        mILiveVideoModule.getLiveVideoTips(new ModuleListener<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                mTipList = data;
            }

            @Override
            public void onFailure(int code, String message) {
                mILiveTipView.showToast(message);
            }
        });
    }

    private String getLiveVideoTip() {
        SharedPreferences sharedPreferences = ApplicationHelper.getContext().getSharedPreferences(LIVE_TIPS, android.content.Context.MODE_PRIVATE);
        // Falls back to the built-in default text when no tip has been saved yet.
        return sharedPreferences.getString("tip", "自动美颜，展现最好的你");
    }

    private void saveLiveVideoTip(String tip) {
        // Empty tips are not saved, so the stored tip keeps its last non-empty value.
        if (!StringUtils.isEmpty(tip)) {
            SharedPreferences sharedPreferences = ApplicationHelper.getContext().getSharedPreferences(LIVE_TIPS, android.content.Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("tip", tip).apply();
        }
    }

    public void randomShowTip() {
        if (!CollectionUtils.isEmpty(mTipList)) {
            Random random = new Random();
            // nextInt(size) gives an index from 0 to size-1: with three tips, 0, 1 or 2.
            int index = random.nextInt(mTipList.size());
            if (index >= 0 && index < mTipList.size()) {
                String tip = mTipList.get(index);
                mILiveTipView.bindLoadingTip(tip);
                // Saving the tip shown here makes it the one that requestLiveTips displays first
                // on its next call.
                saveLiveVideoTip(tip);
            }
        }
    }
}
