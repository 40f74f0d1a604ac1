/*
 * Concrete DataResult<PageData<Person>> class, shared by personLiker, myFriend and personList.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.PageData
import com.renrilin.pyyx.user.api.model.Person

import request.DataResult

class PersonListPageResult : DataResult<PageData<Person>>()
