/*
 * Plays one audio file at a time. Each call releases the previous player and then prepares and
 * starts a new one synchronously. On any exception the player is released and set to null, so
 * isPlay stays unchanged.
 */
package manager

import android.media.MediaPlayer

class PlayVoice {
    var mediaPlayer: MediaPlayer? = null
    var isPlay = false

    fun playVoice(audioPath: String) {
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(audioPath)
            mediaPlayer?.prepare()
            mediaPlayer?.start()
            isPlay = true
        } catch (e: Exception) {
            mediaPlayer?.release()
            mediaPlayer = null
            e.printStackTrace()
        }
    }

    fun stopVoice() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        isPlay = false
    }
}
