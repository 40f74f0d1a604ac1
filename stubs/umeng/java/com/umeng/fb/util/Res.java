// Stand-in for the Umeng feedback SDK resource helper: keeps the package name it is given.
package com.umeng.fb.util;

public class Res {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
