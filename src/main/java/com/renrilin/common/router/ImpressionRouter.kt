/*
 * Opens the multi-image preview with the URL list, the starting position and whether to show the
 * page indicator.
 */
package com.renrilin.common.router

import com.alibaba.android.arouter.launcher.ARouter

object ImpressionRouter {
    @JvmStatic
    fun goMultiImagePreview(
        imageList: ArrayList<String>, position: Int, needShowIndicator: Boolean
    ) {
        // The extra keys are literal strings that the preview screen must read exactly as written.
        ARouter.getInstance().build(RouterUrl.multiImagePreview)
            .withInt("PREVIEW_MODE", 2)
            .withStringArrayList("URLS", imageList)
            .withInt("PRESET_POSITION", position)
            .withBoolean("KEY_NEED_SHOW_INDICATOR", needShowIndicator).navigation()
    }
}
