/*
 * Holds one card's image paths, starting from an optional single path, plus optional audio path
 * and duration; hasAudio checks that the audio path is non-empty.
 */
package viewmodel.image

import com.renrilin.util.StringUtils

data class ItemImageWord(private var imagePath: String?) {
    val imageList = mutableListOf<String>()
    var audioPath: String? = null
    var duration: Long? = null

    init {
        imagePath?.let {
            imageList.add(it)
        }
    }

    fun hasAudio(): Boolean {
        return StringUtils.isNotEmpty(audioPath)
    }
}
