package com.renrilin.pyyx.module.account;

/**
 * 账号失效监听器
 */
public abstract interface AccountInvalidListener {

    /**
     * 账号已被禁
     * @param message 提示语句
     */
    public abstract void accountDisabled(String message);
}
