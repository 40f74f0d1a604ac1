/*
 * Normalizes profile maps from the WeChat, Weibo and QQ logins into one shape. Each factory reads
 * that platform's keys, and all three turn the gender string into "1" for "男" and "0" for anything
 * else, including a missing key. Keys absent from the map leave their fields null.
 */
package com.brivivan.data.model;

import java.util.Map;

/**
 * 第三方登录的绑定账号
 */
public class BindData {
    private String mOpenId;
    private String mUnionId;
    private String mNickName;
    private String mAvatar;
    private String mSex;
    private String mAccessToken;
    private String mCountry;
    private String mProvince;
    private String mCity;

    /**
     * Leaves every field null.
     */
    public BindData() {
    }

    public BindData(String openId, String unionId, String nickName, String avatar,
                    String sex, String accessToken, String country, String province, String city) {
        mOpenId = openId;
        mUnionId = unionId;
        mNickName = nickName;
        mAvatar = avatar;
        mSex = sex;
        mAccessToken = accessToken;
        mCountry = country;
        mProvince = province;
        mCity = city;
    }

    /**
     * Takes the union id from "uid" and the open id from "openid". Gender "男" becomes "1", and any
     * other value or a missing key becomes "0".
     */
    public static BindData createForWeixin(Map<String, String> map) {

        String unionId = map.get("uid");
        String openId = map.get("openid");
        String nickName = map.get("name");
        int sex;
        if ("男".equals(map.get("gender"))) {
            sex = 1;
        } else {
            sex = 0;
        }
        String iconUrl = map.get("iconurl");
        String accessToken = map.get("accessToken");
        String country = map.get("country");
        String province = map.get("province");
        String city = map.get("city");

        // Sex goes in as a string, so 1 is stored as "1".
        return
            new BindData(openId, unionId, nickName, iconUrl,
                    String.valueOf(sex), accessToken, country, province, city);
    }

    /**
     * Weibo's "uid" becomes the open id and the union id stays null. Country, province and city
     * are empty strings rather than null.
     */
    public static BindData createForWeibo(Map<String, String> map) {
        String openId = map.get("uid");
        String nickName = map.get("name");
        int sex;
        if ("男".equals(map.get("gender"))) {
            sex = 1;
        } else {
            sex = 0;
        }
        String iconUrl = map.get("iconurl");
        String accessToken = map.get("accessToken");

        return
            new BindData(openId, null, nickName, iconUrl,
                    String.valueOf(sex), accessToken, "", "", "");
    }

    /**
     * Unlike the WeChat factory, "uid" becomes the open id and the union id comes from "unionid".
     */
    public static BindData createForQQ(Map<String, String> map) {

        String unionId = map.get("unionid");
        String openId = map.get("uid");
        String nickName = map.get("name");
        int sex;
        if ("男".equals(map.get("gender"))) {
            sex = 1;
        } else {
            sex = 0;
        }
        String iconUrl = map.get("iconurl");
        String accessToken = map.get("accessToken");

        String country = map.get("country");
        String province = map.get("province");
        String city = map.get("city");

        return
            new BindData(openId, unionId, nickName, iconUrl,
                    String.valueOf(sex), accessToken, country, province, city);
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getSex() {
        return mSex;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getUnionId() {
        return mUnionId;
    }


}
