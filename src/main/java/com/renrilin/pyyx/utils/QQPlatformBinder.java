/*
 * Binds QQ accounts: it starts binding with the QQ platform name and maps QQ's user-info fields
 * into BindData tagged BindType.QQ.
 */
package com.renrilin.pyyx.utils;

import android.app.Activity;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;

import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindType;

import java.util.HashMap;

public class QQPlatformBinder extends PlatformBinder {

    public QQPlatformBinder(Activity activity){
        super(activity);
    }

    @Override
    protected BindType getBindType() {
        return BindType.QQ;
    }

    @Override
    public BindData buildBindData(PlatformDb db, HashMap<String, Object> hashMap) {
        // All four keys must be present; a missing one makes toString throw, so the result never
        // reaches the listener.
        String headPic = hashMap.get("figureurl_qq_2").toString();
        String nickName = hashMap.get("nickname").toString();
        String location = hashMap.get("city").toString();
        String gender = hashMap.get("gender").toString();
        // A gender equal to the escaped string gives 1 and any other value gives 0; the number is
        // passed on as "1" or "0".
        int sex = "\u7537".equals(gender) ? 1 :0;
        String token = db.getToken();
        return new BindData(db.getUserId(), null, nickName, headPic, String.valueOf(sex), token, "", "", location);
    }
    
    public void bindAccount() {
        super.bindAccount(QQ.NAME);
    }
}
