package com.renrilin.pyyx.adapters

/**
 * 结果图片路径存储效果输出显示监听器
 */

interface PathListSizeisEmptyListener{
    /**
     * 当listSize等于0时,返回true,否则为false
     * */
    fun onPathListIsEmpty(isListEmpty: Boolean)
}
