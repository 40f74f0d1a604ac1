/*
 * Friend list of Person items that is also told which position was deleted.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.Person;

public interface IVideoFriendView extends IFriendView<Person> {
    void onDeleteFriendSuccess(int position);
}
