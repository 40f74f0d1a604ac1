package api

import com.renrilin.pyyx.api.model.Notification
import com.renrilin.pyyx.user.api.model.PageData
import request.DataResult

/**
 * @类名 NotificationListPageResult
 * @描述 通知列表
 */
class NotificationListPageResult : DataResult<PageData<Notification>>()
