/*
 * Wraps UserInfo in DataResult, and getUserInfo parses its response into it.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.UserInfo

import request.DataResult

class ContactRegisterNumResult : DataResult<UserInfo>()
