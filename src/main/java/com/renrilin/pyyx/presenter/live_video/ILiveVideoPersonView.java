/*
 * View callbacks that receive a person's details and whether adding a friend succeeded, plus toast
 * display.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.presenter.IToastView;

public interface ILiveVideoPersonView extends IToastView {

    /**
     * 绑定用户信息
     */
    void bindPersonInfo(Person data);

    void addFriend(boolean success);
}
