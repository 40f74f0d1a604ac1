/*
 * Paged view contract that receives a plain list of persons to display.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface IPersonListView extends IPageView {

    void bindPersonList(List<Person> list);
}
