/*
 * Builds the account data sent when binding a third-party login, from the key-value map each
 * platform's login returns. One factory per platform reads its own keys and passes them to the
 * full constructor. Sex is stored as the string "1" or "0", and any key missing from the map comes
 * through as null.
 */
package com.renrilin.pyyx.api.model;

import java.util.Map;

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


    public BindData() {
    }

    /**
     * Stores the values as given with no checks. Callers decide which arguments are null or empty.
     */
    public BindData(String openId, String unionId, String nickName, String avatar,
                    String sex, String accessToken,
                    String country, String province, String city) {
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
     * Reads "openid" as the open id and "uid" as the union id.
     */
    public static BindData createForWeixin(Map<String, String> data) {
        String unionId = data.get("uid");
        String openId = data.get("openid");
        String nickName = data.get("name");
        // Stays 0 unless the "gender" value equals the string exactly; a missing key or any other
        // value leaves 0.
        int gender = 0; // 1 表示男，0 表示女
        String gen = data.get("gender");
        if ("男".equals(gen)) {
            gender = 1;
        }

        String avatar = data.get("iconurl");
        String accessToken = data.get("accessToken");
        String country = data.get("country");
        String province = data.get("province");
        String city = data.get("city");
        return new BindData(openId, unionId, nickName, avatar, String.valueOf(gender), accessToken,
                country, province, city);
    }

    /**
     * The "uid" value serves as the open id. The union id is null, and country, province and city
     * are empty strings because this map is not read for location.
     */
    public static BindData createForWeibo(Map<String, String> data) {
        String uid = data.get("uid");
        String nickName = data.get("name");
        int gender = 0; // 1 表示男，0 表示女
        String gen = data.get("gender");
        if ("男".equals(gen)) {
            gender = 1;
        }

        String avatar = data.get("iconurl");
        String accessToken = data.get("accessToken");
        return new BindData(uid, null, nickName, avatar, String.valueOf(gender), accessToken,
                "", "", "");
    }

    /**
     * The "uid" value serves as the open id and "unionid" as the union id, unlike the Weixin
     * factory, which takes the union id from "uid".
     */
    public static BindData createForQQ(Map<String, String> data) {
        String unionId = data.get("unionid");
        String uid = data.get("uid");
        String nickName = data.get("name");
        int gender = 0; // 1 表示男，0 表示女
        String gen = data.get("gender");
        if ("男".equals(gen)) {
            gender = 1;
        }

        String avatar = data.get("iconurl");
        String accessToken = data.get("accessToken");
        String country = data.get("country");
        String province = data.get("province");
        String city = data.get("city");
        return new BindData(uid, unionId, nickName, avatar, String.valueOf(gender), accessToken,
                country, province, city);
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
