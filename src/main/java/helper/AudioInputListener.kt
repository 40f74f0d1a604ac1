/*
 * Callbacks through which AudioDialogHelper reports recording state and recognized text.
 */
package helper

interface AudioInputListener {
    fun audioResult(audioPath: String, audioTextResult: String, audioLength: Long)
    fun stopAudio()
    fun cancelAudio()
    fun updateAudioText(audioPath: String, audioText: String, audioLength: Long)
    fun startAudio()
}
