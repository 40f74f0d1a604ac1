/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them as Manifest.permission fields instead of repeating the literals.
 */
package com.renrilin.pyyx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.renrilin.pyyx.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.renrilin.pyyx.push.permission.MESSAGE";

    public static final String RECEIVE_MSG = "com.renrilin.pyyx.permission.RECEIVE_MSG";

    public static final String pyyx = "getui.permission.GetuiService.com.renrilin.pyyx";

    public static final String MIPUSH_RECEIVE = "com.renrilin.pyyx.permission.MIPUSH_RECEIVE";
  }
}
