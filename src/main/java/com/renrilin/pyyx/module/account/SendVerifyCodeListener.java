package com.renrilin.pyyx.module.account;

import com.renrilin.pyyx.user.api.model.VerifyCodeData;

/**
 * 发送验证码监听器
 */
public abstract interface SendVerifyCodeListener {

    /**
     * @see com.renrilin.pyyx.module.ModuleListener#onSuccess(Object)
     */
    public abstract void onSuccess();

    /**
     * 验证码发送失败
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    public abstract void onRequestFailure(int errorCode, String errorMessage);

    /**
     * 验证失败
     * @param verifyCodeData
     */
    public abstract void onVerifyFailure(VerifyCodeData verifyCodeData);
}
