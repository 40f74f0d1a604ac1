/*
 * Checks whether a newer app version exists and opens UpdateActivity when one applies. upgrade()
 * creates an UpgradeModule and requests a check against the installed version code. The result
 * callback accepts either an UpgradeData or a DataResult that wraps one, and both branches apply
 * the same rule. A forced upgrade is shown every time. Other upgrade types are shown only once the
 * server time has passed a stored threshold, and showing one moves the threshold to the next
 * midnight, which limits them to once per day.
 */
package manager

import activity.UpdateActivity
import android.content.Context
import android.content.SharedPreferences
import com.renrilin.common.PyyxLog
import com.renrilin.common.request.RequestDateProvider
import com.renrilin.common.result.Result
import com.renrilin.common.util.PackageUtil
import java.util.Calendar
import model.UpgradeData
import model.UpgradeType
import module.UpgradeModule
import request.DataResult

class UpgradeManager {
    private var upgradeModule: UpgradeModule? = null
    private val KEY_NAME = "UPGRADE"
    private val UPGRADE_DIALOG_TIME = "upgrade_dialog_time"
    private var sharedPreferences: SharedPreferences? = null
    fun upgrade(context: Context): Boolean {
        upgradeModule = UpgradeModule()
        checkUpdate(context, PackageUtil.getVersionCode(context))
        // The return value is always false. Any upgrade prompt comes only from the callback set in
        // checkUpdate.
        return false
    }

    private fun checkUpdate(context: Context, versionCode: Long) {
        if (upgradeModule != null) {
            val build = upgradeModule?.checkUpgrade(versionCode)
            if (build != null) {
                build._func = { it: Result ->
                    if (it is UpgradeData) {
                        PyyxLog.i("upgrade:", "checkUpdate", " checkUpgrade success")
                        // For example, with installed version 10, lastVersionCode 12, a non-forced
                        // type and no stored threshold (0), any positive server time passes, so
                        // the dialog opens and a new threshold is saved.
                        if (it.lastVersionCode > versionCode && (it.upgradeType === UpgradeType.FORCE
                            // 正常升级类型有频率限制
                            || checkInValidDataTime(context, UPGRADE_DIALOG_TIME))
                        ) {
                            UpdateActivity.start(context, it.apkUrl, it.upgradeType?.id ?: 0, it.description)
                            //更新弹窗 记录第二天时间
                            if (it.upgradeType !== UpgradeType.FORCE) {
                                saveUpgradeDialogTime(context)
                            }
                        }
                    } else if (it is DataResult<*> && it.data is UpgradeData) {
                        val data = it.data as? UpgradeData
                        PyyxLog.i("upgrade:", "checkUpdate", " checkUpgrade success")
                        if (data != null && data.lastVersionCode > versionCode && (data.upgradeType === UpgradeType.FORCE
                            // 正常升级类型有频率限制
                            || checkInValidDataTime(context, UPGRADE_DIALOG_TIME))
                        ) {
                            UpdateActivity.start(context, data.apkUrl, data.upgradeType?.id ?: 0, data.description)
                            //更新弹窗 记录第二天时间
                            if (data.upgradeType !== UpgradeType.FORCE) {
                                saveUpgradeDialogTime(context)
                            }
                        }

                    } else {
                        PyyxLog.i("upgrade:", "checkUpdate", " checkUpgrade success")
                    }
                }
                build.failureCallback { it: String ->
                    PyyxLog.i("upgrade:", "checkUpdate", "checkUpgrade failure = $it")
                }
            }
        }
    }

    /**
     * @param key
     * @return 校验 key 类型对应的数据时间是否有有效
     */
    private fun checkInValidDataTime(context: Context, key: String): Boolean {
        val time = RequestDateProvider.getRequestServerTimeMillis()
        val validDatetime = getSharePreferences(context).getLong(key, 0L)
        PyyxLog.i(
            "upgrade:", "checkInValidDataTime",
            "key=$key  time=$time validDatetime=$validDatetime "
        )
        // The comparison is strict, so a server time equal to the stored threshold still blocks
        // the dialog.
        return time > validDatetime
    }

    /**
     * 保存升级弹窗时间
     */
    private fun saveUpgradeDialogTime(context: Context) {
        // The threshold is written with apply(), which stores it asynchronously.
        getSharePreferences(context).edit().putLong(UPGRADE_DIALOG_TIME, getValidDatetime().timeInMillis)
            .apply()
    }

    /**
     * 获取明天的时间
     */
    private fun getValidDatetime(): Calendar {
        val time = Calendar.getInstance()
        val requestServerTimeMillis = RequestDateProvider.getRequestServerTimeMillis()
        //默认明天零点
        time.timeInMillis = requestServerTimeMillis
        time[Calendar.HOUR_OF_DAY] = 0
        time[Calendar.MINUTE] = 0
        time[Calendar.SECOND] = 0
        time[Calendar.MILLISECOND] = 0
        // The time is first truncated to midnight of the current day and then moved one day ahead.
        // For example, 15:30 on one day becomes 00:00 of the next day, computed in the device's
        // default time zone.
        time.add(Calendar.DAY_OF_YEAR, 1)
        return time
    }

    private fun getSharePreferences(context: Context): SharedPreferences {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE)
        }
        // The non-null assertion holds because the field was set just above whenever it was null.
        return sharedPreferences!!
    }
}
