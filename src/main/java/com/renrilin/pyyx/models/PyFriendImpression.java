/*
 * Groups one tag (tagId and tagName) with one friend, that friend's impressions, a count and a
 * flag for more entries. The create factories fill in only the tag and the friend; impressions,
 * imp_num, more_imps, type and name keep their defaults. One factory converts a dao Person through
 * PersonFactory.toPyFriend, and the others build a PyFriend from an id, a name and an optional
 * avatar. The four-argument factory passes a null avatar to the five-argument one. The friend
 * accessors return "" or -1 when no friend is set, so they are safe to call on a partly filled
 * object.
 */
package com.renrilin.pyyx.models;

import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.factory.PersonFactory;

import java.io.Serializable;
import java.util.List;

/**
 * 好友印象标签类，用于显示好友的印象标签，包含：好友信息，印象标签信息，印象列表
 */
public class PyFriendImpression implements Serializable {

    private String name;
    private PyFriend friend;
    private long tagId;
    private int type;
    private List<PyImpression> impressions;
    private String tagName;
    private long imp_num;
    private boolean more_imps;//是否有更多印象

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PyFriend getFriend() {
        return friend;
    }

    public void setFriend(PyFriend friend) {
        this.friend = friend;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PyImpression> getImpressions() {
        return impressions;
    }

    public void setImpressions(List<PyImpression> impressions) {
        this.impressions = impressions;
    }

    public String getTagName() {
        // Null becomes "" so the tag label can be shown without a check.
        return tagName == null ? "" : tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public long getImp_num() {
        return imp_num;
    }

    public void setImp_num(long imp_num) {
        this.imp_num = imp_num;
    }

    public boolean isMore_imps() {
        return more_imps;
    }

    public void setMore_imps(boolean more_imps) {
        this.more_imps = more_imps;
    }

    public String getFriendName(){
        return friend == null ?"" :friend.getName();
    }
    public String getFriendAvatar(){
        return friend == null ?"" :friend.getAvatar();
    }
    public long getFriendId(){
        // -1 means no friend is attached; getFriendUserId uses the same rule.
        return friend == null ?-1 :friend.getId();
    }
    public long getFriendUserId(){
        return friend == null ?-1 :friend.getUser_id();
    }

    public static PyFriendImpression create(long tagId, String tagName, Person person){
        PyFriendImpression result = new PyFriendImpression();
        result.setTagId(tagId);
        result.setTagName(tagName);
        // All field mapping from Person is done by PersonFactory.toPyFriend.
        result.setFriend(PersonFactory.toPyFriend(person));
        return result;
    }
    public static PyFriendImpression create(long tagId, String tagName, long personId, String personName){
        // The avatar passes on as null, and since PyFriend.getAvatar returns it raw,
        // getFriendAvatar then gives null rather than "".
        return create(tagId, tagName, personId, personName, null);
    }
    public static PyFriendImpression create(long tagId, String tagName, long personId, String personName, String personAvatar){
        PyFriendImpression pyFriendImp = new PyFriendImpression();
        pyFriendImp.setTagId(tagId);
        pyFriendImp.setTagName(tagName);
        PyFriend pyFriend = new PyFriend();
        // personId goes into id, not user_id, so getFriendUserId returns 0 for a friend built
        // here.
        pyFriend.setId(personId);
        pyFriend.setName(personName);
        pyFriend.setAvatar(personAvatar);
        pyFriendImp.setFriend(pyFriend);
        return pyFriendImp;
    }
}
