/*
 * Keeps a per-person flag in a private SharedPreferences file recording that the add-friend
 * reminder was closed; ids never saved read as false.
 */
package com.renrilin.pyyx.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.pyyx.helper.ApplicationHelper;

public class AddChatFriendPreferences {

    private static final String NAME_PREFERENCES = "add_chat_friend_preferences";
    private static final String KEY_PERSON_ID = "key_person_id";


    private static SharedPreferences mSharedPreferences;

    public AddChatFriendPreferences() {
        mSharedPreferences = ApplicationHelper.getContext().getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveIsCloseAddFriendRemind(long personId){
        // The key is the prefix joined to the id, so person 42 uses "key_person_id42"; only true
        // is ever written through this class.
        mSharedPreferences.edit().putBoolean(KEY_PERSON_ID+personId, true).apply();
    }

    public boolean isCloseAddFriendRemind(long personId){
        return mSharedPreferences.getBoolean(KEY_PERSON_ID+personId,false);
    }

}
