/*
 * Holds one notice entry with a user description, an image URL, a summary line and a friend list,
 * through plain accessors. getTestData builds a fixed sample list.
 */
package com.renrilin.pyyx.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PyNotice implements Serializable{
    private String userDesc;
    private String userImage;
    private String noticeDesc;
    private List<PyFriend> friendList;

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    public List<PyFriend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<PyFriend> friendList) {
        this.friendList = friendList;
    }

    /**
     * Returns a new list on each call. It holds one notice with fixed strings and one friend whose
     * avatar URL is the same as the notice image.
     */
    public static List<PyNotice> getTestData() {
        List<PyNotice> noticeList = new ArrayList<>();

        PyNotice pyNotice = new PyNotice();
        pyNotice.setUserDesc("又迟到了");
        pyNotice.setUserImage("http://images.takungpao.com/2014/0630/20140630103213682.jpg");
        pyNotice.setNoticeDesc("评论  +4 赞  +12");
        List<PyFriend> friends = new ArrayList<>();
        PyFriend f1 = new PyFriend();
        f1.setAvatar("http://images.takungpao.com/2014/0630/20140630103213682.jpg");
        f1.setCommon_friends("哈哈，领导已经知道了，你就。。。");
        friends.add(f1);
        pyNotice.setFriendList(friends);

        noticeList.add(pyNotice);
        return noticeList;
    }

    @Override
    public String toString() {
        return "PyNotice{" +
                "userDesc='" + userDesc + '\'' +
                ", userImage='" + userImage + '\'' +
                ", noticeDesc='" + noticeDesc + '\'' +
                ", friendList=" + friendList +
                '}';
    }
}
