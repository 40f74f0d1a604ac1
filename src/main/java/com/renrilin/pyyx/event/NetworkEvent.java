/*
 * Describes a network-related notice by a code, a severity level, a reason given either as text or
 * as a string resource id, and an optional icon resource. Each static factory sets the level and
 * code plus one kind of reason. The custom factories also attach an icon. Receivers can use
 * isEmptyReason to tell whether any reason was supplied at all.
 */
package com.renrilin.pyyx.event;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

public class NetworkEvent {
    public static final int LEVEL_WARNING = 0;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_CUSTOM = 2;

    public static final int CODE_SERVER_WARNING = 1;
    public static final int CODE_UPLOAD_CONTACT_WARNING = 2;
    public static final int CODE_CONTACT_PERMISSION_ERROR = -1;
    public static final int CODE_TOO_LESS_IMPS = 3;
    public static final int CODE_RECOMMEND_FRIENDS = 4;

    private int code;
    private int level;
    /**
     * Zero means no resource was given, which isResEmpty relies on.
     */
    private int reasonRes;
    private String reason;
    /**
     * Zero unless a custom factory or the setter supplies an icon.
     */
    private int customIconRes;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getReasonRes() {
        return reasonRes;
    }

    public void setReasonRes(int reasonRes) {
        this.reasonRes = reasonRes;
    }

    public boolean isEmptyReason(){
        // True only when neither text nor resource is set; for example, a newly constructed event
        // has null text and resource 0, so this returns true.
        return isTextEmpty() && isResEmpty();
    }

    public boolean isResEmpty() {
        return reasonRes == 0;
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(reason);
    }

    public int getCustomIconRes() {
        return customIconRes;
    }

    public void setCustomIconRes(int customIconRes) {
        this.customIconRes = customIconRes;
    }

    public static NetworkEvent warning(int code, String reason) {
        NetworkEvent event = new NetworkEvent();
        event.setLevel(LEVEL_WARNING);
        event.setReason(reason);
        event.setCode(code);
        return event;
    }

    /**
     * This overload is picked for int arguments, so a string resource id goes into reasonRes and
     * reason stays null.
     */
    public static NetworkEvent warning(int code, @StringRes int reason) {
        NetworkEvent event = new NetworkEvent();
        event.setLevel(LEVEL_WARNING);
        event.setReasonRes(reason);
        event.setCode(code);
        return event;
    }

    public static NetworkEvent error(int code, @StringRes int reason){
        NetworkEvent event = new NetworkEvent();
        event.setLevel(LEVEL_ERROR);
        event.setReasonRes(reason);
        event.setCode(code);
        return event;
    }

    public static NetworkEvent error(int code, String reason){
        NetworkEvent event = new NetworkEvent();
        event.setLevel(LEVEL_ERROR);
        event.setReason(reason);
        event.setCode(code);
        return event;
    }

    public static NetworkEvent custom(int code, @StringRes int reason, @DrawableRes int iconRes) {
        NetworkEvent event = new NetworkEvent();
        event.setLevel(LEVEL_ERROR);
        event.setReasonRes(reason);
        event.setCode(code);
        event.setCustomIconRes(iconRes);
        return event;
    }

    /**
     * Text variant of the custom factory; reasonRes stays 0, so isResEmpty is true.
     */
    public static NetworkEvent custom(int code, String reason, @DrawableRes int iconRes) {
        NetworkEvent event = new NetworkEvent();
        event.setLevel(LEVEL_ERROR);
        event.setReason(reason);
        event.setCode(code);
        event.setCustomIconRes(iconRes);
        return event;
    }
}
