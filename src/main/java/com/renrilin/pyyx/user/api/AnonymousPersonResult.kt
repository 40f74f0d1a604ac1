/*
 * Concrete DataResult<AnonymousPerson> class, so requests have a class to parse into.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.AnonymousPerson

import request.DataResult

class AnonymousPersonResult : DataResult<AnonymousPerson>()
