/*
 * Paged view contract that receives a list of person categories for display.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.PersonCategory;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface IPersonView extends IPageView {

    void bindPersonList(List<PersonCategory> data);
}
