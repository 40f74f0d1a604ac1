/*
 * Holds a third-party account's details before binding: open id, union id, nickname, avatar, sex,
 * access token and location. The three static factories turn a string map keyed by uid, name,
 * gender, iconurl, accessToken and similar keys into a BindData for WeChat, Weibo or QQ. Fields
 * are set only through the constructor and have getters only.
 */
package com.renrilin.pyyx.user.api.model;

import java.util.Map;

public class BindData {
    private String mOpenId;
    private String mNickName;
    private String mAvatar;
    private String mSex;
    private String mAccessToken;
    private String mCountry;
    private String mProvince;
    private String mCity;
    private String mUnionId;

    /**
     * Leaves every field null.
     */
    public BindData() {
    }

    public BindData(String openId, String unionId, String nickName, String avatar, String sex,
                    String accessToken, String country, String province, String city) {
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
     * The locals are passed in swapped order, so mOpenId receives the map's openid entry and
     * mUnionId its uid entry. Sex becomes "1" only when gender equals "男"; any other or missing
     * gender gives "0". Missing keys give null fields, and a null map throws NullPointerException.
     */
    public static BindData createForWeixin(Map<String, String> map) {
        String openId = map.get("uid");
        String unionId = map.get("openid");
        String nickName = map.get("name");
        int sex = "男".equals(map.get("gender")) ? 1 : 0;
        String avatar = map.get("iconurl");
        String access = map.get("accessToken");
        String country = map.get("country");
        String province = map.get("province");
        String city = map.get("city");
        return new BindData(unionId, openId, nickName, avatar, String.valueOf(sex), access, country, province, city);
    }

    /**
     * Sets no union id (null) and empty country, province and city; sex follows the same "男" test.
     */
    public static BindData createForWeibo(Map<String, String> map) {
        String openId = map.get("uid");
        String nickName = map.get("name");
        int sex = "男".equals(map.get("gender")) ? 1 : 0;
        String avatar = map.get("iconurl");
        String access = map.get("accessToken");
        return new BindData(openId, null, nickName, avatar, String.valueOf(sex), access, "", "", "");
    }

    /**
     * Takes the union id from the unionid key and the open id from uid; sex follows the same "男"
     * test.
     */
    public static BindData createForQQ(Map<String, String> map) {
        String unionId = map.get("unionid");
        String openId = map.get("uid");
        String nickName = map.get("name");
        int sex = "男".equals(map.get("gender")) ? 1 : 0;
        String avatar = map.get("iconurl");
        String access = map.get("accessToken");
        String country = map.get("country");
        String province = map.get("province");
        String city = map.get("city");
        return new BindData(openId, unionId, nickName, avatar, String.valueOf(sex), access, country, province, city);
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
