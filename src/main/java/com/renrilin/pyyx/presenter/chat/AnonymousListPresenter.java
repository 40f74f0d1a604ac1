/*
 * Reads share data for the anonymous chat list by requesting its first page and wraps it in a
 * Share object for the view. The view then starts sharing. When the page carries no moment share
 * nothing happens, and a request failure shows a toast.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.api.model.ChatListType;
import com.renrilin.pyyx.api.model.ChatPageData;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.module.chat.IChatModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AnonymousListPresenter extends BasePresenter {

    /**
     * Share data is read from page 1 only, so later pages are never requested here.
     */
    private static final int FIRST_PAGE = 1;
    private IChatModule mChatModule;
    private IAnonymousChatListView mAnonymousChatListView;

    public AnonymousListPresenter(IChatModule chatModule, IAnonymousChatListView anonymousChatListView) {
        super(chatModule);
        mChatModule = chatModule;
        mAnonymousChatListView = anonymousChatListView;
    }

    public void loadShareInfo() {
        // The chat entries on this page are not used; only the share block is read.
        mChatModule.getChatList(ChatListType.ANONYMOUS, FIRST_PAGE, new ModuleListener<ChatPageData>() {

            @Override
            public void onSuccess(ChatPageData chatPageData) {
                // Without a share block there is nothing to share, so the view is not called and
                // no error is shown.
                if (chatPageData.getWeChatMomentShare() == null) {
                    return;
                }
                mAnonymousChatListView.startShareWhenBindWechatSuccess(extractShareInfo(chatPageData));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mAnonymousChatListView.showToast(errorMessage);
            }
        });
    }

    private Share extractShareInfo(ChatPageData chatPageData) {
        Share share = new Share();
        // The same moment share value fills both the moment and the message slots of Share.
        share.setWechatMoment(chatPageData.getWeChatMomentShare());
        share.setWechatMessage(chatPageData.getWeChatMomentShare());
        return share;
    }
}
