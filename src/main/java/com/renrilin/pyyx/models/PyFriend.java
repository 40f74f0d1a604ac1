/*
 * Holds one friend entry: ids, display text, tag and impression counts, and one attached
 * PyImpression. The name and autograph getters, along with the impression text and image getters,
 * turn null into "" so display code can use them directly. Avatar, tag_names, common_friends and
 * recommend_desc are returned raw and may be null. toString renders the whole object as JSON
 * through fastjson.
 */
package com.renrilin.pyyx.models;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class PyFriend implements Serializable{

    private long id;
    private long user_id;
    private long tag_num;
    private String avatar;
    private String name;
    private String autograph;
    private String recommend_desc;
    private String common_friends;
    private String tag_names;
    private PyImpression impression;
    private long imp_num;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getTag_names() {
        return tag_names;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        // Null becomes "", so callers such as PyFriendImpression.getFriendName never receive null
        // from a friend that exists.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommon_friends() {
        return common_friends;
    }

    public void setCommon_friends(String common_friends) {
        this.common_friends = common_friends;
    }

    public String getAutograph() {
        return autograph == null ? "" : autograph;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public PyImpression getImpression() {
        return impression;
    }

    public void setImpression(PyImpression impression) {
        this.impression = impression;
    }

    public String getImpText(){
        // Gives "" when no impression is attached; otherwise it returns whatever the impression's
        // getText returns.
        return impression == null ?"":impression.getText();
    }

    public String getImpImage(){
        return impression == null ? "" : impression.getImage();
    }

    public long getTag_num() {
        return tag_num;
    }

    public void setTag_num(long tag_num) {
        this.tag_num = tag_num;
    }

    public long getImp_num() {
        return imp_num;
    }

    public void setImp_num(long imp_num) {
        this.imp_num = imp_num;
    }

    @Override
    public String toString(){
        // fastjson serializes through getters, so the output carries the derived impText and
        // impImage, and shows name and autograph as "" rather than leaving them out.
        return JSON.toJSONString(this);
    }

}
