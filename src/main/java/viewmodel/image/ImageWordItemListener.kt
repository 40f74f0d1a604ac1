/*
 * Adds edit and audio-play callbacks for image word cards to the image item listener.
 */
package viewmodel.image

interface ImageWordItemListener : ImageItemListener {
    fun onEditImageClicked(toList: List<String>, position: Int)
    fun onSoundIconClicked(audioPath: String, position: Int)
}
