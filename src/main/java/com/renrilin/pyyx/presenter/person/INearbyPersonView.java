/*
 * Paged view contract that receives nearby-person results as a whole page object rather than a
 * bare list.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.NearbyData;
import com.brivivan.data.model.PageData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

public interface INearbyPersonView extends IPageView {
    
    void bindNearbyPersonList(PageData<NearbyData> data);
}
