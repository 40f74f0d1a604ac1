/*
 * Response type carrying a CommonMessage, returned by setDisturb and setNearBy.
 */
package com.renrilin.pyyx.setting.api

import com.renrilin.pyyx.setting.model.CommonMessage
import request.DataResult

class MessageResult : DataResult<CommonMessage>()
