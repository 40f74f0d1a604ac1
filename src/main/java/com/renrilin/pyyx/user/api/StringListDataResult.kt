/*
 * Concrete DataResult<ListData<String>> class, which getRandomName parses its names into.
 */
package com.renrilin.pyyx.user.api

import com.brivivan.data.model.ListData

import request.DataResult

class StringListDataResult : DataResult<ListData<String>>()
