/*
 * Concrete DataResult<Person> class, used by getPersonInfo to parse the profile.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.Person

import request.DataResult

class PersonResult : DataResult<Person>()
