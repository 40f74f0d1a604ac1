/*
 * Paged list view that can also show an empty-state placeholder.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.presenter.IPageView;

public interface IEmptyChatListView extends IPageView {
    void showEmptyView();
}
