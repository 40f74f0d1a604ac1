/*
 * Data holder pairing one Image with its list of ImageWord entries.
 */
package module.image

import com.renrilin.pyyx.greendao.Image
import com.renrilin.pyyx.greendao.ImageWord

data class ImageResult(var image: Image, var word: List<ImageWord>)
