/*
 * Paged view that takes the whole PageData of persons rather than only its list.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.presenter.base.IPageView;

public interface ICommonFriendListView extends IPageView {

    public void bindData(PageData<Person> data);
}
