/*
 * Builds the POST request that sends the app's version code to check for an update.
 */
package api

import model.UpgradeData

import request.DataResult

object UpgradeApi {

    fun checkUpgrade(versionCode: Long?): ApiRequest<DataResult<UpgradeData>> {
        return PostRequest<DataResult<UpgradeData>>("/v1/app/update").addParam("version_code", versionCode)
    }

}
