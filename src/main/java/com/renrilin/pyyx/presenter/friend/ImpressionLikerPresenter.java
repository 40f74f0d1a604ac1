/*
 * Pages through the people who liked one impression, whose id is fixed at construction. It queries
 * the person module rather than a friend module and reuses the base class binding.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.user.module.person.IPersonModule;

public class ImpressionLikerPresenter extends BaseFriendListPresenter {

    IPersonModule mPersonModule;
    long mImpressionId;

    public ImpressionLikerPresenter(IPersonModule iPersonModule,
                                    IFriendListView iFriendListView, long impressionId) {
        super(iPersonModule, iFriendListView);
        this.mPersonModule = iPersonModule;
        this.mImpressionId = impressionId;
    }

    @Override
    public void loadData(int page) {
        mPersonModule.personLiker(mImpressionId, page, getPageModuleListener());
    }
}
