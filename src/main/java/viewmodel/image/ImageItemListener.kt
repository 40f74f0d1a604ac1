/*
 * Callback for a tapped image, given its path and adapter position.
 */
package viewmodel.image

interface ImageItemListener {
    fun onImageClicked(imagePath: String, position: Int)
}
