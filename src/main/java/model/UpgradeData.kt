/*
 * Extends Result with upgrade details from JSON, and keeps the upgrade kind as a raw int behind
 * the computed upgradeType property.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.common.result.Result

class UpgradeData : Result() {
	@SerializedName("type")
	private var type = 0

	/**
	 * 最新版本号
	 */
	@SerializedName("last_version_code")
	var lastVersionCode: Long = 0

	/**
	 * 最新版本名称
	 */
	@SerializedName("last_version_name")
	var lastVersionName: String? = null

	/**
	 * 升级文件
	 */
	@SerializedName("file")
	var apkUrl: String = ""

	/**
	 * 升级描述
	 */
	@SerializedName("description")
	var description: String = ""

    /**
     * Reading scans the UpgradeType ids, so 1 gives FORCE and an unknown value such as 5 gives
     * null; assigning null stores 0, which reads back as NORMAL.
     */
    var upgradeType: UpgradeType?
		get() {
            UpgradeType.values().forEach {
                if (it.id == type) {
                    return it
                }
            }
            return null
		}
		set(upgradeType) {
			type = upgradeType?.id ?: 0
		}
}
