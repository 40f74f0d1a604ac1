/*
 * Paged view that receives one page of friend items of any element type T.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IFriendView<T> extends IPageView{
    void bindFriendList(List<T> list);
}
