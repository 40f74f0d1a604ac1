package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.VerifyCodeData

import request.DataResult

/**
 * 短信验证码的请求结果。
 */
class VerifyCodeDataResult : DataResult<VerifyCodeData>()
