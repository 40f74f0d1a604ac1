package module.image

import com.renrilin.pyyx.greendao.Image
import com.renrilin.pyyx.greendao.Word

/**
 * 此处主要用于将图片与单词结合的类
 */
data class WordImageResult(
        var word: Word,
        var imageList: MutableList<Image> = ArrayList()
)
