/*
 * Response type whose data payload is parsed as a User.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.User

import request.DataResult

class UserResult : DataResult<User>()
