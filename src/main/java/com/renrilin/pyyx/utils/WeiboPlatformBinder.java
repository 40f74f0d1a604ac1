/*
 * Supplies the Weibo details to PlatformBinder: the bind type, the platform name, and a mapping
 * from Weibo's profile map and stored credentials into a BindData.
 */
package com.renrilin.pyyx.utils;

import android.app.Activity;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindType;

import java.util.HashMap;

public class WeiboPlatformBinder extends PlatformBinder {

    @Override
    public BindData buildBindData(PlatformDb db, HashMap<String, Object> res) {
        // All four keys must be present, because toString() is called on each value; gender
        // becomes 1 for "m" and 0 for anything else.
        String avatar = res.get("avatar_large").toString();
        String nickName = res.get("name").toString();
        String city = res.get("city").toString();
        int gender = "m".equals(res.get("gender").toString()) ? 1 : 0;
        return new BindData(db.getUserId(), null, nickName, avatar, String.valueOf(gender),
                db.getToken(), "", "", city);
    }

    public WeiboPlatformBinder(Activity activity) {
        super(activity);
    }

    @Override
    protected BindType getBindType() {
        return BindType.WEIBO;
    }

    public void bindAccount() {
        super.bindAccount(SinaWeibo.NAME);
    }
}
