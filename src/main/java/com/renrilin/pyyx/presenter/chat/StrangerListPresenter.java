/*
 * Chat-list presenter for strangers: after the base binding, an empty page resets the stranger
 * notification node and, on the first page only, shows the empty view.
 */
package com.renrilin.pyyx.presenter.chat;

import com.brivivan.data.model.ChatListData;
import com.brivivan.data.request.RequestParamsProvider;
import com.brivivan.module.chat.IChatModule;
import com.renrilin.pyyx.fragments.BaseChatListFragment;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.utils.CollectionUtils;

public class StrangerListPresenter extends ChatListPresenter {

    private IEmptyChatListView mEmptyChatListView;

    public StrangerListPresenter(IChatModule iChatModule, IEmptyChatListView iPageView, BaseChatListFragment.ChatType chatType) {
        super(iChatModule, iPageView, chatType);
        mEmptyChatListView = iPageView;
    }

    @Override
    public void bindData(ChatListData data) {
        super.bindData(data);
        if (CollectionUtils.isEmpty(data.getDataList())) {
            // Resets the stranger item node to 0, stamped with the current server timestamp.
            NotificationNode.updateStrangerItemNode(0L, RequestParamsProvider.getRequestServerTimeStamp());
            // An empty later page does not show the empty view; only an empty first page does.
            if (data.isFirstPage()) {
                mEmptyChatListView.showEmptyView();
            }
        }
    }
}
