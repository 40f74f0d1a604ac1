/*
 * Voice input callbacks: start, stop, partial text, errors, and final text with audio path and
 * length.
 */
package helper

interface RecognizerListener {

    fun startAudio()
    fun stopAudio()

    fun updateAudioText(audioPath: String, audioText: String, audioLength: Long)

    fun errorAudio(code: Int, message: String?)

    fun audioResult(audioPath: String, audioTextResult: String, audioLength: Long)
}
