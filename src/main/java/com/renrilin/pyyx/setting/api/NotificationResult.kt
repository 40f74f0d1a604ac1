/*
 * Response type carrying NotificationData, returned by SettingApi.setNotification.
 */
package com.renrilin.pyyx.setting.api

import com.renrilin.pyyx.setting.model.NotificationData
import request.DataResult

class NotificationResult : DataResult<NotificationData>()
