/*
 * Concrete DataResult type whose payload is RecognitionData, giving a class to parse into.
 */
package com.renrilin.pyyx.user.api

import com.renrilin.pyyx.user.api.model.RecognitionData

import request.DataResult

class RecognitionDataResult : DataResult<RecognitionData>()
