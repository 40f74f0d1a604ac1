/*
 * Declares person-related module operations. Each one returns a ModuleBuild instead of running the
 * request itself. The defaults personId = -1 and personKey = "" let callers pass only the page.
 */
package com.renrilin.pyyx.user.viewmodel.person

import com.renrilin.pyyx.user.ModuleBuild
import com.renrilin.pyyx.user.module.base.IModule

interface IPersonModule : IModule {
    /**
     * 获取用户主页信息
     * @param personId 查看的用户id
     * @param personKey uid, group_id or hot_tag_id
     */
    fun personHome(page: Int, personId: Long = -1, personKey: String = ""): ModuleBuild

    /**
     * Takes the same parameters and defaults as personHome.
     */
    fun personHomeNew(page: Int, personId: Long = -1, personKey: String = ""): ModuleBuild


    fun setStealth(isStealth: Boolean): ModuleBuild

    fun moveHomeItem(
        id: Long,
        pos: Int,
        personId: Long
    ): ModuleBuild

    fun weAppQrCode(weapp: String): ModuleBuild

    fun loadPersonShare(personId: Long): ModuleBuild
}
