/*
 * Response type carrying a Setting, returned by SettingApi.loadSettings.
 */
package com.renrilin.pyyx.setting.api

import com.renrilin.pyyx.setting.model.Setting
import request.DataResult

class SettingResult : DataResult<Setting>()
