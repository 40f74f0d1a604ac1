/*
 * Holds one account link to a third-party platform, named by the QQ or WEIBO key, along with
 * profile fields copied from that platform's login. The two mapper methods fill the profile from a
 * user-info map and take the token and user id from the ShareSDK PlatformDb record. The platform
 * key and bind flag are set separately, and the binded, isQQ, isWeibo and bindedQQ/bindedWeibo
 * checks are built on them.
 */
package com.renrilin.pyyx.models;

import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class BindInfo {

    public static final String QQ = "qq";
    public static final String WEIBO = "weibo";

    private String platform;//第三方平台标识
    private int isbind;//是否已绑定 0否 1是
    private String user_id;//qq 或者微博的user_id
    private String token;//qq 或者微博的token
    private String user_header;//qq 或者微博的头像
    private String nick_name;//qq 或者微博的昵称
    private String city;//qq 或者微博的城市
    private int gender;//qq 或者微博的性别 1为男

    public String getNick_name() {
        // A missing nickname comes back as "", so display code needs no null check; the header
        // getter below does the same.
        return nick_name == null ? "" : nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_header() {
        return user_header == null ? "" : user_header;
    }

    public void setUser_header(String user_header) {
        this.user_header = user_header;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getIsbind() {
        return isbind;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    /**
     * Any value other than 1, including the default 0, counts as not bound.
     */
    public boolean binded() {
        return isbind == 1;
    }

    public boolean isQQ() {
        return QQ.equals(platform);
    }

    public boolean isWeibo() {
        return WEIBO.equals(platform);
    }

    /**
     * Both the platform key and the bind flag must match, so a bound Weibo entry returns false
     * here.
     */
    public boolean bindedQQ() {
        return isQQ() && binded();
    }

    public boolean bindedWeibo() {
        return isWeibo() && binded();
    }

    /**
     * Each lookup calls toString directly, so a key missing from the map throws
     * NullPointerException. Gender becomes 1 only when the value equals the literal "男", and 0 for
     * anything else.
     */
    public void qqInfoToBindInfo(PlatformDb db, HashMap<String, Object> hashMap) {
        String qqUserHeader = hashMap.get("figureurl_qq_2").toString();
        String qqNickname = hashMap.get("nickname").toString();
        String qqCity = hashMap.get("city").toString();
        int qqGender = "男".equals(hashMap.get("gender").toString()) ? 1 : 0;
        setNick_name(qqNickname);
        setGender(qqGender);
        setUser_header(qqUserHeader);
        setCity(qqCity);
        setToken(db.getToken());
        setUser_id(db.getUserId());
    }

    public void weiboInfoToBindInfo(PlatformDb db, HashMap<String, Object> hashMap) {
        // Same steps as the QQ mapping but with the Weibo keys; gender is 1 only for "m", so "f"
        // or any other value gives 0.
        String weiboUserHeader = hashMap.get("avatar_large").toString();
        String weiboNickname = hashMap.get("name").toString();
        String weiboCity = hashMap.get("city").toString();
        int weiboGender = "m".equals(hashMap.get("gender").toString()) ? 1 : 0;
        setNick_name(weiboNickname);
        setGender(weiboGender);
        setUser_header(weiboUserHeader);
        setCity(weiboCity);
        setToken(db.getToken());
        setUser_id(db.getUserId());
    }
}
