/*
 * Concrete DataResult<SearchData<Person>> class, the parse target of search.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.api.model.SearchData

import request.DataResult

class PersonSearchResult : DataResult<SearchData<Person>>()
