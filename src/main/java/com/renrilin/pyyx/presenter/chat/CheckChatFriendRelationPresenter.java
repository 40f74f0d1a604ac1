/*
 * Decides whether a chat screen should prompt the user to add the other person as a friend. For
 * chats that are not anonymous, it fetches that person's profile. It asks the view to show the
 * prompt only when the relation is neither FRIEND nor FOLLOWING and AddChatFriendPreferences does
 * not have the reminder closed for that person. A failed fetch shows the error message as a toast.
 */
package com.renrilin.pyyx.presenter.chat;

import com.brivivan.data.model.Person;
import com.brivivan.data.model.RelationType;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.person.IPersonModule;
import com.renrilin.pyyx.config.AddChatFriendPreferences;
import com.renrilin.pyyx.presenter.BasePresenter;

public class CheckChatFriendRelationPresenter extends BasePresenter {

    private ICheckChatPersonRelationView mICheckChatPersonRelationView;
    private IPersonModule mIPersonModule;

    public CheckChatFriendRelationPresenter(ICheckChatPersonRelationView iCheckChatPersonRelationView, IPersonModule iPersonModule) {
        super(iPersonModule);
        this.mICheckChatPersonRelationView = iCheckChatPersonRelationView;
        this.mIPersonModule = iPersonModule;
    }

    public void checkChatFriendRelation(boolean isAnonymous, long personId) {
        // Anonymous chats return at once: no request is sent and no view callback follows.
        if(isAnonymous) return;

        mIPersonModule.getPersonInformation(personId, new ModuleListener<DataResult<Person>>() {
            @Override
            public void onSuccess(DataResult<Person> data) {
                // The preference lookup uses the id from the fetched profile, not the personId
                // passed in.
                handlerFriendRelationShip(data.getData().getRelationType(), data.getData().getId());
            }

            @Override
            public void onFailure(int code, String message) {
                mICheckChatPersonRelationView.showToast(message);
            }
        });
    }

    private void handlerFriendRelationShip(RelationType relationType, long toPersonId) {
        if(isToPersonFriendToMe(relationType)) return;
        if(isCloseAddFriendRemind(toPersonId)) return;

        mICheckChatPersonRelationView.needSHowAddFriendView(relationType);
    }


    /**
     * FOLLOWING suppresses the prompt the same way FRIEND does.
     */
    private boolean isToPersonFriendToMe(RelationType relationType) {
        return relationType == RelationType.FRIEND || relationType == RelationType.FOLLOWING;
    }

    /**
     * A new AddChatFriendPreferences is created for each check instead of being kept in a field.
     */
    private boolean isCloseAddFriendRemind(long toPersonId) {
        AddChatFriendPreferences addChatFriendPreferences = new AddChatFriendPreferences();
        return addChatFriendPreferences.isCloseAddFriendRemind(toPersonId);
    }


}
