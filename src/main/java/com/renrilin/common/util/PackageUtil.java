package com.renrilin.common.util;

import android.content.Context;

import com.brivivan.sdk.util.PackageUtils;

public class PackageUtil {

    public static long getVersionCode(Context context) {
        return PackageUtils.getVersionCode(context);
    }
}
