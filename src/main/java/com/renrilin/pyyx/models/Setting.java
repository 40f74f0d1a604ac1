/*
 * Holds setting values as nullable Integer fields, plus string keys for five of them. Because the
 * fields are boxed, a value that was never set stays null. Every getter returns that raw value
 * except getIs_bound_weixin, which maps null to 0.
 */
package com.renrilin.pyyx.models;

public class Setting {
    /**
     * Each key string equals the name of its matching field below, from notification_sound to
     * new_tag. nearby, disturb and the two bound fields have no key constant.
     */
    public static String KEY_NOTIFY_SOUND = "notification_sound";
    public static String KEY_NEW_IMP = "new_imp";
    public static String KEY_PARTICIPATE_IMP = "participate_imp";
    public static String KEY_CHAT_MSG = "chat_message";
    public static String KEY_NEW_TAG = "new_tag";

    /**
     * Boxed Integer lets a missing value stay null, which is distinct from a stored 0; unboxing a
     * null from these getters would throw NullPointerException.
     */
    private Integer nearby;
    private Integer notification_sound;
    private Integer new_imp;
    private Integer participate_imp;
    private Integer chat_message;
    private Integer new_tag;
    private Integer disturb;
    /**
     * s_bound_weixin and is_bound_weixin are separate fields with separate accessors, and only the
     * latter has a null fallback.
     */
    private Integer s_bound_weixin;
    private Integer is_bound_weixin;

    public Integer getNearby() {
        return nearby;
    }

    public void setNearby(Integer nearby) {
        this.nearby = nearby;
    }

    public Integer getS_bound_weixin() {
        return s_bound_weixin;
    }

    public void setS_bound_weixin(Integer s_bound_weixin) {
        this.s_bound_weixin = s_bound_weixin;
    }

    public Integer getNew_imp() {
        return new_imp;
    }

    public void setNew_imp(Integer new_imp) {
        this.new_imp = new_imp;
    }

    public Integer getNew_tag() {
        return new_tag;
    }

    public void setNew_tag(Integer new_tag) {
        this.new_tag = new_tag;
    }

    public Integer getChat_message() {
        return chat_message;
    }

    public void setChat_message(Integer chat_message) {
        this.chat_message = chat_message;
    }

    public Integer getParticipate_imp() {
        return participate_imp;
    }

    public void setParticipate_imp(Integer participate_imp) {
        this.participate_imp = participate_imp;
    }

    public Integer getNotification_sound() {
        return notification_sound;
    }

    public void setNotification_sound(Integer notification_sound) {
        this.notification_sound = notification_sound;
    }

    public Integer getDisturb() {
        return disturb;
    }

    public void setDisturb(Integer disturb) {
        this.disturb = disturb;
    }

    /**
     * Returns 0 in place of null, so an unset field reads 0 while a stored 1 reads 1, and callers
     * can unbox the result directly.
     */
    public Integer getIs_bound_weixin() {
        return is_bound_weixin == null ? 0 : is_bound_weixin;
    }

    public void setIs_bound_weixin(Integer is_bound_weixin) {
        this.is_bound_weixin = is_bound_weixin;
    }
}
