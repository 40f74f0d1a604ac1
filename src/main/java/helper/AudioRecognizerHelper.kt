/*
 * Wraps a speech recognizer manager so a caller can start voice input, receive partial and final
 * text and hear about errors through the RecognizerListener in audioInputListener. startRecord
 * binds a fresh callback object to the manager. It then either starts recognition at once or asks
 * for RECORD_AUDIO and starts only after the grant. Results accumulate in one shared
 * StringBuilder, which is emptied on the first result after each startRecord. The context must be
 * an Activity, because the permission request and the 20006 error branch cast it.
 */
package helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.renrilin.common.PyyxLog
import com.renrilin.common.permission.PermissionManager
import com.renrilin.pyyx.R
import com.renrilin.pyyx.audio.AudioRecognizerListener
import com.renrilin.pyyx.audio.AudioRecognizerManager
import com.renrilin.pyyx.user.helper.showPermissionDeniedDialog

class AudioRecognizerHelper(val context: Context) {

    private val TAG = AudioRecognizerHelper::class.java.simpleName

    private val audioRecognizerManager = AudioRecognizerManager(context)

    /**
     * Holds the text of every result since the last start; onResult clears it, not startRecord, so
     * the previous text stays until a new result arrives.
     */
    private val audioTextBuilder = StringBuilder()
    private var needClearAudioText = false

    var audioInputListener: RecognizerListener? = null

    fun startRecord() {
        // Only a flag is set here, so the builder is emptied just before the first new result is
        // appended rather than at start time.
        needClearAudioText = true
        bindAudioRecognizerListener()
        // 检查录音权限
        if (hasAudioPermission()) {
            startRecognizer()
        } else {
            requestAudioPermission()
        }
    }

    fun centerRecord() {
        audioRecognizerManager.cancelRecognizer()
    }

    private fun hasAudioPermission(): Boolean = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    private fun requestAudioPermission() {
        PermissionManager.requestPermission(context as Activity, object : PermissionManager.PermissionListenerAdapter() {

            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                startRecognizer()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                context.showPermissionDeniedDialog(R.string.audio_permission_denied, R.string.please_grant_audio_permission)
            }
        }, Manifest.permission.RECORD_AUDIO)
    }

    fun setAudioMaxTimeLength(maxAudioTimeLength: Int) {
        audioRecognizerManager.setMaxAudioTimeLength(maxAudioTimeLength)
    }

    private fun startRecognizer() {
        startRecognizer(null)
    }

    fun stopRecognizer() {
        audioRecognizerManager.stopRecognizer()
    }

    private fun startRecognizer(audioName: String?) {
        // With no name given, each recording is named audio_ followed by the current epoch
        // milliseconds.
        val realAudioName: String = audioName ?: ("audio_" + System.currentTimeMillis())
        audioRecognizerManager.startRecognizer(realAudioName)
    }

    fun recognizerError(code: Int, message: String?) {
        // Code 20006 shows the permission-denied dialog instead of reaching the listener; every
        // other code goes to errorAudio.
        if (code == 20006) {
            (context as Activity).showPermissionDeniedDialog(R.string.audio_permission_denied, R.string.please_grant_audio_permission)
        } else {
            audioInputListener?.errorAudio(code, message)
        }
    }

    private fun bindAudioRecognizerListener() {
        audioRecognizerManager.setAudioRecognizerListener(object : AudioRecognizerListener {

            override fun onError(code: Int, message: String?) {

                // stopAudio reaches the listener before the error is routed, so the listener
                // leaves recording state even in the 20006 case.
                audioInputListener?.stopAudio()

                PyyxLog.d(TAG, "audio:", " onError =" + message)
                recognizerError(code, message)
            }

            override fun onResult(text: String?, path: String, audioDuration: Long, last: Boolean) {
                PyyxLog.d(TAG, "audio:",
                        " onResult =" + text + "  path=" + path
                                + " audioDuration = " + audioDuration + "  isLast="
                                + last)
                if (needClearAudioText) {
                    audioTextBuilder.delete(0, audioTextBuilder.length)
                    needClearAudioText = false
                }
                // Null text adds nothing; for example, results "Hel", null and "lo", with last
                // true on the third, give audioResult the text "Hello".
                audioTextBuilder.append(text ?: "")
                // Only non-empty partial text is pushed as an update; the accumulated text is
                // delivered once, when last is true.
                if (text != null && text.isNotEmpty()) {
                    audioInputListener?.updateAudioText(path, text, audioDuration)
                }

                if (last) {

                    audioInputListener?.stopAudio()
                    PyyxLog.d(TAG, "audio:",
                            " last onResult =" + audioTextBuilder.toString() + "  path=" + path
                                    + " audioDuration = " + audioDuration + "  ")
                    audioInputListener?.audioResult(path, audioTextBuilder.toString(), audioDuration)
                }
            }

            override fun startRecognizer() {
                audioInputListener?.startAudio()
            }

            override fun stopRecognizer() {
                audioInputListener?.stopAudio()
            }
        })
    }
}
