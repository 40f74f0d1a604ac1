/*
 * Declares the person-module operations, each returning a ModuleBuild rather than a direct result.
 * They cover a person's home pages, paged feature lists by CommonType, share data, stealth mode,
 * reordering home items and a weapp QR code.
 */
package module.person

import com.renrilin.pyyx.module.IModule

import model.CommonType

import com.renrilin.pyyx.user.ModuleBuild

interface IPersonModule : IModule {

    fun setStealth(isStealth: Boolean): ModuleBuild

    /**
     * When a caller passes only a page, personId defaults to -1L and personKey to an empty string;
     * personHomeNew uses the same defaults.
     */
    fun personHome(
            page: Int,
            personId: Long = -1L,
            personKey: String = ""
    ): ModuleBuild

    fun personHomeNew(
            page: Int,
            personId: Long = -1L,
            personKey: String = ""
    ): ModuleBuild

    /**
     * 专题和定制
     * @param page 页码
     */
    fun commonFeature(page: Int, personId: Long, commonType: CommonType): ModuleBuild

    /**
     * 专题和定制
     * @param page 页码
     */
    fun commonFeatureNew(page: Int, personId: Long, commonType: CommonType): ModuleBuild


    fun loadPersonShare(personId: Long): ModuleBuild

    /**
     * 排列
     */
    fun moveHomeItem(id: Long, pos: Int, personId: Long): ModuleBuild

    fun weAppQrCode(weapp: String): ModuleBuild
}
