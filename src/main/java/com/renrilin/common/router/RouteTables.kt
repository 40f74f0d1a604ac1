package com.renrilin.common.router

import android.content.Context

/**
 * Names ARouter's route, provider and interceptor tables (com.alibaba.android.arouter.routes) for ARouter.init.
 * ARouter finds them by scanning the APK's dex files, or, when the app version is unchanged, in its own cache;
 * a host without dex files has only the cache, so it is filled here with the tables that this build holds.
 */
object RouteTables {
    private const val PACKAGE = "com.alibaba.android.arouter.routes."
    private val TABLES = listOf(
        "ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi",
        "ARouter\$\$Providers\$\$app", "ARouter\$\$Interceptors\$\$app",
        "ARouter\$\$Root\$\$answer", "ARouter\$\$Root\$\$person", "ARouter\$\$Root\$\$impression",
        "ARouter\$\$Root\$\$user", "ARouter\$\$Root\$\$main", "ARouter\$\$Root\$\$service",
        "ARouter\$\$Root\$\$message", "ARouter\$\$Root\$\$discovery"
    )

    fun load(context: Context) {
        val names = TABLES.map { PACKAGE + it }.filter { exists(it) }.toSet()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .apply()
    }

    private fun exists(name: String) = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
