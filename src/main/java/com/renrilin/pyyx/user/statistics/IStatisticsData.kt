package com.renrilin.pyyx.user.statistics

import java.io.Serializable

/**
 * 数据统计事件
 * 可以是多页面之间的交互事件即Activity的事件
 * 也可以是页面内的点击事件
 */
interface IStatisticsData : Serializable {

}
