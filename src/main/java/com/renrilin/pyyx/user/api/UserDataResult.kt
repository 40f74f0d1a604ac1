package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.User

import request.DataResult

/**
 * 用户的数据。
 */
class UserDataResult : DataResult<User>()
