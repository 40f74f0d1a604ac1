/*
 * Drives the common-interest card screen through ICommonInterestModule and pushes every result
 * back to ICommonInterestView. It loads the slide card list behind a loading animation, sends
 * votes on single cards and applies a sex and distance filter. A loading flag allows only one
 * card-list request at a time; the vote and filter calls have no such guard.
 */
package com.renrilin.pyyx.presenter.common_interest;

import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SlideCardList;
import com.brivivan.data.model.SlideCardType;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.common_interest.ICommonInterestModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class CommonInterestPresenter extends BasePresenter {
    private ICommonInterestView mICommonInterestView;
    private ICommonInterestModule mICommonInterestModule;
    /**
     * Set before the card request starts and cleared in both callbacks; if either callback skipped
     * clearing it, every later load would be ignored.
     */
    private boolean mLoading;

    public CommonInterestPresenter(ICommonInterestModule iCommonInterestModule, ICommonInterestView iCommonInterestView) {
        super(iCommonInterestModule);
        mICommonInterestView = iCommonInterestView;
        mICommonInterestModule = iCommonInterestModule;
    }

    public void loadSlideCardList() {
        // A call made while a load is pending is dropped silently and does not restart the
        // animation.
        if(!mLoading) {
            mLoading = true;
            mICommonInterestView.startLoadingAnimation();
            mICommonInterestModule.getSlideCardList(new ModuleListener<SlideCardList>() {
                @Override
                public void onSuccess(SlideCardList data) {
                    mLoading = false;
                    mICommonInterestView.stopLoadingAnimation();
                    mICommonInterestView.bindSlideCardList(data);
                }

                @Override
                public void onFailure(int code, String message) {
                    mLoading = false;
                    mICommonInterestView.stopLoadingAnimation();
                    mICommonInterestView.showToast(message);
                }
            });
        }
    }

    /**
     * isSlideCardEmpty is captured at call time, and only when it is true does a successful vote
     * reach the view. Other successful votes produce no callback, while every failure shows a
     * toast.
     */
    public void slideVote(long id, int vote, SlideCardType slidType, String text, final boolean isSlideCardEmpty) {
        mICommonInterestModule.slideVote(id, vote, slidType, text, new ModuleListener<QuestionSlideData>() {
            @Override
            public void onSuccess(QuestionSlideData data) {
                if(isSlideCardEmpty) {
                    mICommonInterestView.slideVoteSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mICommonInterestView.showToast(message);
            }
        });
    }

    /**
     * The listener is untyped, so data arrives as Object and is ignored; success reuses
     * slideVoteSuccess, just as a vote with isSlideCardEmpty true does.
     */
    public void impressionFilter(SexType sex, int near) {
        mICommonInterestModule.impressionFilter(sex, near, new ModuleListener() {
            @Override
            public void onSuccess(Object data) {
                mICommonInterestView.slideVoteSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                mICommonInterestView.showToast(message);
            }
        });
    }
}
