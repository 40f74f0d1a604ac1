/*
 * Loads pages of a person list, chosen by a fixed list id, through the person module.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.user.module.person.IPersonModule;

public class RecommendFriendPresenter extends BaseFriendListPresenter {
    IPersonModule mPersonModule;
    long mListId;

    public RecommendFriendPresenter(IPersonModule personModule, IFriendListView view, long listId) {
        super(personModule, view);
        this.mPersonModule = personModule;
        this.mListId = listId;
    }

    /**
     * The same mListId, set once in the constructor, is sent with every page number.
     */
    @Override
    public void loadData(int page) {
        mPersonModule.personList(mListId, page, getPageModuleListener());
    }

}
