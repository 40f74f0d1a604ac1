/*
 * Public-field holder of contact and friend counts, stored with an area code.
 */
package com.renrilin.pyyx.models;

public class ContactRegisterNum {
    public long contacts_num; // 标记为人脉的数字和
    public long area_code;
    public long phone; //手机地址的注册用户数字和
    public long friend_num; //好友数字和
    public long contacts_user_num;//标记为人脉的去重后的数字
}
