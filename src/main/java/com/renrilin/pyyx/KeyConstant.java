package com.renrilin.pyyx;

public final class KeyConstant {
    /**
     * These are shared key strings. Changing one breaks readers still using the old string.
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_MESSAGE = "message";
    public static final String PERSON_KEY="person_key";

    public static final String KEY_IS_MINE="is_mine";//是否是自己发表的感悟
}
