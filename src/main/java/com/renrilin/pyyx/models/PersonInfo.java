/*
 * Profile statistics for one person: impression, tag, like, friend and comment counts, view totals
 * split between app and WeChat, pre-rendered duration strings and a shared WeChat relationship.
 * There are only plain fields and accessors and nothing is computed, so totals and their app and
 * WeChat parts are never checked against each other.
 */
package com.renrilin.pyyx.models;

public class PersonInfo {
    private String duration; //渲染出的 相识时长
    private long imp_num;//印象数
    private long tag_num;//标签数
    private long view_num; //查看次数
    private long view_user_num; //查看人数
    /**
     * Free text, returned as is and possibly null.
     */
    private String autograph;
    private long app_view_num; //app查看次数
    private long app_view_user_num; //app查看人数
    private long wechat_view_num; //wechat查看次数
    private long wechat_view_user_num; //wechat查看人数
    private WechatMoment wx_moment;//共同微信关系
    /**
     * like_num, friend_num and comment_num are long and read 0 when absent, so 0 cannot tell a
     * missing count from a real zero.
     */
    private long like_num;
    private long friend_num;
    private long comment_num;
    /**
     * Unlike the counters, these are display strings; nothing here parses them.
     */
    private String app_duration;
    private String wechat_duration;
    /**
     * The only int counter; every other count is long.
     */
    private int app_person_like_num;

    public String getDuration() {
        // Rendered text returned as is; null when the response omits it.
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public WechatMoment getWx_moment() {
        // Null when absent; callers must check before reading it.
        return wx_moment;
    }

    public void setWx_moment(WechatMoment wx_moment) {
        this.wx_moment = wx_moment;
    }

    public long getImp_num() {
        return imp_num;
    }

    public void setImp_num(long imp_num) {
        this.imp_num = imp_num;
    }

    public long getTag_num() {
        return tag_num;
    }

    public void setTag_num(long tag_num) {
        this.tag_num = tag_num;
    }

    public long getView_num() {
        return view_num;
    }

    public void setView_num(long view_num) {
        this.view_num = view_num;
    }

    public long getView_user_num() {
        return view_user_num;
    }

    public void setView_user_num(long view_user_num) {
        this.view_user_num = view_user_num;
    }

    public long getApp_view_num() {
        return app_view_num;
    }

    public void setApp_view_num(long app_view_num) {
        this.app_view_num = app_view_num;
    }

    public long getApp_view_user_num() {
        return app_view_user_num;
    }

    public void setApp_view_user_num(long app_view_user_num) {
        this.app_view_user_num = app_view_user_num;
    }

    public long getWechat_view_num() {
        return wechat_view_num;
    }

    public void setWechat_view_num(long wechat_view_num) {
        this.wechat_view_num = wechat_view_num;
    }

    public long getWechat_view_user_num() {
        return wechat_view_user_num;
    }

    public void setWechat_view_user_num(long wechat_view_user_num) {
        this.wechat_view_user_num = wechat_view_user_num;
    }

    public long getLike_num() {
        return like_num;
    }

    public void setLike_num(long like_num) {
        this.like_num = like_num;
    }

    public long getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(long friend_num) {
        this.friend_num = friend_num;
    }

    public long getComment_num() {
        return comment_num;
    }

    public void setComment_num(long comment_num) {
        this.comment_num = comment_num;
    }

    public String getApp_duration() {
        return app_duration;
    }

    public void setApp_duration(String app_duration) {
        this.app_duration = app_duration;
    }

    public String getWechat_duration() {
        return wechat_duration;
    }

    public void setWechat_duration(String wechat_duration) {
        this.wechat_duration = wechat_duration;
    }

    public int getApp_person_like_num() {
        // Kept as int, so it widens into a long total without a cast but cannot hold values above
        // Integer.MAX_VALUE.
        return app_person_like_num;
    }

    public void setApp_person_like_num(int app_person_like_num) {
        this.app_person_like_num = app_person_like_num;
    }
}
